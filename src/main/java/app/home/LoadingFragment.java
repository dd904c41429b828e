/*
 * Shows a fragment whose whole view is the loading_fragment layout, inflated unattached because
 * the fragment manager adds the returned view to the container itself.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.miravan.proxy.R;

public class LoadingFragment extends Fragment
{
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        return layoutInflater.inflate(R.layout.loading_fragment, viewGroup, false);
    }
}
