/*
 * Displays the image Uri kept by the Global application object using Glide. The user can share it
 * to one fixed app package per button or through the system chooser. On creation it starts an
 * interstitial ad load that shows the ad as soon as it arrives. It also places an adaptive banner,
 * sized to the screen width, in bannerAdContainer. imageUri is read once in onCreate and reused by
 * every share action, and the home button restarts Home in a fresh task.
 */
package com.gardatix.sunflowerphotoframes;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.LocaleHelper;
import app.Ids;
import app.Layouts;
import app.Strings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.Glide;

import java.util.List;

public class FullScreenActivity extends Activity
{
    private ImageView imageView;
    private ImageView homeButton;
    private ImageView placeholderView;
    private ImageView facebookButton;
    private ImageView whatsappButton;
    private ImageView instagramButton;
    private ImageView shareButton;
    String imageUrl;
    /**
     * Set once from Global.getImageUri in onCreate; every share action sends this Uri.
     */
    private Uri imageUri;
    /**
     * Created in onCreate and destroyed in onDestroy.
     */
    private AdView adView;

    /**
     * Holds a loaded interstitial until it is dismissed or fails to show; it is null after a
     * failed load and after either of those events.
     */
    public InterstitialAd interstitialAd;
    /**
     * Sends the image straight to one app by package name, skipping the chooser. When that package
     * is not installed, startActivity throws ActivityNotFoundException and a toast is shown
     * instead.
     */
    private void shareToPackage(String packageName) {
        // Create the intent
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);  // Uri of the image
        intent.setType("image/jpeg");
        // Grants the receiving app temporary read access to the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(FullScreenActivity.this, "Application is not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adaptive banners take their width in density-independent pixels, and the returned size lets
     * the ads library choose a height for the current orientation.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Pixels divided by density gives dp; for example, 1080 px at density 3.0 gives an ad
        // width of 360.
        int adWidth = (int) (widthPixels / density);

        // Return the adaptive ad size.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Pads the root view by the system bar insets and returns the insets unconsumed so child views
     * still see them.
     */
    private static WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat insets) {
        final Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Resources for this activity come from the context that LocaleHelper.withSavedLanguage
        // returns.
        super.attachBaseContext(LocaleHelper.withSavedLanguage(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.fullScreen);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(Ids.main), (v, insets) -> applyWindowInsets(v, insets));
        // Starts the interstitial load first; its onAdLoaded callback shows the ad immediately.
        loadInterstitialAd();

        // Admob Banner
        LinearLayout adContainerView = findViewById(Ids.bannerAdContainer);
        // The ad unit id is set here and the size inside loadBannerAd, and both are set before
        // loadAd, as the ads library requires.
        adView = new AdView(this);
        adView.setAdUnitId(getString(Strings.banner_ad_unit_id));
        adContainerView.addView(adView);
        loadBannerAd(adView);
        imageUrl = getIntent().getStringExtra("image");  // Retrieve the image URL

        homeButton = findViewById(Ids.homeButton);
        placeholderView = findViewById(Ids.placeholderImage);
        imageView = findViewById(Ids.fullImage);

        facebookButton = findViewById(Ids.facebookButton);
        whatsappButton = findViewById(Ids.whatsappButton);
        instagramButton = findViewById(Ids.instagramButton);
        shareButton = findViewById(Ids.shareButton);

        // Get the image Uri from the Application class

        Global global = (Global) getApplication();
        // Glide loads the Uri asynchronously into the full-size image view.
        imageUri = global.getImageUri();
        Glide.with(this).load(imageUri).into(imageView);

        // The three fixed-package buttons each call shareToPackage with a different package name;
        // the generic share button uses the chooser instead.
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPackage("com.facebook.katana");
            }
        });

        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPackage("com.whatsapp");
            }
        });

        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPackage("com.instagram.android");
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFile();
            }
        });

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FullScreenActivity.this, Home.class);
                // NEW_TASK together with CLEAR_TASK removes the activities in the current task, so
                // Home becomes its root and back does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Destroys the banner created in onCreate before the activity itself is torn down.
        adView.destroy();
        super.onDestroy();
    }

    /**
     * Sets the adaptive size from getAdSize, attaches a listener and starts the request; the size
     * must be in place before loadAd.
     */
    private void loadBannerAd(AdView adView) {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // use an adaptive banner size based on the screen width
        adView.setAdSize(getAdSize());
        // Both overrides only delegate to the superclass, so load results change nothing in this
        // activity.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void k() {
                super.k();
            }
        });
        adView.loadAd(adRequest);
    }
    /**
     * Opens the system chooser for the image. Before launching it, it grants read and write access
     * on the Uri to each package returned for the chooser intent; unlike shareToPackage, the user
     * picks the target.
     */
    private void shareFile() {

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.setType("image/jpg");

        final Intent chooser = Intent.createChooser(share, "Share File");
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(chooser, PackageManager.MATCH_DEFAULT_ONLY);

        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;

            this.grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        }
        startActivity(chooser);
    }
    //-----------------------------------------------
    public void loadInterstitialAd() {

        // On failure the field is cleared and no retry is made here; on success the ad is stored
        // and shown at once.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(FullScreenActivity.this,getString(Strings.interstitial_ad_unit_id),adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                        interstitialAd = null;


                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The field must be set before showInterstitialAd runs, because that
                        // method shows only a non-null ad and would otherwise start another load.
                        FullScreenActivity.this.interstitialAd = interstitialAd;
                        showInterstitialAd(FullScreenActivity.this);
                        // This callback clears the field when the ad is dismissed or cannot be
                        // shown, so a finished ad is dropped.
                        FullScreenActivity.this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                FullScreenActivity.this.interstitialAd = null;
                            }

                            @Override
                            public void onAdImpression() {
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                FullScreenActivity.this.interstitialAd = null;

                            }

                            @Override
                            public void onAdShowedFullScreenContent() {

                            }
                        });
                    }
                });
    }
    /**
     * Shows the stored ad over the given activity. With none stored, it starts a new load whose
     * onAdLoaded then shows the ad once that load succeeds.
     */
    public void showInterstitialAd(Activity activity){
        if(interstitialAd != null){
            interstitialAd.show(activity);
        }else {
            loadInterstitialAd();
        }
    }

}
