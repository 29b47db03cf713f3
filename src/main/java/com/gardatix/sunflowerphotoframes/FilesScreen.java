package com.gardatix.sunflowerphotoframes;

import android.app.Activity;

public class FilesScreen extends Activity {
}
