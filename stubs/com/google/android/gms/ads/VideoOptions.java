/* Stand-in for the Google Mobile Ads SDK (an ad service, not served here): only what the app calls, no network. */
package com.google.android.gms.ads;

public class VideoOptions {

    public static class Builder {

        /** Whether video starts muted. */
        public Builder setStartMuted(boolean startMuted) {
            // Ignores the flag here.
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
