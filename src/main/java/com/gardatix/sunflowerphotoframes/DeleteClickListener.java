/*
 * Handles the confirm button of the delete dialog. It deletes the image on the activity's current
 * pager page through the media provider, then rebuilds the pager from a fresh listing of the app's
 * picture folder. When any step throws, it falls back to the activity's system delete request
 * instead, and the activity's onActivityResult handles that request's outcome.
 */
package com.gardatix.sunflowerphotoframes;

import app.Strings;

import android.app.AlertDialog;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

class  DeleteClickListener implements View.OnClickListener {
    final FullImageViewLandscape activity;
    final AlertDialog dialog;

    DeleteClickListener(FullImageViewLandscape activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        File file = new File((String) activity.imagePaths.get(activity.viewPager.getCurrentItem()));
        // The Uri carries only the plain file path; queryMediaUri matches it against the
        // provider's stored path column and returns a content Uri ending in the row id.
        Uri photoUri = activity.queryMediaUri(Uri.parse(file.getAbsolutePath()));
        try {

            FullImageViewLandscape.deleteImage(photoUri, activity);
            dialog.dismiss();
            //===========reload the image====================
            activity.imagePaths = new ArrayList<>();

            // A new list is filled because the existing adapter keeps its own reference to the old
            // one; the pager only shows the reloaded paths once a new adapter is set below.
            activity.imagePaths.clear();
            File f = new File(Environment.getExternalStorageDirectory()
                    + File.separator + Environment.DIRECTORY_PICTURES + File.separator + activity.getString(Strings.folderName));
            if (f.isDirectory()) {
                File[] files = f.listFiles();


                for (int i = 0; i < files.length; i++) {
                    activity.imagePaths.add(files[i].getAbsolutePath());

                }

                // When the last image is gone, the empty folder is removed and the activity
                // closes.
                if(files.length==0){
                    f.delete();
                    activity.finish();
                }

            }
            activity.viewPager.setAdapter(activity.new ImagePagerAdapter(activity, activity.imagePaths));
        } catch (Exception e) {
            // direct delete failed, ask the system for permission instead
            try {
                activity.requestDeletePermission(photoUri);

            } catch (IntentSender.SendIntentException ex) {
                ex.printStackTrace();
            }
            dialog.dismiss();
        }


    }
}
