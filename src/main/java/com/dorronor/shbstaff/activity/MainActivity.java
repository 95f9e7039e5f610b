package com.dorronor.shbstaff.activity;

// SKELETON: to be written
import android.content.Context;

public class MainActivity extends CheckPermissionsActivity {
    public static MainActivity instance;

    public void upData(Context context, boolean showNewest) {
    }
}
