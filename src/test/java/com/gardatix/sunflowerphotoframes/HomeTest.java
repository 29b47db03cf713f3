/*
 * Tests Home from start-up. They cover the launcher entry point, the texts, the media permission
 * request and its settings fallback, the share, rate and more-apps intents, the back-press rate
 * and exit dialogs, and the interstitial that appears only from the second launch. launch() is
 * shared with the other test classes. Within one test the app preferences persist across launches,
 * which the rate and interstitial tests rely on.
 */
package com.gardatix.sunflowerphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.app.AlertDialog;
import android.Manifest;

import java.util.List;

import mediastore.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Starts the activity that the manifest's launcher intent names, as the system does, with the
     * media-store stand-in in place of the system's media provider.
     */
    static ActivityController<Home> launch() throws ClassNotFoundException {
        // Registered before Home starts, so any media store calls Home makes at start-up resolve.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the launcher intent from the manifest, as the system would, rather than naming
        // Home directly.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> start = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // Fails if the manifest's launcher activity is anything other than Home.
        assertEquals(Home.class, start);
        // setup takes the activity through create, start and resume.
        return Robolectric.buildActivity(Home.class, launcher).setup();
    }

    @Test
    public void startsFromTheLauncherWithItsTexts() throws Exception {
        Home home = launch().get();
        assertTrue(home.getApplication() instanceof Global);
        assertEquals(home.getString(R.string.home_title), text(home, R.id.home_title));
        assertEquals(home.getString(R.string.home_subtitle), text(home, R.id.home_subtitle));
        // Labels are compared with fixed English text, so the test assumes the default locale.
        assertEquals("Add Frame", text(home, R.id.first_button_label));
        assertEquals("My Gallery", text(home, R.id.second_button_label));
        assertEquals("Share App", text(home, R.id.third_button_label));
        assertEquals("Rate Us", text(home, R.id.fourth_button_label));
    }

    @Test
    public void asksForMediaPermissionsAndOffersSettingsWhenRefused() throws Exception {
        Home home = launch().get();
        // Home asks for READ_MEDIA_IMAGES and CAMERA with request code 101 as soon as it starts.
        assertEquals(101, shadowOf(home).getLastRequestedPermission().requestCode);
        assertEquals(List.of(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA),
                List.of(shadowOf(home).getLastRequestedPermission().requestedPermissions));

        // Clears anything started at launch, so the next null check covers only the gallery click.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.gallery_button).performClick();
        // Without permissions, the gallery button starts nothing and asks for them again.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(101, shadowOf(home).getLastRequestedPermission().requestCode);

        // A denial delivered to the callback must bring up the explanatory dialog.
        home.onRequestPermissionsResult(101, new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The dialog's positive button opens this app's details page in system settings.
        assertEquals(Uri.fromParts("package", home.getPackageName(), null), settings.getData());
    }

    @Test
    public void shareRateAndMoreAppsSendTheirIntents() throws Exception {
        Home home = launch().get();
        home.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        // The share text must carry a Play Store link to the app.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));

        home.findViewById(R.id.rate_button).performClick();
        // Rate opens the market details page for this package.
        assertEquals(Uri.parse("market://details?id=com.gardatix.sunflowerphotoframes"),
                shadowOf(home).getNextStartedActivity().getData());
        home.findViewById(R.id.more_apps_button).performClick();
        // More apps opens a market search by publisher.
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().startsWith("market://search?q=pub:"));
    }

    @Test
    public void backPressShowsRateDialogUntilDontAskAgainThenExitDialog() throws Exception {
        Home home = launch().get();
        // On the first back press, with rate_us empty, the rate dialog appears with a native ad.
        // Idling lets the ad fill in.
        home.onBackPressed();
        ShadowLooper.idleMainLooper();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        FrameLayout adFrame = rate.findViewById(R.id.native_ad_frame);
        assertEquals("Sample ad", ((TextView) adFrame.findViewById(R.id.ad_headline)).getText().toString());
        // The ad view shows the body, hides the call to action but keeps its space (INVISIBLE),
        // and removes the icon (GONE).
        assertEquals(View.VISIBLE, adFrame.findViewById(R.id.ad_body).getVisibility());
        assertEquals(View.INVISIBLE, adFrame.findViewById(R.id.ad_call_to_action).getVisibility());
        assertEquals(View.GONE, adFrame.findViewById(R.id.ad_icon).getVisibility());

        rate.findViewById(R.id.rate_dialog_rate).performClick();
        assertEquals("market", shadowOf(home).getNextStartedActivity().getData().getScheme());
        // Rating opens the market but leaves rate_us empty, so the rate dialog will appear again.
        assertEquals("", new AppPreferences(home).getString("rate_us"));

        home.onBackPressed();
        rate = ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) rate.findViewById(R.id.rate_dialog_checkbox)).setChecked(true);
        rate.findViewById(R.id.rate_dialog_exit).performClick();
        assertFalse(rate.isShowing());
        assertTrue(home.isFinishing());
        assertEquals("1", new AppPreferences(home).getString("rate_us"));

        // A new launch in the same test sees rate_us set to "1", so back now shows the exit dialog
        // instead.
        home = launch().get();
        home.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.exit_dialog_title), text(exit, R.id.dialog_title));
        exit.findViewById(R.id.exit_dialog_cancel).performClick();
        assertFalse(exit.isShowing());
        // Cancel closes the exit dialog and keeps Home open, while exit finishes it.
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.exit_dialog_exit).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void interstitialLoadsFromTheSecondLaunchOn() throws Exception {
        Home first = launch().get();
        ShadowLooper.idleMainLooper();
        assertNull(first.interstitialAd);
        // The first launch stores "1" under secondtime and loads no interstitial.
        assertEquals("1", new AppPreferences(first).getString("secondtime"));

        Home second = launch().get();
        ShadowLooper.idleMainLooper();
        // The next launch sees secondtime set and loads the interstitial.
        assertNotNull(second.interstitialAd);
    }

    /**
     * Reads the text of a TextView in an activity, by id.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The same lookup for a TextView inside a dialog.
     */
    static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
