/*
 * Shows the supported languages in a list and saves the tapped one's code in AppPreferences, where
 * LocaleHelper.withSavedLanguage picks it up. It then starts Home and closes itself.
 */
package com.gardatix.sunflowerphotoframes;

import app.Ids;
import app.Layouts;
import app.LocaleHelper;

import prefs.AppPreferences;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * List of the app's languages; a tap stores the choice and starts Home again in that language.
 */
public class SelectLanguage extends Activity {

    private static final String[] NAMES = {"English", "Español"};
    /**
     * Parallel to NAMES: the tapped row's position picks the code, so "Español" maps to "es". Both
     * arrays must keep the same order and length.
     */
    private static final String[] CODES = {"en", "es"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.selectLanguage);
        ListView list = findViewById(Ids.languageList);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, NAMES));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // putString uses apply, so the value is written asynchronously, but reads through
            // SharedPreferences see it at once.
            new AppPreferences(this).putString(LocaleHelper.LANGUAGE_KEY, CODES[position]);
            startActivity(new Intent(this, Home.class));
            // Finishing removes this list from the back stack, so pressing back from the new Home
            // does not return here.
            finish();
        });
    }
}
