package com.gardatix.sunflowerphotoframes;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Photo picker that frames the picked photo and saves it.
 */
public class HomeScreen extends Activity {

    /**
     * True when every one of the permissions is granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
