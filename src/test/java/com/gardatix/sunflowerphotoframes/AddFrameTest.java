/*
 * Covers the add-frame path end to end. The tests go from Home's button into HomeScreen, through
 * the system picker to a framed and saved file, and then on to FullScreenActivity. They also cover
 * a cancelled pick and FullScreenActivity's share and home buttons. Picker results are delivered
 * by hand through Robolectric's shadow, and images are loaded by idling the main looper.
 */
package com.gardatix.sunflowerphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddFrameTest {

    @Test
    public void addFrameFramesSavesAndShowsThePickedPhoto() throws Exception {
        // HomeTest.launch starts Home from the manifest's launcher intent and registers the media
        // provider.
        Home home = HomeTest.launch().get();
        home.findViewById(R.id.add_frame_button).performClick();
        // HomeScreen is built from the intent that the button started. With no saved state, its
        // onCreate immediately fires the ACTION_GET_CONTENT pick.
        HomeScreen screen = Robolectric.buildActivity(HomeScreen.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        // Writes a real 30 by 20 blue PNG in the cache dir, so HomeScreen can decode it through
        // the content resolver from a file Uri.
        File photo = new File(screen.getCacheDir(), "photo.png");
        Bitmap blue = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            blue.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands the photo back as the picker's result. This runs onActivityResult, which frames
        // the photo, saves it, stores both in Global, starts FullScreenActivity and finishes.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent full = shadowOf(screen).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), full.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        File saved = new File(((Global) screen.getApplication()).getImageUri().getPath());
        // The framed file must land in Pictures/PhotoFrames on external storage, the folder named
        // by the save_folder string.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Pictures/PhotoFrames"), saved.getParentFile());
        Bitmap framed = BitmapFactory.decodeFile(saved.getPath());
        // The frame adds FRAME_WIDTH on each side: 30 + 2 × 40 = 110 wide and 20 + 80 = 100 high.
        assertEquals(30 + 2 * HomeScreen.FRAME_WIDTH, framed.getWidth());
        assertEquals(20 + 2 * HomeScreen.FRAME_WIDTH, framed.getHeight());
        // Pixel (0,0) lies in the border, not the photo. The test expects the default frame colour
        // to be mainly red, with loose bounds because the file is a JPEG.
        int corner = framed.getPixel(0, 0);
        assertTrue(Color.red(corner) > 200 && Color.green(corner) < 50 && Color.blue(corner) < 50);

        FullScreenActivity shown = Robolectric.buildActivity(FullScreenActivity.class, full).setup().get();
        ImageView image = shown.findViewById(R.id.fullImage);
        // The image loads asynchronously, so this polls up to 100 times, sleeping 20 ms and idling
        // the looper 20 ms each round. It gives up after about two seconds and leaves the
        // assertion to fail.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertNotNull(image.getDrawable());
    }

    @Test
    public void cancelledPickJustFinishes() {
        // Built without an intent, yet onCreate still starts the pick, which is then answered with
        // a cancel and null data.
        HomeScreen screen = Robolectric.buildActivity(HomeScreen.class).setup().get();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(screen.isFinishing());
        // A cancelled pick starts nothing and still finishes, so the user goes back to the
        // previous screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void fullScreenSharesDirectlyThroughTheChooserAndGoesHome() {
        // FullScreenActivity reads the image Uri from Global, so it is set before the activity is
        // built.
        Uri photo = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "Pictures/PhotoFrames/a.jpg"));
        ((Global) RuntimeEnvironment.getApplication()).setImageUri(photo);
        FullScreenActivity screen = Robolectric.buildActivity(FullScreenActivity.class).setup().get();
        // The interstitial ad is expected to be loaded during setup.
        assertNotNull(screen.interstitialAd);

        // With checkActivities on, starting an intent that no installed app resolves throws, so
        // the WhatsApp button falls back to its toast. It is turned off again so the later intents
        // are only recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        screen.findViewById(R.id.whatsappButton).performClick();
        assertEquals("Application is not installed", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        screen.findViewById(R.id.instagramButton).performClick();
        Intent direct = shadowOf(screen).getNextStartedActivity();
        // The Instagram share is sent straight to its package with the photo Uri as the stream.
        assertEquals("com.instagram.android", direct.getPackage());
        assertEquals(photo, direct.getParcelableExtra(Intent.EXTRA_STREAM));

        screen.findViewById(R.id.shareButton).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(photo, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        screen.findViewById(R.id.homeButton).performClick();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(Home.class.getName(), home.getComponent().getClassName());
        // Home is started on a fresh task with the old task cleared, and the flags must equal
        // exactly these two.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }
}
