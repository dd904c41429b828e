/*
 * Runs the main screen, where bottom navigation swaps three reused fragments and a share item
 * opens a chooser. onCreate loads the saved profile from preferences, fetches remote config
 * through Volley into ProfileLoadCallback, and requests consent information. startVpn starts
 * BroadcastService, schedules a four-minute stop and asks for VPN permission. onActivityResult
 * then starts the SOCKS service, records a traffic baseline and binds to SocksVpnService. stopVpn
 * cancels every callback on handler, stops the service through the binder and rebinds so
 * vpnConnection can confirm the stop. The flags waitingForVpn and stopRequested are shared between
 * these methods and the connection callback.
 */
package com.miravan.proxy;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import app.home.ConsentInfoUpdateCallback;
import app.home.ErrorToastCallback;
import app.home.HomeFragment;
import app.home.LoadingFragment;
import app.home.LocationsFragment;
import app.home.MainCountdownTimer;
import app.home.Profile;
import app.home.ProfileLoadCallback;
import app.home.SettingsFragment;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import vpn.VpnState;

import socks.ConsentFailureListener;
import app.socks.util.SocksUtil;

import traffic.TrafficMonitor;

public class MainActivity extends AppCompatActivity implements NavigationBarView.OnItemSelectedListener {
    /**
     * Public and static, so the latest formatted countdown outlives this activity instance and can
     * be read without a reference to it; countdownReceiver rewrites it on each broadcast.
     */
    public static String countdownText = "";
    /**
     * AIDL proxy to SocksVpnService, null while unbound; stopVpn nulls it before unbinding.
     */
    public IVpnService vpnService;

    /**
     * Last running state seen; onActivityResult and stopVpn reset it to false, and
     * onServiceConnected sets it from the service.
     */
    public boolean vpnRunning = false;
    /**
     * Set by startVpn and cleared in onServiceConnected once the service reports running.
     */
    public boolean waitingForVpn = false;
    /**
     * Set by stopVpn only while bound, and cleared when a reconnect finds the service stopped.
     */
    public boolean stopRequested = false;
    /**
     * Built once in onCreate from the "profile" preferences and handed to
     * SocksUtil.startSocksService on each permission grant.
     */
    public Profile profile;
    public ConsentInformation consentInformation;

    public BottomNavigationView bottomNavigation;
    /**
     * Both binds use flags 0 rather than BIND_AUTO_CREATE, so a connection arrives only once the
     * service exists, for example after SocksUtil.startSocksService has started it.
     */
    public final ServiceConnection vpnConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface wraps the raw binder in the IVpnService proxy.
            vpnService = service == null ? null : IVpnService.Stub.asInterface(service);
            try {
                // If this call fails, vpnRunning keeps the value it had before the connection.
                vpnRunning = vpnService.isRunning();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (vpnRunning) {
                // Re-read through isVpnRunning, which yields false instead of throwing.
                vpnRunning = isVpnRunning();

                // refresh the ui unless still waiting for the vpn to start or stop
                if (!waitingForVpn && !stopRequested || waitingForVpn && vpnRunning || stopRequested && !vpnRunning) {
                    // Example: with waitingForVpn set and the service running, the UI refreshes;
                    // with stopRequested set and the service still running, it is left alone.
                    homeFragment.updateConnectedUi();
                }
                if (waitingForVpn) {
                    if (vpnRunning)
                        waitingForVpn = false; // vpn started
                }
                // waitingForVpn is cleared only inside this branch, so it stays set when the first
                // isRunning on connect returns false.
            }
            // The stopped state itself is shown by stopVpn and the Home tab's refresher.
            if (stopRequested) {
                if (!vpnRunning)
                    stopRequested = false; // vpn stopped
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android calls this only when the service's process is lost, not on unbindService, so
            // stopVpn nulls the field itself.
            vpnService = null;
        }
    };
    /**
     * Returns false when unbound or when the remote call throws, so callers need no try block.
     */
    private boolean isVpnRunning() {
        try {
            return vpnService != null && vpnService.isRunning();
        } catch (Exception e) {
            return false;
        }
    }

    // fragments
    public HomeFragment homeFragment = new HomeFragment();
    /**
     * These instances are reused on every tab switch, so each fragment object persists for the
     * activity's lifetime.
     */
    public LocationsFragment locationFragment = new LocationsFragment();
    public SettingsFragment settingsFragment = new SettingsFragment();
    public LoadingFragment loadingFragment = new LoadingFragment();

    /**
     * Checks once a second until it stops the VPN; stopVpn removes it. getTotalRxBytes counts
     * every interface on the device. Example: a baseline of 500,000,000 stops the VPN once the
     * total reaches 514,000,000.
     */
    public final Runnable trafficChecker = new Runnable() {
        @Override
        public void run() {
            long totalRxBytes = TrafficStats.getTotalRxBytes();
            if (totalRxBytes - TrafficMonitor.trafficBaseline >= 14000000) {
                stopVpn();
                return;
            }
            // Reposts itself, so it keeps running until the limit is hit or handler's callbacks
            // are removed.
            handler.postDelayed(this, 1000);
        }
    };
    /**
     * Created during construction on the main thread, so it posts to the main looper; stopVpn
     * clears all its callbacks at once.
     */
    public Handler handler = new Handler();

    /**
     * Registered only between onResume and onPause, so broadcasts sent while paused never update
     * countdownText.
     */
    public final BroadcastReceiver countdownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras() != null) {
                // A missing extra reads as 0, which formats as "00m 00s".
                long millisUntilFinished = intent.getLongExtra("countdown", 0);
                // Example: 125,000 ms gives 2 minutes and 5 seconds, shown as "02m 05s".
                long seconds = (millisUntilFinished / 1000) % 60;
                // Minutes wrap at 60 and hours are not shown. Example: 3,725,000 ms is 62 minutes
                // and 5 seconds, displayed as "02m 05s".
                long minutes = ((millisUntilFinished / (1000 * 60)) % 60);
                long hours = ((millisUntilFinished / (1000 * 60 * 60)) % 60);
                countdownText = String.format("%02dm %02ds", minutes, seconds);
                boolean countdownTimerRunning = intent.getBooleanExtra("countdownTimerRunning", false);
                // A stopped timer overrides the computed text regardless of the remaining time
                // sent.
                if (!countdownTimerRunning) {
                    countdownText = "00m 00s";
                }
                boolean countdownTimerFinished = intent.getBooleanExtra("countdownTimerFinished", false);
            }
        }
    };

    @Override
    public void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        // RESULT_OK means the user granted VPN permission or startVpn found it already
        // granted. The baseline is taken after the service starts, so only later traffic counts
        // toward the limit.
        if (result == RESULT_OK) {
            SocksUtil.startSocksService(this, profile);
            TrafficMonitor.trafficBaseline = TrafficStats.getTotalRxBytes();
            // Removing before posting keeps only one checker queued when permission is granted
            // again.
            handler.removeCallbacks(trafficChecker);
            handler.postDelayed(trafficChecker, 1000);
            vpnRunning = false; // is running checker
            // Binding only while unbound avoids binding the same connection twice.
            if (vpnService == null) {
                bindService(new Intent(this, SocksVpnService.class), vpnConnection, 0);
            }
            // The timer starts only while VpnState.onboardingRequested is false; the timer sets it
            // when it opens onboarding, so grants after that do not open it again.
            if (!VpnState.onboardingRequested)
                new MainCountdownTimer(this, 2000).start(); // 2 second delay
        } else {

            // Reached when the user rejects the system VPN dialog.
            Toast.makeText(this, "Permission required!", Toast.LENGTH_LONG).show();
            // A denial undoes the start sequence: BroadcastService and the four-minute stop end.
            stopVpn();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics.getInstance(this);

        Log.e("admob", "MAIN ACTIVITY onCreate");
        // Reset to 0 on each creation; OnboardingActivity sets 1, which makes onResume hide the
        // loading view.
        VpnState.loadState = 0;

        // load profile
        SharedPreferences prefs = getSharedPreferences("profile", MODE_PRIVATE);
        if (profile == null) {
            // The default profile name always comes first, followed by the newline-separated saved
            // names. Example: a stored "a\n\nb" gives [default, a, b], and an empty preference
            // gives only the default.
            ArrayList<String> profileNames;
            profileNames = new ArrayList<>();
            profileNames.add(getString(R.string.prof_default));
            String savedString = prefs.getString("profile", "");
            String[] savedNames = savedString.split("\n");
            for (String name : savedNames)
                if (!TextUtils.isEmpty(name)) {
                    profileNames.add(name);
                }
            // Without a saved last_profile, the default name at index 0 is used.
            String defProfile = prefs.getString("last_profile", profileNames.get(0));

            profile = new Profile(prefs, defProfile);
        }

        // layout
        setContentView(R.layout.action_main);
        // Cleared here so that startVpn skips the loading screen unless other code sets the flag
        // again.
        VpnState.showLoading = false;
        bottomNavigation = findViewById(R.id.bottomNavigationView);
        // Home, location and settings replace the container contents. Share returns false, so the
        // share item never becomes the selected tab.
        bottomNavigation.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.home:
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, homeFragment).commit();
                        return true;
                    case R.id.location:
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, locationFragment).commit();
                        return true;
                    case R.id.settings:
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, settingsFragment).commit();
                        return true;
                    case R.id.share:
                        Context context=MainActivity.this;
                        String title="Check out the App";
                        Intent intent = new Intent().setAction("android.intent.action.SEND");
                        intent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", context.getPackageName());
                        intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", context.getPackageName());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        // find the activity behind the context
                        Context baseContext = context;
                        Activity activity = null;
                        // Walks the ContextWrapper chain down to an Activity; here the context is
                        // this activity, so the first check matches.
                        while (baseContext instanceof ContextWrapper) {
                            if (baseContext instanceof Activity) {
                                activity = (Activity) baseContext;
                                break;
                            }
                            baseContext = ((ContextWrapper) baseContext).getBaseContext();
                        }
                        if (activity != null) {
                            ComponentName componentName = activity.getComponentName();
                            intent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName);
                            intent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
                        }
                        intent.setType("text/plain");
                        String appName = "\"" + getString(R.string.app_name) + "\"";
                        // Example of the text: Check out the App "<app name>", a blank line, then
                        // the store link built from this package name.
                        intent.putExtra("android.intent.extra.TEXT", (title != null ? title + " " + appName : appName) + "\n\n" + "http://play.google.com/store/apps/details?id=" + getPackageName());
                        intent.setAction("android.intent.action.SEND");
                        intent.removeExtra("android.intent.extra.STREAM");
                        intent.setClipData(null);
                        // Drops the read-URI grant flag because no stream or clip data is
                        // attached.
                        intent.setFlags(intent.getFlags() & ~Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(Intent.createChooser(intent, "Select App:"));
                        return false;
                }
                return true;
            }
        });
        // Selecting home programmatically fires the listener above, so the home fragment is the
        // first one shown.
        bottomNavigation.setSelectedItemId(R.id.home);

        // Five nested SocksUtil.decode calls turn the literal into the address given to the
        // StringRequest below.
        String decoded = SocksUtil.decode(SocksUtil.decode(SocksUtil.decode(SocksUtil.decode(SocksUtil.decode("VjFaV2IxVXdNVWhVYTJ4VlZrWndUbHBXVW5OTk1XdDVUVVJXVGxKdVFsbFdSM0JEV1ZaWmVGSnFRbHBOUjJoTVdrY3hWMU5YUlhwV2JYQk9ZbGhrTTFZeWVFNU9WMGw0WTBac2FWSlhhRzlXTUZwM1l6RmFSMXBHWkZkU01HdzFWRlprTkZac1RrWmpSRXBoVmxkb2VsWkhlSE5YUlRWV1drZHNUazFJUWtsV01WcHZWREF4UmsxWE5XbGxha0U1")))));

        ProfileLoadCallback callback = new ProfileLoadCallback(this);
        ErrorToastCallback errorCallback = new ErrorToastCallback(this);
        // Volley delivers the response to ProfileLoadCallback and failures to ErrorToastCallback
        // on the main thread.
        StringRequest loadConfig = new StringRequest(decoded, callback, errorCallback);
        Volley.newRequestQueue(this)
                .add(loadConfig);


        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        {
            ConsentDebugSettings.Builder params = new ConsentDebugSettings.Builder(this);
            params.setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA);
            params.build();
        }


        ConsentRequestParameters.Builder paramsBuilder = new ConsentRequestParameters.Builder();
        // The request is not tagged as coming from a user under the age of consent.
        paramsBuilder.setTagForUnderAgeOfConsent(false);
        ConsentRequestParameters requestParameters = paramsBuilder.build();

        // Request a consent information update
        consentInformation.requestConsentInfoUpdate(this, requestParameters, new ConsentInfoUpdateCallback(this), new ConsentFailureListener());
    }

    /**
     * Must run on the main thread. The dismiss listener calls this method again.
     */
    public void loadConsentForm() {
        ConsentForm.OnConsentFormDismissedListener onConsentFormDismissedListener =
                new ConsentForm.OnConsentFormDismissedListener() {
                    @Override
                    public void onConsentFormDismissed(FormError formError) {
                        loadConsentForm();
                    }

                };

        UserMessagingPlatform.OnConsentFormLoadSuccessListener onConsentFormLoadSuccessListener =
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                        // The form is shown only while the status is UNKNOWN or REQUIRED. Because
                        // dismissal reloads it, the cycle repeats until the status becomes
                        // something else.
                        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.UNKNOWN)
                            consentForm
                                    .show(MainActivity.this, onConsentFormDismissedListener);



                        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            consentForm
                                    .show(MainActivity.this, onConsentFormDismissedListener);

                        }
                    }
                };
        UserMessagingPlatform.OnConsentFormLoadFailureListener onConsentFormLoadFailureListener =
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                        // No form to show; loading again would fail again.
                    }
                };


        UserMessagingPlatform.loadConsentForm(this, onConsentFormLoadSuccessListener, onConsentFormLoadFailureListener);
    }

    /**
     * Order: foreground service, optional loading screen, four-minute stop, UI update,
     * waitingForVpn, then the permission check.
     */
    public void startVpn() {
            // start service
            Intent serviceIntent = new Intent(this, BroadcastService.class);
            serviceIntent.putExtra("inputExtra", "");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(this, serviceIntent);
            } else {
                startService(serviceIntent);
            }
            Log.i("CountdownTimer", "timerStarted");

            // The navigation bar stays hidden for 3,000 + 4,200 = 7,200 ms, after which the home
            // fragment returns.
            if (VpnState.showLoading) {
                bottomNavigation.setVisibility(View.GONE);
                getSupportFragmentManager().beginTransaction().replace(R.id.container, loadingFragment).commit();
                // loading
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            bottomNavigation.setVisibility(View.VISIBLE);
                            getSupportFragmentManager().beginTransaction().replace(R.id.container, homeFragment).commit();
                            }
                        }, 4200);
                    }
                }, 3000);
            }



            // 4 min runtime
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopVpn();
            }
        }, 60 * 1000 * 4);

            // Ui
            homeFragment.updateConnectedUi();
            VpnState.vpnActive = true;

            // start vpn
            waitingForVpn = true;



            // prepare returns null when this app already holds VPN permission, and the grant path
            // is then called directly with RESULT_OK.
            Intent intent = VpnService.prepare(this);

            if (intent != null) {
                startActivityForResult(intent, 0);
            } else {
                onActivityResult(0, RESULT_OK, null);
            }

    }

    /**
     * Stops BroadcastService and clears vpnActive even when unbound; the remote stop runs only
     * while bound. homeFragment's view must already exist.
     */
    public void stopVpn() {
        // stop service
        Intent serviceIntent = new Intent(this, BroadcastService.class);
        stopService(serviceIntent);
        // Ends the traffic checker and the four-minute stop.
        handler.removeCallbacksAndMessages(null);

        // Clears the shared timer reference held in VpnState.
        VpnState.countdownTimer=null;

        // Hides the banner inside the home fragment's view.
        homeFragment.rootView.findViewById(R.id.adview).setVisibility(View.GONE);

        // stop
        VpnState.vpnActive = false;
        // When unbound, stopRequested stays unchanged and no rebind happens.
        if (vpnService == null)
            return;
        stopRequested = true;
        try {
            vpnService.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        vpnService = null;

        // vpnService was just nulled, so the rebind below runs unless the activity is being
        // destroyed. With flags 0 it reconnects only if the service is still alive, letting
        // onServiceConnected clear stopRequested.
        unbindService(vpnConnection);
        // Reset so that the reconnect, if any, decides the running state.
        vpnRunning = false; // is running checker
        if (vpnService == null && !isDestroyed()) {
            bindService(new Intent(this, SocksVpnService.class), vpnConnection, 0);
        }
    }





    @Override
    public void onDestroy() {
        // onStop runs again before super, whose fragment teardown it would otherwise meet; its
        // unregister is wrapped because the receiver may already be gone.
        stopVpn();
        onStop();
        super.onDestroy();

    }

    /**
     * onCreate registers a separate anonymous listener on bottomNavigation, so this implementation
     * is not the one attached there.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        item.getItemId();
        return false;
    }
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume.
        unregisterReceiver(countdownReceiver);
        Log.i("CountdownTimer", "Unregistered broadcast receiver");
    }

    @Override
    public void onResume() {
        // Hides the activity's loading view once onboarding has reached its last step.
        if (VpnState.loadState == 1) {
            findViewById(R.id.loading).setVisibility(View.GONE);
        }
        super.onResume();
        // Listens only for BroadcastService.COUNTDOWN_BR intents.
        registerReceiver(countdownReceiver, new IntentFilter(BroadcastService.COUNTDOWN_BR));
        Log.i("CountdownTimer", "Registered broadcast receiver");
    }
    @Override
    public void onStop() {
        try {
            unregisterReceiver(countdownReceiver);
        } catch (Exception ignored) {
        }
        super.onStop();
    }
}
