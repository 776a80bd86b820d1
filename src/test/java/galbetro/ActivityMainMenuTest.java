/*
 * Robolectric tests of the main menu as the launcher starts it: the consent-gated banner and
 * native ad, the interstitial that the application preloads and shows before each calculator
 * opens, and the data-binding mapper. The tests rely on ad loads that finish before they return
 * and on a shown interstitial that is dismissed on the main looper's next turn, so idling that
 * looper stands for the user closing the ad.
 */
package galbetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.ump.UserMessagingPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import galbetro.data.MyApplication;
import resources.R;

/** The main menu, started as the manifest's launcher; also its host's start command. */
@RunWith(RobolectricTestRunner.class)
public class ActivityMainMenuTest {

    private static ActivityMainMenu startFromLauncher() {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives null when no launcher entry exists; the next line then
        // fails early unless that entry is the main menu.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(ActivityMainMenu.class.getName(), launch.getComponent().getClassName());
        // setup runs create, start and resume, so every startup step has run before the caller
        // asserts.
        return Robolectric.buildActivity(ActivityMainMenu.class, launch).setup().get();
    }

    private static boolean bannerShown(Activity activity) {
        // A banner counts as shown once its ad view holds a child view.
        return ((ViewGroup) activity.findViewById(R.id.ad_view)).getChildCount() > 0;
    }

    private static String nativeHeadline(Activity activity) {
        // An empty headline means no native ad was drawn.
        return ((TextView) activity.findViewById(R.id.ad_headline)).getText().toString();
    }

    /** Clicks a menu button, lets the interstitial close, and returns the screen that opened. */
    private static String open(ActivityMainMenu menu, int button) {
        menu.findViewById(button).performClick();
        // The click only shows the interstitial; running the posted dismissal lets the menu start
        // the screen.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each open reads only its own
        // screen.
        return shadowOf(menu).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void menuStartsWithConsentBannerNativeAdAndInterstitial() {
        ActivityMainMenu menu = startFromLauncher();

        assertFalse(menu.isFinishing());
        // the consent update answered before the menu asked whether ads may be requested
        assertTrue(bannerShown(menu));
        assertFalse(nativeHeadline(menu).isEmpty());
        assertTrue(((MyApplication) menu.getApplication()).isAdAvailable());
    }

    @Test
    public void eachButtonOpensItsCalculator() {
        ActivityMainMenu menu = startFromLauncher();
        // Parallel arrays: buttons[i] must open screens[i].
        int[] buttons = {R.id.barrel_button, R.id.barrel_horizontal_button, R.id.rectangular_button,
                R.id.capsule_button, R.id.cone_button, R.id.cone_bis_button,
                R.id.cone_capsule_button, R.id.elliptic_button};
        Class<?>[] screens = {BarrelActivity.class, BarrelHorizontalActivity.class,
                RectangularActivity.class, CapsuleActivity.class, ConeActivity.class,
                ConeBisActivity.class, ConeCapsuleActivity.class, EllipticActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(screens[i].getName(), open(menu, buttons[i]));
        }
    }

    @Test
    public void aReadyInterstitialIsShownBeforeTheScreenOpensOnceAndAnotherIsPreloaded() {
        ActivityMainMenu menu = startFromLauncher();
        MyApplication application = (MyApplication) menu.getApplication();

        menu.findViewById(R.id.cone_button).performClick();
        // the ad is showing: nothing is opened until it is dismissed
        assertNull(shadowOf(menu).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ConeActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // A second null shows the screen started once, not once per dismissal and again directly.
        assertNull(shadowOf(menu).getNextStartedActivity());

        // The ad dropped on dismissal has already been replaced, so the next click again waits for
        // an ad.
        assertTrue(application.isAdAvailable());
        menu.findViewById(R.id.elliptic_button).performClick();
        assertNull(shadowOf(menu).peekNextStartedActivity());
    }

    @Test
    public void withoutConsentNoBannerOrNativeAdIsRequested() {
        // Must run before the menu starts, since the menu asks about consent during startup.
        UserMessagingPlatform.getConsentInformation(RuntimeEnvironment.getApplication())
                .requireConsentForTest();

        ActivityMainMenu menu = startFromLauncher();

        assertFalse(bannerShown(menu));
        assertTrue(nativeHeadline(menu).isEmpty());
        // the interstitial preload runs either way
        assertTrue(((MyApplication) menu.getApplication()).isAdAvailable());
    }

    @Test
    public void dataBinderMapperHoldsOneBaseAdaptersMapper() {
        // Two mappers are built; each must list exactly one dependency, the base adapters' mapper.
        assertEquals(1, new DataBinderMapperImpl().collectDependencies().size());
        assertTrue(new DataBinderMapperImpl().collectDependencies().get(0)
                instanceof androidx.databinding.library.baseAdapters.DataBinderMapperImpl);
    }
}
