/*
 * Tests the gallery flow: Home's gallery button, the FilesScreen grid, and the share, delete and
 * wallpaper buttons of FullImageViewLandscape. Each test writes small JPEGs into
 * Pictures/PhotoFrames. A provider is registered under the media store authority so media Uris
 * resolve. Dialog-driven actions are run through the answer helper, which clicks a button and then
 * one of the dialog's two answers.
 */
package com.gardatix.sunflowerphotoframes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

import mediastore.MediaStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * The same folder FilesScreen and the pager read, and the one HomeScreen writes to.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "Pictures/PhotoFrames");

    @Before
    public void registerMediaStore() {
        // Runs before each test so media store queries and inserts from the pager reach
        // MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /**
     * Writes count 8 by 8 JPEGs named frame_0, frame_1 and so on. It returns listFiles in the
     * order the screens also see, so photos[i] is the one at pager position i.
     */
    private File[] savePhotos(int count) throws Exception {
        folder.mkdirs();
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < count; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, "frame_" + i + ".jpg"))) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        return folder.listFiles();
    }

    /**
     * No extras, so the pager starts at its first photo.
     */
    private FullImageViewLandscape openPager() {
        return Robolectric.buildActivity(FullImageViewLandscape.class).setup().get();
    }

    /** Presses the pager's button, then the confirm or cancel button of the dialog it opens. */
    private AlertDialog answer(FullImageViewLandscape pager, int button, int answer) {
        pager.findViewById(button).performClick();
        // Reaches the dialog the button opened through Robolectric's record of the latest alert
        // dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(answer).performClick();
        // Runs whatever the answer posted to the main thread, such as the pager rebuild or the
        // toast, before the test checks.
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void galleryTapOpensThePagerAtThatPhoto() throws Exception {
        File[] photos = savePhotos(2);
        // Without these grants, Home's gallery button only asks for permission again, as HomeTest
        // shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        Home home = HomeTest.launch().get();
        home.findViewById(R.id.gallery_button).performClick();
        FilesScreen files = Robolectric.buildActivity(FilesScreen.class, shadowOf(home).getNextStartedActivity()).setup().get();
        GridView grid = files.findViewById(R.id.filesGrid);
        assertEquals(2, grid.getAdapter().getCount());

        // Taps the second cell. The grid must have laid out its children, which happens during
        // setup.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent pager = shadowOf(files).getNextStartedActivity();
        assertEquals(FullImageViewLandscape.class.getName(), pager.getComponent().getClassName());
        assertEquals(1, pager.getIntExtra("pos", -1));
        assertEquals(photos[1].getAbsolutePath(), pager.getStringExtra("path"));
        FullImageViewLandscape shown = Robolectric.buildActivity(FullImageViewLandscape.class, pager).setup().get();
        // The pager must honour the pos extra and start at item 1.
        assertEquals(1, shown.viewPager.getCurrentItem());
    }

    @Test
    public void shareSendsThePhotosMediaStoreUri() throws Exception {
        File[] photos = savePhotos(1);
        FullImageViewLandscape pager = openPager();
        pager.findViewById(R.id.shareImageButton).performClick();
        Intent chooser = shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpg", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream must be a media store Uri whose DATA column holds the photo's own
        // path.
        try (Cursor row = pager.getContentResolver().query(stream, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(photos[0].getAbsolutePath(), row.getString(0));
        }
    }

    @Test
    public void sharingAPhotoWithNoMediaStoreRowSharesItsBytes() throws Exception {
        // A file in the cache dir has no media store row, so findOrInsertMediaUri has to create
        // one. Reading the returned Uri must give back the same four bytes.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "unindexed.jpg");
        byte[] bytes = {1, 2, 3, 4};
        Files.write(photo.toPath(), bytes);
        Uri shared = FullImageViewLandscape.findOrInsertMediaUri(RuntimeEnvironment.getApplication(), photo);
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(shared)) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    @Test
    public void deleteRemovesThePhotoAndRebuildsThePagerUnlessCancelled() throws Exception {
        File[] photos = savePhotos(2);
        FullImageViewLandscape pager = openPager();
        // Cancelling closes the dialog and leaves both photos in place.
        AlertDialog dialog = answer(pager, R.id.deleteImageButton, R.id.dialogCancel);
        assertFalse(dialog.isShowing());
        assertEquals(2, folder.listFiles().length);

        dialog = answer(pager, R.id.deleteImageButton, R.id.dialogConfirm);
        // The confirm dialog shows a native ad, filled with the headline "Sample ad".
        assertEquals("Sample ad", ((TextView) dialog.findViewById(R.id.ad_headline)).getText().toString());
        // Deleting at position 0 removes the first photo only. The pager shrinks to one page,
        // shows the imageDeleted toast and stays open.
        assertFalse(photos[0].exists());
        assertTrue(photos[1].exists());
        assertEquals(1, pager.viewPager.getAdapter().getCount());
        assertEquals(pager.getString(R.string.imageDeleted), ShadowToast.getTextOfLatestToast());
        assertFalse(pager.isFinishing());
    }

    @Test
    public void deletingTheLastPhotoRemovesTheFolderAndCloses() throws Exception {
        savePhotos(1);
        FullImageViewLandscape pager = openPager();
        answer(pager, R.id.deleteImageButton, R.id.dialogConfirm);
        // Once its last photo is deleted, the folder itself is removed and the screen finishes.
        assertFalse(folder.exists());
        assertTrue(pager.isFinishing());
    }

    @Test
    public void wallpaperIsSetOnConfirmAndNoImageClosesTheScreen() throws Exception {
        savePhotos(1);
        FullImageViewLandscape pager = openPager();
        // Needs the empty WallpaperDescription class under src/test for getInstance to work under
        // Robolectric.
        WallpaperManager wallpaper = WallpaperManager.getInstance(pager);
        assertFalse(answer(pager, R.id.setWallpaperButton, R.id.dialogCancel).isShowing());
        answer(pager, R.id.setWallpaperButton, R.id.dialogConfirm);
        assertEquals(pager.getString(R.string.wallpaperSet), ShadowToast.getTextOfLatestToast());
        // Confirming sets the photo as the system wallpaper and shows the wallpaperSet toast.
        assertNotNull(shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // Removes the only photo, so a newly opened pager has nothing to set.
        folder.listFiles()[0].delete();
        FullImageViewLandscape empty = openPager();
        answer(empty, R.id.setWallpaperButton, R.id.dialogConfirm);
        // With no image, confirming opens another alert, and its positive button closes the
        // screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(empty.isFinishing());
    }
}
