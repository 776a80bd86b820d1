// Stand-in for the User Messaging Platform, which no registry here serves: no consent form is
// fetched or shown.
package com.google.android.ump;

import android.app.Activity;

/**
 * Answers that no consent is required, so ads may be requested once the update has run; a test
 * may set it to "required, not given" with requireConsentForTest.
 */
public class ConsentInformation {
    private boolean updated;
    private boolean required;

    ConsentInformation() {
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
            OnConsentInfoUpdateSuccessListener onSuccess,
            OnConsentInfoUpdateFailureListener onFailure) {
        // Succeeds before returning and ignores its arguments; the SDK's update runs
        // asynchronously and may fail.
        updated = true;
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public boolean canRequestAds() {
        return updated && !required;
    }

    public void requireConsentForTest() {
        required = true;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
