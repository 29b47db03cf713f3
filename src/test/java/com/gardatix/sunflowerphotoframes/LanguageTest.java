/*
 * Checks with Robolectric that picking a language restarts Home in that language. The helper
 * clicks Home's language button and builds SelectLanguage from the intent Home started. It then
 * clicks a list row and builds the Home that SelectLanguage starts in turn.
 */
package com.gardatix.sunflowerphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    /** Presses Home's language button, picks the language at that row and starts the Home it opens. */
    private static Home choose(Home home, int row) {
        home.findViewById(R.id.language_button).performClick();
        // The click must finish this Home as well as start SelectLanguage, whose intent
        // getNextStartedActivity reads back.
        assertTrue(home.isFinishing());
        SelectLanguage select = Robolectric.buildActivity(SelectLanguage.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = select.findViewById(R.id.languageList);
        // Position and id are both given as the row index, which expects the list's first entries
        // to be on screen.
        list.performItemClick(list.getChildAt(row), row, row);
        assertTrue(select.isFinishing());
        return Robolectric.buildActivity(Home.class, shadowOf(select).getNextStartedActivity()).setup().get();
    }

    @Test
    public void choosingALanguageRestartsHomeInIt() throws Exception {
        // Row 1 is expected to be Spanish, as the strings below show.
        Home spanish = choose(HomeTest.launch().get(), 1);
        assertEquals("Marcos de Fotos", HomeTest.text(spanish, R.id.home_title));
        assertEquals("Pon un marco a tus fotos", HomeTest.text(spanish, R.id.home_subtitle));
        assertEquals("Añadir Marco", HomeTest.text(spanish, R.id.first_button_label));
        assertEquals("Valóranos", HomeTest.text(spanish, R.id.fourth_button_label));

        // Choosing again from the Spanish Home checks that row 0 switches back to English.
        Home english = choose(spanish, 0);
        assertEquals("Photo Frames", HomeTest.text(english, R.id.home_title));
        assertEquals("Add Frame", HomeTest.text(english, R.id.first_button_label));
    }
}
