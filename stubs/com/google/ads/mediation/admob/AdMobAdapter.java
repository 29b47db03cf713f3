/* Stand-in for the Google Mobile Ads SDK (an ad service, not served here): only what the app calls, no network. */
package com.google.ads.mediation.admob;

/** Names the AdMob network whose extras a request carries. */
public class AdMobAdapter {
}
