/*
 * Sets the image on the activity's current pager page as the device wallpaper when the wallpaper
 * dialog is confirmed, then dismisses the dialog and shows a success toast.
 */
package com.gardatix.sunflowerphotoframes;

import app.Strings;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;

class SetWallpaperClickListener implements View.OnClickListener {

    final FullImageViewLandscape activity;
    final AlertDialog dialog;

    SetWallpaperClickListener(FullImageViewLandscape activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity.getApplicationContext());

            try {
                // Decodes the full file at the current page's path. An IOException from setBitmap
                // shows a failure toast and leaves the dialog open.
                wallpaperManager.setBitmap(BitmapFactory.decodeFile((String) activity.imagePaths.get(activity.viewPager.getCurrentItem())));   //Setting Wallpaper
                dialog.dismiss();
                Toast.makeText(activity, activity.getResources().getString(Strings.wallpaperSet), Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                Toast.makeText(activity, "Setting WallPaper Failed!!", Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            // Any other exception, such as get throwing on an empty path list, leads to the
            // no-image dialog, whose OK button finishes the activity.
            activity.showNoImageDialog();
        }
    }
}
