/*
 * Application-wide holder that pins the app context to English, starts Mobile Ads initialization
 * off the main thread and builds one G-rated ad request in onCreate. Activities call loadNativeAd
 * with a FrameLayout. The loader's callback inflates the native_ad layout, fills it through
 * populateNativeAdView and swaps it into that frame, keeping only the newest ad in the static
 * nativeAd field. The remaining fields carry the picked bitmap, image URI, frame id and frame
 * color between screens through plain getters and setters.
 */
package com.gardatix.sunflowerphotoframes;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;

import com.google.android.gms.ads.initialization.InitializationStatus;

import app.Ids;
import app.Layouts;
import app.Strings;
import app.LocaleHelper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

public class Global extends Application {

    Global instance;

    /**
     * Built once in onCreate and reused by every loadNativeAd call, so that method depends on
     * onCreate having run first.
     */
    AdRequest adRequest;

    Bitmap bitmap;


    Uri imageUri;

    /**
     * Static holder for the native ad currently on screen. loadNativeAd destroys the previous one
     * before replacing it, so at most one ad loaded here stays live across dialogs.
     */
    public static NativeAd nativeAd;

    @Override
    protected void attachBaseContext(Context base) {
        // Pins the application context to English; Home's own attachBaseContext applies the saved
        // language instead, so activity resources can differ from these.
        super.attachBaseContext(LocaleHelper.withLanguage(base, "en"));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // SDK initialization runs on a separate thread so onCreate returns without waiting;
        // onInitComplete ignores the resulting status.
        new Thread(this::initMobileAds).start();
        instance = this;
        // These extras are passed through the AdMob adapter with a G content-rating ceiling;
        // loadNativeAd sends this request.
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");

        adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
    }

    private static void onInitComplete(InitializationStatus initializationStatus) {
    }

    private void initMobileAds() {
        MobileAds.initialize(this, Global::onInitComplete);
    }

    /**
     * Registers each asset view of the inflated native_ad layout, fills it from the ad and hides
     * views whose asset is null; the ids looked up here must exist in that layout.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {

        // The asset views are registered on the NativeAdView before setNativeAd at the end, which
        // is when the SDK ties the ad's views to them.
        adView.setMediaView(adView.findViewById(Ids.ad_media));


        adView.setHeadlineView(adView.findViewById(Ids.ad_headline));
        adView.setBodyView(adView.findViewById(Ids.ad_body));
        adView.setCallToActionView(adView.findViewById(Ids.ad_call_to_action));
        adView.setIconView(adView.findViewById(Ids.ad_icon));
        adView.setPriceView(adView.findViewById(Ids.ad_price));
        adView.setStarRatingView(adView.findViewById(Ids.ad_stars));
        adView.setStoreView(adView.findViewById(Ids.ad_store));
        adView.setAdvertiserView(adView.findViewById(Ids.ad_advertiser));


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());


        // A missing optional asset becomes INVISIBLE, which keeps its layout space so neighbouring
        // views do not shift.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            // Unlike the other assets, a missing icon uses GONE, so its space collapses.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }


        // Called only after every asset view is filled, so the SDK sees the final views.
        adView.setNativeAd(nativeAd);




        VideoController vc = nativeAd.getMediaContent().getVideoController();





        // Lifecycle callbacks are attached only when the media carries video; onVideoEnd just
        // defers to the default behaviour.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    /**
     * Loads one native ad with the shared request and, on success, inflates native_ad, populates
     * it and makes it the only child of adFrame; a failed load leaves adFrame unchanged.
     */
    public void loadNativeAd(Activity activity, FrameLayout adFrame) {

        AdLoader.Builder builder = new AdLoader.Builder(this, activity.getResources().getString(Strings.native_ad_unit_id));

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {

                // The caller's activity may have closed while the request was in flight; the ad is
                // then destroyed at once instead of being attached to a dead window.
                if (activity.isDestroyed()) {
                    ad.destroy();
                    return;
                }

                // Releases the previous ad, possibly still shown in another dialog, before the
                // static field points to the new one.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = ad;

                NativeAdView adView = (NativeAdView) activity.getLayoutInflater()
                        .inflate(Layouts.native_ad, null);

                populateNativeAdView(ad, adView);

                // Clearing first keeps a single ad view in the frame even if a load completes more
                // than once for it.
                adFrame.removeAllViews();
                adFrame.addView(adView);

            }
        });

        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

            }

            @Override
            public void V() {
            }
        }).build().loadAd(adRequest);


    }


    /**
     * Chosen frame, 0 until set. Together with frameColor (red by default), bitmap and imageUri it
     * is shared state that any activity reads through getApplication().
     */
    private int frameId = 0;
    private int frameColor = Color.RED;

    public int getFrameColor() {
        return frameColor;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getFrameId() {
        return frameId;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public void setFrameColor(int frameColor) {
        this.frameColor = frameColor;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }
}
