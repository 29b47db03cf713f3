package com.gardatix.sunflowerphotoframes;

import android.app.Activity;

public class SelectLanguage extends Activity {
}
