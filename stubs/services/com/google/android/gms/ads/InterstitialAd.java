/*
 * Stand-in for the Google Mobile Ads interstitial, which no registry here serves. loadAd makes it
 * loaded at once; show() unloads it and tells the listener that the ad was closed. Nothing is
 * fetched or drawn.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;
    private int timesShown;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Counts and closes even when not loaded; the library reports closing only after the user
     * dismisses the ad.
     */
    public void show() {
        loaded = false;
        timesShown++;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }

    /** Test hook: how often an ad was shown. */
    public int timesShown() {
        return timesShown;
    }
}
