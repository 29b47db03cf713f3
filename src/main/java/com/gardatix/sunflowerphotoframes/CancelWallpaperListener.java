/*
 * Dismisses the wallpaper confirmation dialog it was constructed with, so cancelling leaves the
 * current wallpaper and the viewed image untouched.
 */
package com.gardatix.sunflowerphotoframes;

import android.app.AlertDialog;
import android.view.View;

class CancelWallpaperListener implements View.OnClickListener {
    final FullImageViewLandscape activity;
    final AlertDialog dialog;

    CancelWallpaperListener(FullImageViewLandscape activity, AlertDialog dialog) {

        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
