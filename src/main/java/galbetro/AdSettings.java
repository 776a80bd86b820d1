/*
 * A constant switch, read through interstitialsEnabled, that turns interstitial ads on; it is
 * fixed at true.
 */
package galbetro;

/**
 * Switches for the ads that the app shows.
 */
public final class AdSettings {
    private static final boolean INTERSTITIALS_ENABLED = true;

    public static boolean interstitialsEnabled() {
        return INTERSTITIALS_ENABLED;
    }
}
