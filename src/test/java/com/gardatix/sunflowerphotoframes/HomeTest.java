package com.gardatix.sunflowerphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** Starts the activity that the manifest's launcher intent names, as the system does. */
    static ActivityController<Home> launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> start = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(Home.class, start);
        return Robolectric.buildActivity(Home.class, launcher).setup();
    }

    @Test
    public void startsFromTheLauncherWithItsTexts() throws Exception {
        Home home = launch().get();
        assertTrue(home.getApplication() instanceof Global);
        assertEquals(home.getString(R.string.home_title), text(home, R.id.home_title));
        assertEquals(home.getString(R.string.home_subtitle), text(home, R.id.home_subtitle));
        assertEquals("Add Frame", text(home, R.id.first_button_label));
        assertEquals("My Gallery", text(home, R.id.second_button_label));
        assertEquals("Share App", text(home, R.id.third_button_label));
        assertEquals("Rate Us", text(home, R.id.fourth_button_label));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
