/*
 * Gives the main menu its startup steps: the toolbar as action bar, a consent update, a banner
 * bound to the inherited adView, a native ad drawn into the layout, and an interstitial preload
 * held by the application. Every step finds its views by id, so the layout must be set first. No
 * ad step checks consent itself: the caller decides whether they run.
 */
package common;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import galbetro.BaseAdActivity;
import galbetro.data.MyApplication;
import resources.R;

/**
 * Base of the main menu: its toolbar, the consent request, the banner and native ads, and the
 * interstitial preload.
 */
public class BaseActivity extends BaseAdActivity {
    private static final String NATIVE_AD_UNIT_ID = "ca-app-pub-3940256099942544/2247696110";

    protected void initLayout() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    }

    /**
     * Asks the consent service for an update, then shows its form when one is required.
     */
    protected void initConsent() {
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // The form is only requested once the update succeeds; both error listeners are empty, so
        // a failed update or form is dropped without a retry.
        consentInformation.requestConsentInfoUpdate(this,
                new ConsentRequestParameters.Builder().build(),
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(this,
                        formError -> { }),
                requestConsentError -> { });
    }

    protected void loadBannerAd() {
        // Must come before loadAd, which calls through this field; a layout without ad_view leaves
        // it null.
        adView = findViewById(R.id.ad_view);
        loadAd();
    }

    /**
     * Loads a native ad into the native ad view that the menu inflated.
     */
    protected void loadNativeAd() {
        new AdLoader.Builder(this, NATIVE_AD_UNIT_ID)
                .forNativeAd(this::showNativeAd)
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    private void showNativeAd(NativeAd nativeAd) {
        NativeAdView nativeAdView = findViewById(R.id.native_ad_view);
        TextView headline = nativeAdView.findViewById(R.id.ad_headline);
        headline.setText(nativeAd.getHeadline());
        nativeAdView.setHeadlineView(headline);
        nativeAdView.setNativeAd(nativeAd);
    }

    protected void preloadInterstitial() {
        // Skips the load while a loaded ad is held, so only an ad dropped after showing is
        // replaced.
        if (getApplication() instanceof MyApplication) {
            MyApplication application = (MyApplication) getApplication();
            if (!application.isAdAvailable()) application.loadAd(this);
        }
    }
}
