/* Stand-in for the Google Mobile Ads SDK (an ad service, not served here): only what the app calls, no network. */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MediaContent;

/** Where a native ad's media goes. */
public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows nothing, unlike the SDK.
     */
    public void setMediaContent(MediaContent mediaContent) {
    }
}
