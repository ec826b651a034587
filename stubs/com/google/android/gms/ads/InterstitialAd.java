// Stand-in for Google Mobile Ads' full-screen ad (a Google Play service, not rebuilt here): an
// interstitial never loads, so isLoaded() answers false.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
