/* Stand-in for the Google Mobile Ads SDK (an ad service, not served here): only what the app calls, no network. */
package com.google.android.gms.ads;

/** Told of a banner or native ad load; V and k are the SDK's obfuscated callbacks. */
public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void V() {
    }

    public void k() {
    }
}
