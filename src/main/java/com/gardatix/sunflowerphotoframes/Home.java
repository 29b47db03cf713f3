/*
 * Home screen activity that asks for image and camera permissions (media permissions from API 33,
 * storage ones before), wires its buttons to the language, frame, files, share, rate and more-apps
 * actions, and shows an adaptive banner. From the second launch on it loads an interstitial and
 * shows it immediately, tracked by a preferences flag. Back presses never leave directly. They
 * open a rate dialog until its checkbox stores rate_us, then an exit dialog, and each dialog fills
 * its frame with a native ad through Global. Labels are reloaded from resources in onResume and on
 * configuration changes.
 */
package com.gardatix.sunflowerphotoframes;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import app.Ids;
import app.Layouts;
import app.Strings;
import app.LocaleHelper;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import prefs.AppPreferences;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.io.File;
import java.lang.reflect.Method;

public class Home extends Activity {

    private AdView bannerAdView;

    FrameLayout adContainer;

    TextView titleView, subtitleView;

    TextView firstButtonView;
    TextView secondButtonView;
    TextView thirdButtonView;
    TextView fourthButtonView;


    /**
     * The request code of the permission requests, answered in onRequestPermissionsResult.
     */
    final int permissionRequestCode = 101;
    /**
     * Requested below API 33; index 0, READ_EXTERNAL_STORAGE, is the only grant
     * onRequestPermissionsResult checks.
     */
    String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    /**
     * Requested on API 33 and up, where READ_MEDIA_IMAGES replaces the storage permissions; again
     * only the first entry decides whether the settings dialog appears.
     */
    String[] mediaPermissions = {
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.CAMERA
    };

    boolean ratePromptShown = false;

    /**
     * Null when nothing is loaded, after a failed load, or after the ad was dismissed or failed to
     * show; showInterstitialAd uses this to choose between showing and loading.
     */
    public InterstitialAd interstitialAd;

    /**
     * Created in onCreate before any read; onBackPressed and the rate dialog's buttons rely on it.
     */
    private AppPreferences preferences;

    /**
     * Converts the screen width from pixels to dp for the adaptive banner; for example 1080 px at
     * density 2.625 gives 411 dp after truncation.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Pads the root view by the status-bar insets only and returns the insets unconsumed, so child
     * views can still read them.
     */
    private static WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets statusBarInset = insets.getInsets(WindowInsetsCompat.Type.statusBars());
        v.setPadding(statusBarInset.left, statusBarInset.top, statusBarInset.right, statusBarInset.bottom);
        return insets;
    }


    /**
     * Opens FilesScreen only when the permission set for this API level is already granted.
     * Otherwise it just requests it, and because onRequestPermissionsResult never opens the
     * screen, the user has to tap again after granting.
     */
    private void openFiles(View v) {
        Intent filesIntent;
        // API 33 (TIRAMISU) and above checks mediaPermissions and older versions
        // storagePermissions, matching the split in onCreate.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            if (!HomeScreen.hasPermissions(this, mediaPermissions)) {
                ActivityCompat.requestPermissions(this,
                        mediaPermissions,
                        permissionRequestCode
                );


            } else {

                File file = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + getString(Strings.save_folder));
                boolean fileFound = false;
                if (file.isDirectory()) {
                    if (file.listFiles().length > 0) {
                        fileFound = true;
                    }
                }
                File file2 = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + getString(Strings.second_save_folder));
                boolean fileFound2 = false;
                if (file2.isDirectory()) {
                    if (file2.listFiles().length > 0) {
                        fileFound2 = true;
                    }
                }
                if(!fileFound2 && !fileFound)
                {
                    filesIntent = new Intent(getApplicationContext(), FilesScreen.class);
                }
                else {

                    filesIntent = new Intent(getApplicationContext(), FilesScreen.class);
                }
                startActivity(filesIntent);

            }
        }
        else
        {
            if (!HomeScreen.hasPermissions(this, storagePermissions)) {
                ActivityCompat.requestPermissions(this,
                        storagePermissions,
                        permissionRequestCode
                );


            } else {

                File file = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + getString(Strings.save_folder));
                boolean fileFound = false;
                if (file.isDirectory()) {
                    if (file.listFiles().length > 0) {
                        fileFound = true;
                    }
                }
                File file2 = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + getString(Strings.second_save_folder));
                boolean fileFound2 = false;
                if (file2.isDirectory()) {
                    if (file2.listFiles().length > 0) {
                        fileFound2 = true;
                    }
                }
                if(!fileFound2 && !fileFound)
                {
                    filesIntent = new Intent(getApplicationContext(), FilesScreen.class);
                }
                else {

                    filesIntent = new Intent(getApplicationContext(), FilesScreen.class);
                }
                startActivity(filesIntent);

            }
        }


    }


    /**
     * Uses its own plain request, not Global's G-rated one; bannerAdView must already have its ad
     * unit id and sit in adContainer, as onCreate arranges before calling this.
     */
    private void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize = getAdSize();
        // The adaptive size is set before loadAd, which needs it.
        bannerAdView.setAdSize(adSize);

        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }
        });
        bannerAdView.loadAd(adRequest);
    }

    /**
     * Shown on back press until the user ticks the checkbox before either button; that stores
     * rate_us as 1, so later back presses go to showExitDialog instead. A native ad loads into the
     * dialog's frame through Global.
     */
    private void showRateDialog() {

        View popUp = LayoutInflater.from(this).inflate(Layouts.rate_dialog, null);

        android.app.AlertDialog popUpDialog = new android.app.AlertDialog.Builder(this).create();

        popUpDialog.setView(popUp);
        // Cancelling by back or an outside touch closes the dialog without storing the checkbox or
        // finishing Home.
        popUpDialog.setCancelable(true);
        popUpDialog.setCanceledOnTouchOutside(true);
        popUpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        FrameLayout adFrame = popUp.findViewById(Ids.native_ad_frame);
        ((Global) getApplication()).loadNativeAd(this, adFrame);


        TextView titleView = popUp.findViewById(Ids.dialog_title);
        TextView messageView = popUp.findViewById(Ids.dialog_message);

        CheckBox checkBox = popUp.findViewById(Ids.rate_dialog_checkbox);

        TextView rateBtn = popUp.findViewById(Ids.rate_dialog_rate);
        TextView exitBtn = popUp.findViewById(Ids.rate_dialog_exit);

        titleView.setText(getResources().getString(Strings.rate_dialog_title));
        messageView.setText(getResources().getString(Strings.rate_dialog_message));
        checkBox.setText(getResources().getString(Strings.rate_dialog_checkbox));
        rateBtn.setText(getResources().getString(Strings.rate_dialog_rate));
        exitBtn.setText(getResources().getString(Strings.rate_dialog_exit));

        rateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.isChecked()) {
                    preferences.putString("rate_us", "1");
                }
                popUpDialog.dismiss();
                String appPackageName = getApplicationContext().getPackageName();
                try {

                    // The market scheme opens the Play Store app; when no app handles it,
                    // ActivityNotFoundException switches to the web listing.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }

            }
        });
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.isChecked()) {
                    preferences.putString("rate_us", "1");
                }
                popUpDialog.dismiss();
                // Exit finishes Home as well as closing the dialog.
                finish();
            }
        });
        popUpDialog.show();
    }

    /**
     * Confirmation shown on back press once the rate prompt has been turned off. It cannot be
     * cancelled, so only its two buttons close it, and its frame also gets a native ad.
     */
    private void showExitDialog() {

        View popUp = LayoutInflater.from(this).inflate(Layouts.exit_dialog, null);

        android.app.AlertDialog popUpDialog = new android.app.AlertDialog.Builder(this).create();

        popUpDialog.setView(popUp);
        popUpDialog.setCancelable(false);
        popUpDialog.setCanceledOnTouchOutside(false);
        popUpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView titleView = popUp.findViewById(Ids.dialog_title);
        TextView messageView = popUp.findViewById(Ids.dialog_message);

        TextView cancelBtn = popUp.findViewById(Ids.exit_dialog_cancel);
        TextView exitBtn = popUp.findViewById(Ids.exit_dialog_exit);

        titleView.setText(getResources().getString(Strings.exit_dialog_title));
        messageView.setText(getResources().getString(Strings.exit_dialog_message));
        cancelBtn.setText(getResources().getString(Strings.exit_dialog_cancel));
        exitBtn.setText(getResources().getString(Strings.exit_dialog_exit));

        FrameLayout adFrame = popUp.findViewById(Ids.native_ad_frame);
        ((Global) getApplication()).loadNativeAd(this, adFrame);

        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpDialog.dismiss();
                // Finishing Home is the only way back presses leave this screen, since
                // onBackPressed never calls the default handling.
                finish();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpDialog.dismiss();

            }
        });
        popUpDialog.show();
    }


    /**
     * Loads an interstitial and shows it as soon as it arrives; onCreate calls this on every
     * launch after the first.
     */
    public void loadInterstitialAd() {


        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(Strings.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load is not retried here; the next showInterstitialAd call
                        // starts a new load.
                        interstitialAd = null;

                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        // interstitialAd is non-null at this point, so showInterstitialAd shows it
                        // instead of starting another load.
                        showInterstitialAd(Home.this);
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {

                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Clearing after dismissal makes a later showInterstitialAd load a
                                // fresh ad instead of reusing this one.
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdImpression() {

                            }

                            @Override
                            public void onAdShowedFullScreenContent() {

                            }
                        });


                    }
                });
    }

    /**
     * With no ad loaded this only starts a load, whose success callback then shows the ad, so the
     * ad appears later rather than now.
     */
    public void showInterstitialAd(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.show(activity);

        } else {
            loadInterstitialAd();

        }
    }

    public void disableFileUriExposure() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void attachBaseContext(Context base) {
        // Applies the language saved through LocaleHelper, so resources here follow the user's
        // choice rather than Global's fixed English.
        super.attachBaseContext(LocaleHelper.withSavedLanguage(base));

    }

    @Override
    public void onBackPressed() {

        // Any stored value other than 1 shows the rate dialog; super.onBackPressed is never
        // called, so leaving happens only through a dialog's finish.
        String rateUs = preferences.getString("rate_us");
        if (!rateUs.equals("1")) {
            showRateDialog();
        } else {
            showExitDialog();
        }

    }

    /**
     * Reloads every label from current resources; the views must have been looked up in onCreate,
     * which both onResume and onConfigurationChanged follow.
     */
    public void updateTexts() {
        titleView.setText(getResources().getString(Strings.home_title));
        subtitleView.setText(getResources().getString(Strings.home_subtitle));
        fourthButtonView.setText(getResources().getString(Strings.fourth_button_label));
        firstButtonView.setText(getResources().getString(Strings.first_button_label));
        secondButtonView.setText(getResources().getString(Strings.second_button_label));
        thirdButtonView.setText(getResources().getString(Strings.third_button_label));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Refreshes labels when the activity handles a configuration change itself instead of
        // being recreated.
        updateTexts();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below.
        setContentView(Layouts.activity_home);
        View mainView = findViewById(Ids.main_layout);
        ViewCompat.setOnApplyWindowInsetsListener(mainView, (v, insets) -> applyWindowInsets(v, insets));
        // Permissions are requested up front here; openFiles asks again if they were refused.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            if (!HomeScreen.hasPermissions(this, mediaPermissions)) {
                ActivityCompat.requestPermissions(this,
                        mediaPermissions,
                        permissionRequestCode
                );
            }
        }
        else
        {
            if (!HomeScreen.hasPermissions(this, storagePermissions)) {
                ActivityCompat.requestPermissions(this,
                        storagePermissions,
                        permissionRequestCode
                );
            }
        }

        preferences = new AppPreferences(this);

        // The first launch only stores secondtime as 1; every later launch starts an interstitial
        // load, which shows as soon as it loads.
        String first = preferences.getString("secondtime");
        if (first.equals("1")) {
            loadInterstitialAd();
        } else {
            preferences.putString("secondtime", "1");
        }

        View languages = findViewById(Ids.language_button);
        languages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent languageIntent = new Intent(getApplicationContext(), SelectLanguage.class);
                startActivity(languageIntent);
                // Home finishes when the language screen opens, so going back from there does not
                // return to this instance.
                finish();
            }
        });

        firstButtonView = findViewById(Ids.first_button_label);
        secondButtonView = findViewById(Ids.second_button_label);
        thirdButtonView = findViewById(Ids.third_button_label);
        fourthButtonView = findViewById(Ids.fourth_button_label);

        adContainer = findViewById(Ids.banner_container);
        // The banner is created in code, given its unit id and added to the container before
        // loadBannerAd, which needs all three.
        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(getString(Strings.banner_ad_unit_id));
        adContainer.addView(bannerAdView);
        loadBannerAd();

        View shareApps = findViewById(Ids.share_button);
        shareApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // FLAG_ACTIVITY_NEW_DOCUMENT lets the chosen sharing target open as its own entry
                // in recents.
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Sunflower Photo Frames");
                String shareMessage = "Please Download " + "Sunflower Photo Frames" + " App from Google Play: https://play.google.com/store/apps/details?id="
                        + "com.example.photoframes";

                sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                startActivity(Intent.createChooser(sendIntent, "Share link!"));

            }
        });
        View rateUs = findViewById(Ids.rate_button);
        rateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final String appPackageName = getPackageName();
                try {
                    // Same store-app-then-web fallback as the rate dialog, using this app's
                    // package name.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        View moreApps = findViewById(Ids.more_apps_button);
        moreApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Searches the store for the publisher's apps, falling back to the web search page
                // when no store app handles the market scheme.
                String webUrl = "market://search?q=pub:ExamplePublisher";
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
                try {
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:ExamplePublisher")));
                }
            }
        });
        disableFileUriExposure();
        // Assigned here and first used by updateTexts in onResume, which always runs after
        // onCreate.
        titleView = findViewById(Ids.home_title);
        subtitleView = findViewById(Ids.home_subtitle);

        View addFrame = findViewById(Ids.add_frame_button);
        addFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent galleryScreen = new Intent(getApplicationContext(), HomeScreen.class);
                startActivity(galleryScreen);
            }
        });

        View gallery = findViewById(Ids.gallery_button);
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openFiles(view);
            }
        });


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only permissionRequestCode is handled; both onCreate and openFiles request with it.
        switch (requestCode) {
            case permissionRequestCode:
                // Only the first result counts. With storagePermissions, granting
                // READ_EXTERNAL_STORAGE but refusing CAMERA shows no dialog, while refusing
                // READ_EXTERNAL_STORAGE does. An empty array, as when the request is interrupted,
                // is treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                } else {

                    // The non-cancelable dialog offers to open the app's system settings page,
                    // where the permission can be granted by hand; Cancel just closes it.
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                    builder.setTitle(Strings.permission_dialog_title)
                            .setMessage(Strings.permission_dialog_message)
                            .setPositiveButton(Strings.permission_dialog_settings, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {


                                    Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.fromParts("package", getPackageName(), null));
                                    // NEW_TASK opens the settings page in its own task.
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(i);

                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {


                                }
                            })
                            .setCancelable(false)
                            .create()
                            .show();
                }
                break;
        }
    }
    protected void onResume() {
        super.onResume();
        // Relabels on every return to the screen, so the labels match the current resources.
        updateTexts();
    }
}
