/*
 * Shows the country list from resources as a single-choice list, keeps the user's pick in the
 * static selectedLocation, and sets VpnState.locationChosen when a row is tapped. The list starts
 * checked at HomeFragment.selectedPosition. The connect button is created hidden, its click only
 * stops the VPN when one is active, and its label follows VpnState.vpnActive at the moment the
 * view is built.
 */
package app.home;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.miravan.proxy.MainActivity;
import com.miravan.proxy.R;

import vpn.VpnState;

public class LocationsFragment extends Fragment {
    //Locations
    public ListView locationList;
    /**
     * Static, so the choice outlives this fragment's view and can be read without holding the
     * fragment; every onCreateView resets it to HomeFragment.selectedPosition.
     */
    public static int selectedLocation;
    public Button connectButton;
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        View root = layoutInflater.inflate(R.layout.locations_fragment,parent,false);
        locationList = root.findViewById(R.id.listView);

        locationList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

        String[] locations = getResources().getStringArray(R.array.country);
        //Locations divider
        locationList.setDivider(new ColorDrawable(Color.parseColor("#f1c232")));
        locationList.setDividerHeight(5);

        ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.list_text, android.R.id.text1, locations);
        locationList.clearFocus();
        // The posted task runs after this method returns, once the adapter below is attached, so
        // setItemChecked has rows to mark; run at once, it would come before setAdapter.
        locationList.post(new Runnable() {
            @Override
            public void run() {
                locationList.setItemsCanFocus(true);
                locationList.setItemChecked(HomeFragment.selectedPosition,true);
            }
        });
        locationList.setAdapter(listAdapter);

        //get Selected item
        selectedLocation = HomeFragment.selectedPosition;



        locationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView parentView, View v, int position,long id) {
                    // Only this field changes here; HomeFragment.selectedPosition is left as it
                    // was.
                    selectedLocation=position;
                    //mark that the user has chosen a location
                    VpnState.locationChosen = true;


                }
            });




        connectButton = root.findViewById(R.id.connect);

        connectButton.setVisibility(View.GONE);

        connectButton.setOnClickListener(new View.OnClickListener()  {

            @Override
            public void onClick(View view) {
                if(VpnState.vpnActive)
                    ((MainActivity)getActivity()).stopVpn();
            }
        });

        if(VpnState.vpnActive)
            connectButton.setText("DISCONNECT");    // should show DISCONNECT
        else
            connectButton.setText("CONNECT");

        return root;
    }

}
