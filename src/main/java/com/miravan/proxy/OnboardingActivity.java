/*
 * Walks the user through seven onboarding screens; each Next click increments step, and showStep
 * sets the text and image for it. An interstitial is requested on creation, and the Next button
 * stays hidden until it loads or a 15-second fallback fires. Step 4 shows that ad in place of its
 * own screen when one is loaded, and step 5 requests a second ad. Step 7 sets VpnState.loadState
 * for MainActivity, then after 3.5 seconds shows an ad or finishes. When a VPN session is active,
 * a native ad is also loaded with a NoOpCallback, and the back button does nothing.
 */
package com.miravan.proxy;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import vpn.VpnState;

import app.home.NoOpCallback;

public class OnboardingActivity extends Activity {
    /**
     * Set when an ad loads and cleared when a load fails; a later successful load replaces the
     * earlier ad.
     */
    public InterstitialAd interstitialAd;
    /**
     * Starts at 1; steps above 7 match no branch in showStep, so the screen stays as it was.
     */
    public int step=1;
    public static final int DEFAULT_INDEX = 0;
    public ProgressBar progressBar;
    public Button nextButton;
    public TextView topText;
    public ImageView illustration;
    /**
     * Set when step 5 requests the second interstitial.
     */
    public boolean secondAdPending=false;
    public void loadInterstitial(String adUnitId) {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdRequest adRequest = adRequestBuilder.build();
        Log.e("admob", "inter: load");
        // The load is asynchronous; its success enables Next and attaches OnboardingCallback for
        // the full-screen events.
        InterstitialAd.load(this, adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                Log.e("admob", "inter: " + ad + " loaded");
                interstitialAd = ad;
                setLoading(false);
                ad.setFullScreenContentCallback(new OnboardingCallback(OnboardingActivity.this));

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }

        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The native ad is requested only while a VPN session is marked active.
        if (VpnState.vpnActive) {
            Log.e("admob", "native load ");
            NoOpCallback callback=new NoOpCallback();

            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            AdRequest adRequest=adRequestBuilder.build();

            new AdLoader.Builder(this, "ca-app-pub-0000000000000000/0000000000").forNativeAd(callback).build().loadAd(adRequest);

        }

        loadInterstitial(getString(R.string.admob_ad_inter_unb1));

        setContentView(R.layout.activity_onboarding);

        this.progressBar = findViewById(R.id.progressBar1);
        this.nextButton = findViewById(R.id.next);

        // set
        setLoading(true);

        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                step++;
                showStep();
            }
        });
        topText = findViewById(R.id.texttop);
        illustration = findViewById(R.id.image);
        showStep();
    }
    public void showStep() {
        if (step == 1) {
            topText.setText("Protect your privacy");
            illustration.setImageResource(R.drawable.img_1);
        }
        if (step == 2) {
            topText.setText("Fast VPN connection");
            illustration.setImageResource(R.drawable.img_2);
        }
        if (step == 3) {
            topText.setText("Unblock broadcasts.\nProtect access to any\ncontent");
            illustration.setImageResource(R.drawable.img_3);
        }
        if (step == 4) {
            // With an ad loaded, step 4 shows it and skips its own text and image; those are set
            // only when no ad is available.
            if (interstitialAd != null) {
                interstitialAd.show(this); // show next
            } else {
                topText.setText("Stay anonymous and safety");
                illustration.setImageResource(R.drawable.img_4);

            }
        }
        if (step == 5) {
            // Requests the second ad, which overwrites interstitialAd when it arrives.
            loadInterstitial(getString(R.string.admob_ad_inter_unb2));
            secondAdPending=true;
            topText.setText("Fast servers around the\nWORLD");
            illustration.setImageResource(R.drawable.img_5);
        }

        if (step == 6) {
            topText.setText("Connect with one touch");
            illustration.setImageResource(R.drawable.img_6);
        }
        if (step == 7) {
            // Setting 1 makes MainActivity.onResume hide its loading view.
            VpnState.loadState=1;
            findViewById(R.id.loading).setVisibility(View.VISIBLE);
            // After 3,500 ms, this finishes the activity only in the no-ad branch.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Code to be executed after the delay
                    if (interstitialAd != null) {


                        interstitialAd.show(OnboardingActivity.this); // show next


                    } else {
                        finish();
                    }
                }
            }, 3500);



        }
    }

    /**
     * false only swaps visibility and returns; true also schedules the 15-second fallback.
     */
    public void setLoading(boolean isLoading) {
        if (!isLoading) {
            nextButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            return;
        } else {
            nextButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
        // The fallback reposts itself every 15 seconds and keeps calling setLoading(false) until the
        // activity finishes.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing())
                    handler.postDelayed(this, 15000);
                setLoading(false);
            }
        }, 15000);
    }
    @Override
    public void onBackPressed() {
    }

}
