/*
 * Keeps at most one interstitial for the whole process, shared by every screen through the
 * application object. loadAd fills the field when a load succeeds, isAdAvailable reads it, and
 * showAdIfAvailable shows it, clears it when the show ends, then runs the caller's next step.
 * Callers put that step in the listener, since it may run inside the call or only after the ad
 * closes.
 */
package galbetro.data;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Holds the interstitial ad that the main menu shows before it opens a screen. A shown ad is
 * dropped, so the next preload loads a fresh one.
 */
public class MyApplication extends Application {
    private static final String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";

    private InterstitialAd interstitialAd;

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    /**
     * Only success is handled; a failed load leaves the field unchanged, so isAdAvailable stays
     * false.
     */
    public void loadAd(Context context) {
        InterstitialAd.load(context, INTERSTITIAL_AD_UNIT_ID, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }
                });
    }

    public boolean isAdAvailable() {
        return interstitialAd != null;
    }

    /**
     * Shows the ad when one is loaded, and calls the listener once it is dismissed or fails to
     * show; without an ad the listener is called at once.
     */
    public void showAdIfAvailable(Activity activity, final OnShowAdCompleteListener listener) {
        if (!isAdAvailable()) {
            listener.onShowAdComplete();
            return;
        }
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Cleared before the listener runs, so a preload started from the listener sees no
                // ad and loads a new one.
                interstitialAd = null;
                listener.onShowAdComplete();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                interstitialAd = null;
                listener.onShowAdComplete();
            }
        });
        interstitialAd.show(activity);
    }
}
