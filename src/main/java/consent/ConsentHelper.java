/*
 * Answers, for any Context, whether ads may be requested, by asking the consent service directly.
 */
package consent;

import android.content.Context;

import com.google.android.ump.UserMessagingPlatform;

/**
 * Reads from the consent service whether ads may be requested.
 */
public final class ConsentHelper {
    public static boolean canRequestAds(Context context) {
        return UserMessagingPlatform.getConsentInformation(context).canRequestAds();
    }
}
