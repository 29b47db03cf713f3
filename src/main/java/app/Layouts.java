/*
 * Maps the names the screens use to the generated R.layout constants. Some names are camelCase
 * while the resource names they point at are snake_case.
 */
package app;

import com.gardatix.sunflowerphotoframes.R;

/**
 * The app's layouts, under the names the screens use; each is the aapt-made R.layout constant.
 */
public final class Layouts {
    public static final int activity_home = R.layout.activity_home;
    /**
     * The Java name differs from the resource: confirmDialog refers to R.layout.confirm_dialog.
     * Renaming the layout file changes only the right-hand side.
     */
    public static final int confirmDialog = R.layout.confirm_dialog;
    public static final int exit_dialog = R.layout.exit_dialog;
    public static final int filesScreen = R.layout.files_screen;
    public static final int fullImageViewLandscape = R.layout.full_image_view_landscape;
    public static final int fullScreen = R.layout.full_screen;
    public static final int native_ad = R.layout.native_ad;
    public static final int pagerItem = R.layout.pager_item;
    public static final int rate_dialog = R.layout.rate_dialog;
    public static final int selectLanguage = R.layout.select_language;

    private Layouts() {
    }
}
