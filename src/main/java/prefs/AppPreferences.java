package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings (rate_us, secondtime, language), as text in SharedPreferences.
 */
public class AppPreferences {

    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        // Every instance opens the same "app_preferences" file, so a value written through one is
        // read by any other.
        preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored text, or "" when nothing is stored under the key.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply() updates memory at once and writes to disk later, so a getString right after sees
        // the new value.
        preferences.edit().putString(key, value).apply();
    }
}
