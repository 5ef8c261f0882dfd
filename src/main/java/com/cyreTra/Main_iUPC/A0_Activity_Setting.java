package com.cyreTra.Main_iUPC;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;

/*
 * Base activity: no title bar, hidden soft keyboard, white text theme,
 * and backup of application data when paused.
 */
public class A0_Activity_Setting extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before any setContentView, and subclasses call
        // setContentView after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //Theme Color
        setTheme(R.style.TextFontColor_White);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Application state is saved on every pause. needRestore reads it back with Restore.
        MyApp myApp = (MyApp) getApplicationContext();
        MyApp m = (MyApp) this.getApplicationContext();
        m.Backup(myApp);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    // Check whether data application is null or initialized with Backup data
    public void needRestore() {


        // Any exception here, including getLoginP returning null, is taken to mean the application
        // data was lost, and it triggers a restore from the backup.
        try {
            ((MyApp) getApplicationContext()).getLoginP().getUserID();
        } catch (Exception e) {
            MyLog.e("needRestore cyreTra", e.toString());
            MyApp m = (MyApp) this.getApplicationContext();
            MyApp m1 = m.Restore();
            m.updateMyApp(m1);
        }

    }
}
