package com.miravan.proxy;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import k4.d_2;
import k4.e;
import k4.j_2;

import q4.d0_2;
import q4.h_2;
import q4.k_2;
import q4.m_2;
import q4.v2_2;
import q4.w2_2;

import app.identity.b20;
import app.identity.lz;
import app.identity.v70;

import x5.m0_2;

import state.VpnState;

import app.home.NoOpCallback;

/**
 * Seven-step onboarding. Each Next click advances step, and steps 4 and 7 show an interstitial
 * when one has loaded.
 */
public class OnboardingActivity extends Activity {
    public t4.a_2 interstitialAd;
    public int step=1;
    public static final int DEFAULT_INDEX = 0;
    public ProgressBar progressBar;
    public Button nextButton;
    public TextView topText;
    public ImageView illustration;
    public boolean secondAdPending=false;
    /**
     * On success the ad is stored and Next is revealed. On failure the field is cleared, so later
     * steps fall back to text.
     */
    public void loadInterstitial(String admobInter0) {
        final String ADMOB_DETAILED_SS_AD =admobInter0;
        e.a_2 adRequestBuilder = new e.a_2();
        e adRequest = new e(adRequestBuilder);
        Activity activity=this;
        Log.e("admob", "inter: load");
        t4.a_2.a(activity, ADMOB_DETAILED_SS_AD, adRequest, new m0_2() {
            @Override
            public void r(Object action) {
                t4.a_2 ad = (t4.a_2) action;
                Log.e("admob", "inter: " + ad + " loaded");
                interstitialAd = ad;
                setLoading(false);
                ad.b(new OnboardingCallback(this));

            }

            @Override
            public void p(j_2 loadAdError) {
                interstitialAd = null;
            }

        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The native ad is requested only while VpnState.vpnActive is set.
        if (VpnState.vpnActive) {
            Log.e("admob", "native load ");
            k_2 adLoaderBuilder = m_2.f.b;
            lz adOptions = new lz();
            d0_2 nativeadloaders=(d0_2) new h_2(adLoaderBuilder, this, "ca-app-pub-0000000000000000/0000000000", adOptions).d(this, false);

            NoOpCallback callback=new NoOpCallback();
            try {
                nativeadloaders.g2(new b20(callback));
            } catch (RemoteException e) {
                v70.h("Failed to add google native ad listener", e);
            }
            d_2 builder;
            try {
                // If building the loader throws, a fallback builder is used so the request below
                // still runs.
                builder = new d_2(this, nativeadloaders.b());
            } catch (RemoteException e) {
                v70.e("Failed to build AdLoader.", e);
                w2_2 adListener = new w2_2();
                v2_2 adLoader = new v2_2(adListener);
                builder = new d_2(this, adLoader);
            }

            e.a_2 adRequestBuilder = new e.a_2();
            e adRequest=new e(adRequestBuilder);

            d_2 adLoader = builder;
            adLoader.a(adRequest);

        }

        loadInterstitial(getString(R.string.admob_ad_inter_unb1));

        setContentView(R.layout.activity_onboarding);

        this.progressBar = findViewById(R.id.progressBar1);
        this.nextButton = (Button) findViewById(R.id.next);

        // set
        setLoading(true);

        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                step++;
                showStep();
            }
        });
        topText = (TextView) findViewById(R.id.texttop);
        illustration = (ImageView) findViewById(R.id.image);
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
            // If the ad is shown, step 3's text and image stay underneath.
            if (interstitialAd != null) {
                interstitialAd.d(this); // show next
            } else {
                topText.setText("Stay anonymous and safety");
                illustration.setImageResource(R.drawable.img_4);

            }
        }
        if (step == 5) {
            // The second load replaces interstitialAd when it succeeds.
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
            // 1 makes MainActivity.onResume hide its loading view.
            VpnState.loadState=1;
            findViewById(R.id.loading).setVisibility(View.VISIBLE);
            // After 3.5 s an ad shows if one is loaded; otherwise the activity finishes. Steps
            // beyond 7 match no branch.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Code to be executed after the delay
                    if (interstitialAd != null) {


                        interstitialAd.d(OnboardingActivity.this); // show next


                    } else {
                        finish();
                    }
                }
            }, 3500);



        }
    }

    public void setLoading(boolean isLoading) {
        if (!isLoading) {
            nextButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            return;
        } else {
            nextButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
        // The fallback reposts itself every 15 seconds and keeps calling setLoading(false) for the
        // activity's life.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(this, 15000);
                setLoading(false);
            }
        }, 15000);
    }
    @Override
    public void onBackPressed() {
    }

}
