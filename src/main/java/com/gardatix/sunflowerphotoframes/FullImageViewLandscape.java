/*
 * Shows each entry of the app's Pictures subfolder in a swipeable pager and offers share, delete
 * and set-as-wallpaper actions for the page on screen. The folder listing fills imagePaths, and
 * ImagePagerAdapter decodes one file per page; the click listener classes read imagePaths and
 * viewPager directly, so both fields are shared state. Deleting goes through the media provider
 * and falls back to a system delete request. That request's result, with request code 13, triggers
 * the same folder reload in onActivityResult. Sharing first resolves or creates a media content
 * Uri for the file through findOrInsertMediaUri.
 */
package com.gardatix.sunflowerphotoframes;

import app.LocaleHelper;
import app.Ids;
import app.Layouts;
import app.Strings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FullImageViewLandscape extends Activity
{
    /**
     * Absolute paths of the folder's entries as Strings, indexed by pager position. The delete and
     * wallpaper listeners read it at the pager's current item, and each reload assigns a freshly
     * filled list.
     */
    ArrayList imagePaths;
    ImageView deleteButton, shareButton,wallpaperButton;
    /**
     * Package-visible so the click listeners can read its current item and install a new adapter
     * after a delete.
     */
    ViewPager viewPager;
    /**
     * Shows the deleted-image toast, then deletes the row behind the content Uri and returns the
     * row count from ContentResolver.delete. Exceptions from delete are not caught here, so
     * DeleteClickListener's catch block receives them and switches to requestDeletePermission.
     */
    public static int deleteImage(Uri uri, Context context) {

        ContentResolver cr = context.getContentResolver();
        Toast.makeText(context, context.getResources().getString(Strings.imageDeleted), Toast.LENGTH_SHORT).show();

        return cr.delete(uri, null, null);

    }
    //---- delete process on new version android 11+

    final void requestDeletePermission(Uri uri) throws IntentSender.SendIntentException {
        // The single Uri is wrapped in a list because createDeleteRequest takes a collection of
        // Uris.
        ContentResolver contentResolver = getContentResolver();
        ArrayList uris = new ArrayList();
        Collections.addAll(uris, uri);
        PendingIntent editPendingIntent = null;
        // createDeleteRequest exists only from Android 11 (API 30); on older versions this method
        // returns without doing anything. The prompt's outcome arrives in onActivityResult with
        // request code 13, which must match the code checked there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            editPendingIntent = MediaStore.createDeleteRequest(contentResolver, uris);

            // Launch a system prompt requesting user permission for the operation.
            startIntentSenderForResult(editPendingIntent.getIntentSender(), 13, null, 0, 0, 0, null);
        }

    }
    final Uri queryMediaUri(Uri fileUri) {
        // Stays 0 when no provider row matches, so the returned Uri then ends in "/0".
        long id = 0;
        String[] projection = {MediaStore.Images.Media._ID};
        String selection = MediaStore.Images.Media.DATA + "=?";
        // Uri.parse of an absolute path keeps that path, so getPath() gives back the same string
        // DeleteClickListener started from.
        String[] selectionArgs = {fileUri.getPath()};
        Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = this.getContentResolver().query(mediaUri, projection, selection, selectionArgs, null);
        // If several rows share the path, only the first one's id is used.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            id = cursor.getLong(columnIndex);
        }
        cursor.close();
        // Appends the id to the images collection Uri; for example, id 42 gives
        // EXTERNAL_CONTENT_URI followed by "/42".
        return Uri.withAppendedPath(mediaUri, String.valueOf((int) id));
    }

    /**
     * Returns the existing MediaStore Uri for the file, or inserts a new entry when none exists;
     * returns null when the file is missing from disk or its bytes cannot be copied.
     */
    public static Uri findOrInsertMediaUri(Context context, File imageFile) {
        // Only the row id is needed to build the content Uri.
        String[] projection = {MediaStore.Images.Media._ID};

        // search for the image
        String selection = MediaStore.Images.Media.DATA + "=? ";
        // The file's absolute path is compared with the provider's stored path column.
        String[] selectionArgs = new String[]{imageFile.getAbsolutePath()};

        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, selection, selectionArgs, null);

        // moveToFirst returns false on an empty cursor, so a miss takes the else branch, which
        // also closes a non-null cursor.
        if (cursor != null && cursor.moveToFirst()) {

            // get the ID of the matching image media
            int idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int id = cursor.getInt(idIndex);
            cursor.close();

            // return corresponding Uri
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }

            // A new entry is created only for a file present on disk; otherwise the method returns
            // null.
            if (imageFile.exists()) {
                // insert into Media provider

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Android 10 and above

                    final ContentResolver resolver = context.getContentResolver();
                    // From Android 10, entries are placed by volume and relative path rather than
                    // by an absolute path, so the file's bytes are written into a new entry under
                    // Pictures/<folderName>.
                    Uri volumeUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);

                    final ContentValues contentValues = new ContentValues();
                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, imageFile.getName());
                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH,
                            Environment.DIRECTORY_PICTURES + File.separator +context.getString(Strings.folderName));
                    // The row is inserted as pending, the file's bytes are copied into it, and
                    // then it is published.
                    contentValues.put(MediaStore.Images.Media.IS_PENDING, 1);

                    // When insert returns null there is no row to write into, so the method
                    // returns null before copying.
                    Uri imageUri_v2 = resolver.insert(volumeUri, contentValues);
                    if (imageUri_v2 == null) {
                        return null;
                    }
                    // try-with-resources closes the provider stream after the copy whether or not
                    // it throws; an IOException makes the method return null.
                    try (OutputStream out = resolver.openOutputStream(imageUri_v2)) {
                        Files.copy(imageFile.toPath(), out);
                    } catch (IOException e) {
                        return null;
                    }
                    contentValues.clear();
                    // Setting IS_PENDING back to 0 publishes the finished entry so other apps can
                    // see and open it.
                    contentValues.put(MediaStore.Images.Media.IS_PENDING, 0);

                    resolver.update(imageUri_v2, contentValues, null, null);

                    return imageUri_v2;
                } else { // Below Android 10

                    // Before Android 10, the existing file is registered in place by its path, and
                    // no bytes are copied.
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());
                    return context.getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }
            } else {
                return null;
            }
        }
    }

    /**
     * Callback for the no-image dialog's OK button; it closes the dialog and then the activity.
     */
    private void dismissAndFinish(DialogInterface dialog, int id) {
        dialog.dismiss();
        finish();
    }

/**
 * Pads the root view by the system bar insets so content is not drawn under the status or
 * navigation bars. The insets are returned unconsumed so child views still receive them.
 */
private static WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat insets) {
    final Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
    v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
    return insets;
}
    @Override
    protected void attachBaseContext(Context newBase) {
        // The context returned by LocaleHelper.withSavedLanguage becomes the base context, so
        // resource lookups such as getString go through it.
        super.attachBaseContext(LocaleHelper.withSavedLanguage(newBase));
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 13 is the request code used by requestDeletePermission. A refused or cancelled prompt
        // gives another result code and leaves the list and pager unchanged.
        if (requestCode == 13 && resultCode == Activity.RESULT_OK) {
            imagePaths = new ArrayList<>();

            imagePaths.clear();
            //===========reload the image====================
            File f = new File(Environment.getExternalStorageDirectory()
                    + File.separator + Environment.DIRECTORY_PICTURES + File.separator+getString(Strings.folderName));
            // When the folder is missing or is not a directory, the list stays empty and the pager
            // gets an adapter with zero pages.
            if (f.isDirectory()) {
                File[] files = f.listFiles();


                for (int i = 0; i < files.length; i++) {
                    imagePaths.add(files[i].getAbsolutePath());

                }
                // An empty folder is deleted and the activity finishes, since there is nothing
                // left to page through.
                if(files.length==0){
                    f.delete();
                    finish();
                }

            }
            // The old adapter still holds the previous list, so a new adapter is needed for the
            // pager to show the reloaded one.
            viewPager.setAdapter(new ImagePagerAdapter(this, imagePaths));
        }
    }
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.fullImageViewLandscape);

        // The root view registered under Ids.main is padded by the system bar insets through
        // applyWindowInsets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(Ids.main), (v, insets) -> applyWindowInsets(v, insets));
        viewPager = findViewById(Ids.viewPager);

        // The list is created before the folder check, so the adapter receives a non-null list
        // even when the folder does not exist.
        imagePaths = new ArrayList<>();

        //===========reload the image====================
        File f = new File(Environment.getExternalStorageDirectory()
                + File.separator + Environment.DIRECTORY_PICTURES + File.separator+getString(Strings.folderName));
        // Paths are added in the order listFiles returns them; pager positions and the "pos" extra
        // refer to that order.
        if (f.isDirectory()) {
            File[] files = f.listFiles();


            for (File file : files) {
                imagePaths.add(file.getAbsolutePath());

            }

        }

        viewPager.setAdapter(new ImagePagerAdapter(this, imagePaths));

        // Opens on the page given by the "pos" extra, or on page 0 when the extra is absent.
        viewPager.setCurrentItem(getIntent().getIntExtra("pos", 0));

        shareButton = findViewById(Ids.shareImageButton);
        deleteButton = findViewById(Ids.deleteImageButton);
        wallpaperButton = findViewById(Ids.setWallpaperButton);

        BitmapFactory.decodeFile(getIntent().getStringExtra("path"));

        // Each button acts on the page currently shown; delete and wallpaper go through a
        // confirmation dialog first, while sharing starts at once.
        shareButton.setOnClickListener(v -> {
            shareImage(v);
        });

        deleteButton.setOnClickListener(v -> {
            showDeleteDialog(v);
        });

        wallpaperButton.setOnClickListener(v -> {
            showWallpaperDialog(v);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /*-----------------------view pager adapter---------------------------*/
    public class ImagePagerAdapter extends PagerAdapter {
        /**
         * The adapter holds the list reference given at construction. Assigning a new list to the
         * activity's imagePaths does not affect it, which is why the activity and
         * DeleteClickListener create a new adapter after each reload.
         */
        private Context context;
        private ArrayList imagePaths;
        private LayoutInflater inflater;

        // constructor
        public ImagePagerAdapter(Context context, ArrayList imagePaths) {
            this.context = context;
            this.imagePaths = imagePaths;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // The page count equals the number of listed paths; an empty list gives an empty
            // pager.
            return this.imagePaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so a page matches only its
            // own view.
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view added in instantiateItem when the pager drops that page.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // attachToRoot is false because the view is added to the container by hand below.
            View viewLayout = inflater.inflate(Layouts.pagerItem,
                    container, false);

            ImageView imgDisplay = viewLayout
                    .findViewById(Ids.pagerImage);

            // Decodes the full-size file each time the page is created; a file that cannot be
            // decoded gives a null bitmap and an empty image view.
            Bitmap bitmap = BitmapFactory.decodeFile((String) this.imagePaths
                    .get(position));
            imgDisplay.setImageBitmap(bitmap);

            container.addView(viewLayout, 0);

            return viewLayout;
        }

        /**
         * No pager state is saved or restored; saveState returns null.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

    }

    // image share
    private void shareImage(View view) {
        // findOrInsertMediaUri returns an existing content Uri or creates one. It returns null
        // when the file is missing or cannot be copied.
        Uri imageUri = findOrInsertMediaUri(this, new File((String) imagePaths.get(viewPager.getCurrentItem())));

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.setType("image/jpg");

        final Intent chooser = Intent.createChooser(share, "Share File");
        // Each package returned for the chooser intent is granted read and write access to the Uri
        // before the chooser starts.
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(chooser, PackageManager.MATCH_DEFAULT_ONLY);

        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;

            this.grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        }
        startActivity(chooser);

    }

    //=======================
    private void showDeleteDialog(View view) {
        // Inflate the custom layout
        LayoutInflater inflater = LayoutInflater.from(this);
        // The same confirmDialog layout serves the wallpaper dialog; only the texts and listeners
        // differ.
        View dialogView = inflater.inflate(Layouts.confirmDialog, null);

        // Create the dialog
        AlertDialog dialog = new AlertDialog.Builder(this)
                .create();

        dialog.setView(dialogView);  // Set your customized layout as the dialog view

        // Optional: Configure the dialog
        dialog.setCancelable(false);  // Prevent the dialog from being canceled
        dialog.setCanceledOnTouchOutside(false);  // Prevent the dialog from being canceled by tapping outside

        // Make the window background transparent
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The frame inside the dialog layout is passed, with this activity, to the application's
        // loadNativeAd.
        FrameLayout adFrame = dialogView.findViewById(Ids.dialogAdFrame);

        ((Global) getApplication()).loadNativeAd(FullImageViewLandscape.this, adFrame);

        // Set custom text for the dialog
        TextView titleView = dialogView.findViewById(Ids.dialogTitle);
        TextView messageView = dialogView.findViewById(Ids.dialogMessage);
        TextView cancelButton = dialogView.findViewById(Ids.dialogCancel);
        TextView affirmButton = dialogView.findViewById(Ids.dialogConfirm);

        titleView.setText(getResources().getString(Strings.deleteTitle));
        messageView.setText(getResources().getString(Strings.deleteMessage));
        cancelButton.setText(getResources().getString(Strings.cancel));
        affirmButton.setText(getResources().getString(Strings.confirm));


        // Set listeners or other customizations for the dialog
        affirmButton.setOnClickListener(new DeleteClickListener(this, dialog));

        // With cancelling disabled above, these two buttons are the only way to close the dialog,
        // and both listeners dismiss it.
        cancelButton.setOnClickListener(new CancelDeleteListener(this, dialog));
        // Show the dialog
        dialog.show();





    }

    private void showWallpaperDialog(View view) {
        // Inflate the custom layout
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(Layouts.confirmDialog, null);

        // Create the dialog
        AlertDialog dialog = new AlertDialog.Builder(this)
                .create();

        dialog.setView(dialogView);  // Set your customized layout as the dialog view

        // Optional: Configure the dialog
        dialog.setCancelable(false);  // Prevent the dialog from being canceled
        dialog.setCanceledOnTouchOutside(false);  // Prevent the dialog from being canceled by tapping outside

        // Make the window background transparent
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        FrameLayout adFrame = dialogView.findViewById(Ids.dialogAdFrame);

        ((Global) getApplication()).loadNativeAd(FullImageViewLandscape.this, adFrame);

        // Set custom text for the dialog
        TextView titleView = dialogView.findViewById(Ids.dialogTitle);
        TextView messageView = dialogView.findViewById(Ids.dialogMessage);
        TextView cancelButton = dialogView.findViewById(Ids.dialogCancel);
        TextView affirmButton = dialogView.findViewById(Ids.dialogConfirm);

        titleView.setText(getResources().getString(Strings.wallpaperTitle));
        messageView.setText(getResources().getString(Strings.wallpaperMessage));
        cancelButton.setText(getResources().getString(Strings.cancel));
        affirmButton.setText(getResources().getString(Strings.confirm));


        // Set listeners or other customizations for the dialog
        affirmButton.setOnClickListener(new SetWallpaperClickListener(this, dialog));

        // Confirm goes to SetWallpaperClickListener, which leaves the dialog open when setting the
        // wallpaper throws an IOException; cancel just dismisses it.
        cancelButton.setOnClickListener(new CancelWallpaperListener(this, dialog));
        // Show the dialog
        dialog.show();





    }
    //============================
    public void showNoImageDialog() {

        // Called by SetWallpaperClickListener when setting the wallpaper fails with anything other
        // than an IOException, for example when the path list is empty.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The OK button closes the dialog and finishes the activity through dismissAndFinish.
        builder.setMessage("No Image Available!")
                .setPositiveButton("OK", (dialog, id) -> dismissAndFinish(dialog, id));
        builder.create().show();
    }
}
