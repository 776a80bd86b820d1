// Stand-in for the User Messaging Platform, which no registry here serves: no consent form is
// fetched or shown.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
