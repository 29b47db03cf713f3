package app;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

import prefs.AppPreferences;

/**
 * Gives the screens a context in the chosen language.
 */
public final class LocaleHelper {

    /** AppPreferences key under which SelectLanguage stores the language code. */
    public static final String LANGUAGE_KEY = "language";

    private LocaleHelper() {
    }

    /**
     * Returns a context whose configuration uses the locale of the given language code.
     */
    public static Context withLanguage(Context context, String language) {
        // The configuration is copied, so the context passed in keeps its own locale.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        // A bare code such as "en" or "es" gives a language-only locale with no country.
        configuration.setLocale(new Locale(language));
        return context.createConfigurationContext(configuration);
    }

    /**
     * Applies the language stored by SelectLanguage; with none stored, returns the context as it is.
     */
    public static Context withSavedLanguage(Context context) {
        String language = new AppPreferences(context).getString(LANGUAGE_KEY);
        // AppPreferences returns "" for a key never written, so "" means no choice stored yet.
        return language.isEmpty() ? context : withLanguage(context, language);
    }
}
