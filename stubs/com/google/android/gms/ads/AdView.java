/* Stand-in for the Google Mobile Ads SDK (an ad service, not served here): only what the app calls, no network. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner: a plain view that takes its unit id, size, listener and request and shows nothing. */
public class AdView extends View {

    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Loads nothing and never calls the listener, unlike the SDK.
     */
    public void loadAd(AdRequest adRequest) {
    }

    public void destroy() {
    }

    /** Shows no ad, so it takes no height from the screen. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), 0);
    }
}
