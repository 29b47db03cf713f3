/*
 * Holds the view ids that the screens pass to findViewById, under the names the screens use. Each
 * one is copied from the generated R.id class, so the screens refer to views through this class
 * rather than through R. The class has no behaviour, and its private constructor means it is never
 * instantiated.
 */
package app;

import com.gardatix.sunflowerphotoframes.R;

/**
 * The app's view ids, under the names the screens use; each is the aapt-made R.id constant.
 */
public final class Ids {
    /**
     * The ad_ ids name the parts of a native ad view. HomeTest finds ad_headline, ad_body,
     * ad_call_to_action and ad_icon inside native_ad_frame and checks their text or visibility.
     */
    public static final int ad_advertiser = R.id.ad_advertiser;
    public static final int ad_body = R.id.ad_body;
    public static final int ad_call_to_action = R.id.ad_call_to_action;
    public static final int ad_headline = R.id.ad_headline;
    public static final int ad_icon = R.id.ad_icon;
    public static final int ad_media = R.id.ad_media;
    public static final int ad_price = R.id.ad_price;
    public static final int ad_stars = R.id.ad_stars;
    public static final int ad_store = R.id.ad_store;
    public static final int add_frame_button = R.id.add_frame_button;
    public static final int bannerAdContainer = R.id.bannerAdContainer;
    public static final int banner_container = R.id.banner_container;
    public static final int deleteImageButton = R.id.deleteImageButton;
    public static final int dialogAdFrame = R.id.dialogAdFrame;
    public static final int dialogCancel = R.id.dialogCancel;
    public static final int dialogConfirm = R.id.dialogConfirm;
    /**
     * dialogMessage and dialog_message are separate ids, as are dialogTitle and dialog_title. A
     * lookup by one finds only views that carry that id in their layout.
     */
    public static final int dialogMessage = R.id.dialogMessage;
    public static final int dialogTitle = R.id.dialogTitle;
    public static final int dialog_message = R.id.dialog_message;
    public static final int dialog_title = R.id.dialog_title;
    /**
     * These share their names with string constants in Strings, but they hold R.id values.
     * Strings.exit_dialog_cancel is an R.string value, so the two are not interchangeable.
     */
    public static final int exit_dialog_cancel = R.id.exit_dialog_cancel;
    public static final int exit_dialog_exit = R.id.exit_dialog_exit;
    public static final int facebookButton = R.id.facebookButton;
    public static final int filesGrid = R.id.filesGrid;
    public static final int first_button_label = R.id.first_button_label;
    public static final int fourth_button_label = R.id.fourth_button_label;
    public static final int fullImage = R.id.fullImage;
    public static final int gallery_button = R.id.gallery_button;
    public static final int homeButton = R.id.homeButton;
    public static final int home_subtitle = R.id.home_subtitle;
    public static final int home_title = R.id.home_title;
    public static final int instagramButton = R.id.instagramButton;
    public static final int languageList = R.id.languageList;
    public static final int language_button = R.id.language_button;
    /**
     * main and main_layout are two distinct ids. Each matches only the layout that declares it.
     */
    public static final int main = R.id.main;
    public static final int main_layout = R.id.main_layout;
    public static final int more_apps_button = R.id.more_apps_button;
    public static final int native_ad_frame = R.id.native_ad_frame;
    public static final int pagerImage = R.id.pagerImage;
    public static final int placeholderImage = R.id.placeholderImage;
    public static final int rate_button = R.id.rate_button;
    public static final int rate_dialog_checkbox = R.id.rate_dialog_checkbox;
    public static final int rate_dialog_exit = R.id.rate_dialog_exit;
    public static final int rate_dialog_rate = R.id.rate_dialog_rate;
    public static final int second_button_label = R.id.second_button_label;
    public static final int setWallpaperButton = R.id.setWallpaperButton;
    public static final int shareButton = R.id.shareButton;
    public static final int shareImageButton = R.id.shareImageButton;
    public static final int share_button = R.id.share_button;
    public static final int third_button_label = R.id.third_button_label;
    public static final int viewPager = R.id.viewPager;
    public static final int whatsappButton = R.id.whatsappButton;

    /**
     * Private so that the class serves only as a holder of constants.
     */
    private Ids() {
    }
}
