/* Stand-in for the Google Mobile Ads SDK (an ad service, not served here): only what the app calls, no network. */
package com.google.android.gms.ads;

/** Told of a full-screen ad's showing; a, b, d and e are the SDK's obfuscated callbacks. */
public abstract class FullScreenContentCallback {

    public void a() {
    }

    public void b() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void d() {
    }

    public void e() {
    }
}
