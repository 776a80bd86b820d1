// Stand-in for the User Messaging Platform, which no registry here serves: no consent form is
// fetched or shown.
package com.google.android.ump;

public class ConsentRequestParameters {
    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
