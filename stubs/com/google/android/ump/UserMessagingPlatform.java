// Stand-in for the User Messaging Platform, which no registry here serves: no consent form is
// fetched or shown.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public class UserMessagingPlatform {
    private static final Map<Context, ConsentInformation> CONSENT = new WeakHashMap<>();

    /** One consent state per application. */
    public static synchronized ConsentInformation getConsentInformation(Context context) {
        Context application = context.getApplicationContext();
        ConsentInformation information = CONSENT.get(application);
        if (information == null) {
            information = new ConsentInformation();
            CONSENT.put(application, information);
        }
        return information;
    }

    /** No one here answers a required form: it is dismissed at once, and consent stays unset. */
    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        // The SDK also passes null on success, so callers cannot tell this from a completed form.
        listener.onConsentFormDismissed(null);
    }
}
