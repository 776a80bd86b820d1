/*
 * Keeps one banner view per screen; loadAd sends it a fresh empty request on every call.
 */
package galbetro;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Base of every screen that shows a banner ad. The screen binds its banner to adView, then calls
 * loadAd.
 */
public class BaseAdActivity extends AppCompatActivity {
    protected AdView adView;

    protected void loadAd() {
        // Throws if adView was never bound.
        adView.loadAd(new AdRequest.Builder().build());
    }
}
