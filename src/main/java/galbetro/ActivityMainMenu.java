/*
 * Runs the main menu, where eight buttons each pass a screen number to openScreen, which maps it
 * to one activity's Intent. If interstitials are enabled and the application object has an ad
 * ready, the screen starts from the ad's completion callback; otherwise it starts at once, and
 * both paths end in startScreen. On creation the activity sets its layout, runs consent setup,
 * asks the Play review API for a ReviewInfo in the background, and then wires the views. Wiring
 * the views inflates a native ad layout into its container and loads banner and native ads only
 * when consent allows ad requests.
 */
package galbetro;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import galbetro.data.MyApplication;

import common.BaseActivity;
import resources.R;

public class ActivityMainMenu extends BaseActivity {
    /**
     * These static fields are held at class level, so they are shared by every instance, and
     * setupViews overwrites both each time it runs.
     */
    static LayoutInflater layoutInflater;
    /**
     * Stays null until the review flow request completes successfully.
     */
    private ReviewInfo reviewInfo;
    private ReviewManager reviewManager;
    static View inflatedView;

    /**
     * Completion callback of requestReviewFlow; a failed task leaves reviewInfo unchanged.
     */
    private void onReviewInfoLoaded(Task<ReviewInfo> task) {
        if (task.isSuccessful())
            reviewInfo = task.getResult();
    }
    /**
     * Every opened screen passes through here, so preloadInterstitial runs after both the ad path
     * and the direct path of openScreen.
     */
    private void startScreen(Intent intent) {
        startActivity(intent);
        preloadInterstitial();
    }
    /**
     * Screen numbers 1 to 8 come from the menu buttons; any other value keeps the BarrelActivity
     * intent built first.
     */
    private void openScreen(int screen)
    {
        Intent intent = new Intent(getApplicationContext(),BarrelActivity.class);
        if (screen == 1) intent = new Intent(getApplicationContext(),BarrelActivity.class);
        else if (screen == 2) intent = new Intent(getApplicationContext(),BarrelHorizontalActivity.class);
        else if (screen == 3) intent = new Intent(getApplicationContext(),RectangularActivity.class);
        else if (screen == 4) intent = new Intent(getApplicationContext(),CapsuleActivity.class);
        else if (screen == 5) intent = new Intent(getApplicationContext(),ConeActivity.class);
        else if (screen == 6) intent = new Intent(getApplicationContext(),ConeBisActivity.class);
        else if (screen == 7) intent = new Intent(getApplicationContext(),ConeCapsuleActivity.class);
        else if (screen == 8) intent = new Intent(getApplicationContext(),EllipticActivity.class);
        // Copied into a final local because the anonymous listener below can only capture
        // effectively final variables.
        final Intent screenIntent = intent;
        Application application = getApplication();
        // When an ad is ready, the screen is opened only after it has been shown
        if (AdSettings.interstitialsEnabled() && application instanceof MyApplication)
        {
            MyApplication myApplication = (MyApplication) application;
            if (myApplication.isAdAvailable()) {
                myApplication.showAdIfAvailable(this, new MyApplication.OnShowAdCompleteListener() {
                    @Override
                    public void onShowAdComplete() {
                        startScreen(screenIntent);
                    }
                });
                // Returning skips the direct start below, so the screen opens once, from the
                // callback.
                return;
            }
        }
        startScreen(screenIntent);
    }
    private void setupViews()
    {
        initLayout();
        layoutInflater = getLayoutInflater();
        inflatedView = layoutInflater.inflate(R.layout.native_ad, findViewById(R.id.native_ad_container));
        findViewById(R.id.barrel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openScreen(1);
            }
        });
        findViewById(R.id.barrel_horizontal_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openScreen(2);
            }
        });
        findViewById(R.id.rectangular_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openScreen(3);
            }
        });

        findViewById(R.id.capsule_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openScreen(4);
            }
        });
        findViewById(R.id.cone_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openScreen(5);
            }
        });
        findViewById(R.id.cone_bis_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openScreen(6);
            }
        });
        findViewById(R.id.cone_capsule_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openScreen(7);
            }
        });
        findViewById(R.id.elliptic_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openScreen(8);
            }
        });
        layoutInflater = getLayoutInflater();
        // The container already holds the native ad layout inflated above: keep one copy.
        ((ViewGroup) findViewById(R.id.native_ad_container)).removeAllViews();
        inflatedView = layoutInflater.inflate(R.layout.native_ad, findViewById(R.id.native_ad_container));
        // Banner and native ads load only when consent allows requests, while preloadInterstitial
        // still runs either way.
        if (consent.ConsentHelper.canRequestAds(this))
        {
            loadBannerAd();
            loadNativeAd();
        }
        preloadInterstitial();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupViews, whose findViewById calls depend on it.
        setContentView(R.layout.activity_main_menu);
        l5.e_2.p(this);
        // Consent setup runs before setupViews, which checks ConsentHelper.canRequestAds.
        initConsent();
        reviewManager = ReviewManagerFactory.create(this);
        // The request is asynchronous: setupViews runs without waiting, and reviewInfo is filled
        // in later by the listener.
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(task -> onReviewInfoLoaded(task));
        setupViews();
    }
}
