/*
 * Stand-in for Google Mobile Ads, which is not served here and whose ad service is not rebuilt:
 * no ad is ever served. Only the members that the app calls.
 */
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {
    public static class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
