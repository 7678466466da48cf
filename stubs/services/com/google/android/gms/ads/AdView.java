/*
 * Stand-in for the Google Mobile Ads banner view, which no registry here serves. It is a plain
 * view that keeps its unit id, size and last request; no ad is fetched or drawn.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * A plain View here; the library's AdView is a ViewGroup.
 */
public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;
    private AdRequest lastRequest;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
        lastRequest = request;
    }

    /** Test hook: the request of the last loadAd, or null. */
    public AdRequest lastRequest() {
        return lastRequest;
    }
}
