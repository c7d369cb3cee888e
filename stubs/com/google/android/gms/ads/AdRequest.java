// Stand-in for the ad service's request (com.google.android.gms.ads): carries nothing, since no ad
// is ever fetched here.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
