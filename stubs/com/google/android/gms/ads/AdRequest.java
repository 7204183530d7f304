/*
 * Stand-in for Google Mobile Ads, which is not served here and whose ad service is not rebuilt:
 * no ad is ever served. Only the members that the app calls.
 */
package com.google.android.gms.ads;

public class AdRequest {
    /** The failure code that every load reports: the server had no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
