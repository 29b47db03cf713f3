package com.gardatix.sunflowerphotoframes;

import app.Strings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Asks the system picker for a photo, puts the frame around it, saves it in the app's Pictures
 * folder and opens FullScreenActivity on it; a cancelled pick just closes the screen.
 */
public class HomeScreen extends Activity {

    /**
     * Matched in onActivityResult to tell the picker's result apart from others.
     */
    static final int PICK_IMAGE = 1;

    /** Width of the frame (frame 0, the only one) on each side of the photo, in pixels. */
    static final int FRAME_WIDTH = 40;

    /**
     * True when every one of the permissions is granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Stops at the first missing permission. With no permissions given, the result is true.
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after a recreation the pending picker result still arrives, and
        // a second picker is not opened.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            startActivityForResult(pick, PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no URI, skips straight to finish().
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                Global global = (Global) getApplication();
                // The bitmap is stored before the saved file's URI, so both are set before
                // FullScreenActivity starts.
                Bitmap framed = frame(data.getData(), global.getFrameColor());
                global.setBitmap(framed);
                global.setImageUri(Uri.fromFile(save(framed)));
                startActivity(new Intent(this, FullScreenActivity.class));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Runs in every case, so going back from FullScreenActivity does not return to this empty
        // screen.
        finish();
    }

    /** Draws the photo inside a border of the frame colour. */
    private Bitmap frame(Uri photoUri, int frameColor) throws IOException {
        Bitmap photo;
        try (InputStream in = getContentResolver().openInputStream(photoUri)) {
            photo = BitmapFactory.decodeStream(in);
        }
        // A FRAME_WIDTH border on every side, e.g. a 30 × 20 photo becomes 110 × 100.
        Bitmap framed = Bitmap.createBitmap(photo.getWidth() + 2 * FRAME_WIDTH,
                photo.getHeight() + 2 * FRAME_WIDTH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(framed);
        // The whole bitmap is filled first. The photo then covers the inside, leaving only the
        // border in the frame colour.
        canvas.drawColor(frameColor);
        canvas.drawBitmap(photo, FRAME_WIDTH, FRAME_WIDTH, null);
        return framed;
    }

    /** Saves the framed photo as a JPEG in Pictures/save_folder on external storage. */
    private File save(Bitmap framed) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory() + File.separator
                + Environment.DIRECTORY_PICTURES + File.separator + getString(Strings.save_folder));
        // Creates Pictures and the folder when absent; an existing folder is left as it is.
        folder.mkdirs();
        // Named by the save time in milliseconds, so saves made at different times get different
        // names.
        File file = new File(folder, "frame_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            framed.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }
}
