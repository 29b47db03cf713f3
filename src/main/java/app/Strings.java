/*
 * Gives the screens the app's string resource ids under the names they use, each taken from the
 * generated R.string class. The ad unit ids, dialog texts, button labels and folder names are all
 * resolved through getString at the point of use.
 */
package app;

import com.gardatix.sunflowerphotoframes.R;

/**
 * The app's strings, under the names the screens use; each is the aapt-made R.string constant.
 */
public final class Strings {
    /**
     * The three ad unit ids are string resources. Changing an ad unit therefore means editing
     * resources, not this class.
     */
    public static final int banner_ad_unit_id = R.string.banner_ad_unit_id;
    public static final int cancel = R.string.cancel;
    public static final int confirm = R.string.confirm;
    public static final int deleteMessage = R.string.deleteMessage;
    public static final int deleteTitle = R.string.deleteTitle;
    /**
     * This is an R.string value, unlike Ids.exit_dialog_cancel, which has the same name. Pass it
     * to getString or setText, not to findViewById.
     */
    public static final int exit_dialog_cancel = R.string.exit_dialog_cancel;
    public static final int exit_dialog_exit = R.string.exit_dialog_exit;
    public static final int exit_dialog_message = R.string.exit_dialog_message;
    public static final int exit_dialog_title = R.string.exit_dialog_title;
    public static final int first_button_label = R.string.first_button_label;
    /**
     * FilesScreen reads this folder under Pictures to build its grid. HomeScreen writes into the
     * folder named by save_folder, so the gallery lists the saved photos only when both strings
     * name the same folder.
     */
    public static final int folderName = R.string.folderName;
    public static final int fourth_button_label = R.string.fourth_button_label;
    public static final int home_subtitle = R.string.home_subtitle;
    public static final int home_title = R.string.home_title;
    public static final int imageDeleted = R.string.imageDeleted;
    public static final int interstitial_ad_unit_id = R.string.interstitial_ad_unit_id;
    public static final int native_ad_unit_id = R.string.native_ad_unit_id;
    public static final int permission_dialog_message = R.string.permission_dialog_message;
    public static final int permission_dialog_settings = R.string.permission_dialog_settings;
    public static final int permission_dialog_title = R.string.permission_dialog_title;
    public static final int rate_dialog_checkbox = R.string.rate_dialog_checkbox;
    public static final int rate_dialog_exit = R.string.rate_dialog_exit;
    public static final int rate_dialog_message = R.string.rate_dialog_message;
    public static final int rate_dialog_rate = R.string.rate_dialog_rate;
    public static final int rate_dialog_title = R.string.rate_dialog_title;
    /**
     * HomeScreen saves each framed JPEG under Pictures in this folder. AddFrameTest expects the
     * result to be Pictures/PhotoFrames.
     */
    public static final int save_folder = R.string.save_folder;
    public static final int second_button_label = R.string.second_button_label;
    public static final int second_save_folder = R.string.second_save_folder;
    public static final int third_button_label = R.string.third_button_label;
    public static final int wallpaperMessage = R.string.wallpaperMessage;
    public static final int wallpaperSet = R.string.wallpaperSet;
    public static final int wallpaperTitle = R.string.wallpaperTitle;

    /**
     * Private so that the class serves only as a holder of constants.
     */
    private Strings() {
    }
}
