/*
 * Lets the user pick one of four locations, each tied to an AppInfo authentication code, and sends
 * the current code to the getAuthenticationCode web service on a background TaskProcess. That
 * happens once automatically a second after start-up and again whenever Select is pressed. A
 * returned provider with a non-empty web service URL is written over row 1 of the Provider table,
 * and then the company logo is downloaded and sized to the screen. The request kind passed to the
 * task is joined to the reply with U+FFFD, so onPostExecute can tell the start-up request from a
 * user selection. Only a selection clears the saved login and moves on to A2_login, and isBusy
 * blocks a second Select until the running one ends.
 */
package com.cyreTra.Main_iUPC;

import BuildApp.AppInfo;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Database.Database;
import com.cyreTra.Object.Provider;
import com.cyreTra.Util.HELP;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.Date;
import java.util.HashMap;

/**
 * Location selection screen: the chosen location's authentication code is
 * sent to the web service, the returned provider data is stored and the
 * company logo is downloaded.
 */
public class A1_Location extends A0_Activity_Setting implements View.OnClickListener {
    /**
     * Request kinds given to TaskProcess and echoed back as the first part of its response: 0 for
     * the automatic request from LoadData, 1 for a Select press.
     */
    private int AUTHEN_CODE = 0;
    private int AUTHEN_CODE_SELECTED = 1;
    /**
     * Set by onClick before a selection request; cleared when the task is cancelled, when the
     * reply is empty, when the provider URL is empty, or when the logo download reports back.
     */
    private boolean isBusy = false;

    private Button btnSelect;
    private ImageView imgLogo;
    private RelativeLayout relativeParent;
    private RadioButton rbLocation1, rbLocation2, rbLocation3, rbLocation4;
    private TextView tvVersion;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().getAttributes().windowAnimations = R.style.LeftToCenter;
        setContentView(R.layout.a1_location);

        getComponent();
        LoadData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Margins are set only once the window has focus, because view widths are still zero
        // before the first layout pass.
        if (hasFocus) {

            // oneStep is the left margin that centres a radio button: with a 720 px parent and a
            // 100 px button it is 360 - 50 = 310.
            double oneStep = (relativeParent.getWidth() / 2 - rbLocation1.getWidth() / 2);
            RelativeLayout.LayoutParams rLocation1 = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            // 0.8 × oneStep is the horizontal offset: for oneStep 310, buttons 1 and 2 get left
            // margin 310 - 248 = 62 and buttons 3 and 4 get 558.
            rLocation1.setMargins((int) (oneStep - (0.4 * 2 * oneStep)), 0, 0, 0);
            rbLocation1.setLayoutParams(rLocation1);

            RelativeLayout.LayoutParams rLocation2 = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            // Buttons 2 and 3 are pushed down by oneStep (310 in the example), while 1 and 4 stay
            // on the top row, forming a square.
            rLocation2.setMargins((int) (oneStep - (0.4 * 2 * oneStep)), (int) oneStep, 0, 0);
            rbLocation2.setLayoutParams(rLocation2);

            RelativeLayout.LayoutParams rLocation3 = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            rLocation3.setMargins((int) (oneStep + (0.4 * 2 * oneStep)), (int) oneStep, 0, 0);
            rbLocation3.setLayoutParams(rLocation3);

            RelativeLayout.LayoutParams rLocation4 = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            rLocation4.setMargins((int) (oneStep + (0.4 * 2 * oneStep)), 0, 0, 0);
            rbLocation4.setLayoutParams(rLocation4);

        }
    }

    private void getComponent() {
        tvVersion = (TextView) findViewById(R.id.tvVersion);
        btnSelect = (Button) findViewById(R.id.btnSelect);
        rbLocation1 = (RadioButton) findViewById(R.id.rbLocation1);
        rbLocation2 = (RadioButton) findViewById(R.id.rbLocation2);
        rbLocation3 = (RadioButton) findViewById(R.id.rbLocation3);
        rbLocation4 = (RadioButton) findViewById(R.id.rbLocation4);

        btnSelect.setOnClickListener(this);
        rbLocation1.setOnClickListener(this);
        rbLocation2.setOnClickListener(this);
        rbLocation3.setOnClickListener(this);
        rbLocation4.setOnClickListener(this);

        // Locations 2 and 3 cannot be tapped; setCheck can still check them when the stored code
        // matches theirs.
        rbLocation2.setEnabled(false);
        rbLocation3.setEnabled(false);

        relativeParent = (RelativeLayout) findViewById(R.id.relativeParent);
        imgLogo = (ImageView) findViewById(R.id.imgLogo);

    }

    private void LoadData() {
        tvVersion.setText(HELP.getVersionApp(this));
        // Blanks AuthenCode in Provider row 1 on every entry, while the code kept in MyApp is
        // untouched; setCheck reads that code next and the delayed task sends it.
        updateAuthenCodeToDatabase("");
        setCheck();
        // Posting through the button's handler runs the task 1000 ms later on the UI thread, where
        // AsyncTask.execute must be called.
        btnSelect.postDelayed(new Runnable() {
            @Override
            public void run() {
                new TaskProcess().execute(AUTHEN_CODE);
            }
        }, 1000);

    }

    /**
     * onClick calls this before checking the tapped button, so at most one location is checked at
     * a time.
     */
    private void clearCheck() {
        rbLocation1.setChecked(false);
        rbLocation2.setChecked(false);
        rbLocation3.setChecked(false);
        rbLocation4.setChecked(false);
    }

    /**
     * Maps the checked button to its AppInfo code; when none is checked nothing is stored and the
     * request sends whatever code MyApp already holds.
     */
    private void setDataChecked() {
        if (rbLocation1.isChecked()) {
            setAuthenCodeData(AppInfo.LA);
        } else if (rbLocation2.isChecked()) {
            setAuthenCodeData(AppInfo.NewYork);
        } else if (rbLocation3.isChecked()) {
            setAuthenCodeData(AppInfo.Washington);
        } else if (rbLocation4.isChecked()) {
            setAuthenCodeData(AppInfo.SanFrancisco);
        }
    }

    /**
     * Reverse of setDataChecked; a code matching none of the four leaves every button unchecked.
     */
    private void setCheck() {
        String authenCode = ((MyApp) getApplicationContext()).getAuthenCode();
        if (authenCode.equals(AppInfo.LA)) {
            rbLocation1.setChecked(true);
        } else if (authenCode.equals(AppInfo.NewYork)) {
            rbLocation2.setChecked(true);
        } else if (authenCode.equals(AppInfo.Washington)) {
            rbLocation3.setChecked(true);
        } else if (authenCode.equals(AppInfo.SanFrancisco)) {
            rbLocation4.setChecked(true);
        }
    }

    /**
     * Kept in two places: MyApp, which TaskProcess reads, and the AuthenCode column of Provider
     * row 1.
     */
    private void setAuthenCodeData(String authenCode) {
        ((MyApp) getApplicationContext()).setAuthenCode(authenCode);
        updateAuthenCodeToDatabase(authenCode);
    }

    /**
     * Opens its own Database, updates only the AuthenCode column of the Provider row with id 1,
     * then closes it.
     */
    private void updateAuthenCodeToDatabase(String authenCode) {
        Database database = new Database(this);
        database.open();
        ContentValues content = new ContentValues();
        content.put("AuthenCode", authenCode);
        int id = 1;
        database.updateRecordsInDB("Provider", content, "id = " + id, null);
        database.close();
    }

    @Override
    public void onBackPressed() {
        // Leaving with Back blanks the stored code, just as entering does.
        updateAuthenCodeToDatabase("");
        finish();
    }

    private class TaskProcess extends AsyncTask<Integer, String, String> {

        private MyProcessBar ProgressBar;

        @Override
        protected void onPreExecute() {
            // Calling cancel here makes AsyncTask deliver onCancelled instead of onPostExecute;
            // the dialog is still created below, so onCancelled has one to dismiss.
            if (!NOTE.isNetworkAvailable(A1_Location.this)) {
                cancel(true);
            }
            ProgressBar = new MyProcessBar(
                    A1_Location.this,
                    android.R.style.Theme_Translucent_NoTitleBar);
            ProgressBar.setCancelable(true);
            ProgressBar.show();
        }

        @Override
        protected void onCancelled() {
            ProgressBar.dismiss();
            cancel(true);
            // Releases the Select button so another selection can be sent.
            isBusy = false;
            MyLog.w("TASK CANCEL", "Error ............................");
        }

        @Override
        protected String doInBackground(Integer... params) {
            MyApp myApp = (MyApp) getApplicationContext();

            HashMap<String, String> para = new HashMap<String, String>();

            myApp.getURL(A1_Location.this);

            String UIUD = myApp.getUIUD();

            // Both request kinds send identical parameters; only onPostExecute treats them
            // differently.
            if (params[0] == AUTHEN_CODE || params[0] == AUTHEN_CODE_SELECTED) {
                String url = myApp.getURL_Default();

                // The same MyApp code is sent as both sAuthCode and sCustCode.
                String customerCode = myApp.getAuthenCode();
                String sAuthCode = myApp.getAuthenCode();

                para.put("sAuthCode", sAuthCode);
                para.put("sUIUD", UIUD);
                para.put("sIPADID", "Customer");
                para.put("sOptionRequest", "0001");
                para.put("sCustCode", customerCode);

                return params[0] + "\ufffd" + Connect.WebService(url, "getAuthenticationCode", para);
            } else {
                // Any other kind gets an empty second part, which onPostExecute handles like a
                // time-out.
                return params[0] + "\ufffd";
            }

        }

        @Override
        protected void onPostExecute(String response) {
            if (ProgressBar.isShowing()) {
                ProgressBar.dismiss();
            }
            final String[] aResponse = (response).split("\ufffd");
            // A missing or blank reply shows "Request Time Out." and frees isBusy.
            if (aResponse.length > 1 && !aResponse[1].trim().equals("")) {
                if (aResponse[0].equals(AUTHEN_CODE + "") || aResponse[0].equals(AUTHEN_CODE_SELECTED + "")) {
                    MyApp myApp = (MyApp) getApplicationContext();
                    String currenAuthenCode = myApp.getAuthenCode();
                    // The reply is parsed against the code just sent; an empty WebServiceURL
                    // counts as no provider, so nothing is stored and only isBusy is freed.
                    final Provider provider = Parse.Provider(aResponse[1], currenAuthenCode);
                    if (!provider.getWebServiceURL().equals("")) {

                        Database database = new Database(A1_Location.this);
                        database.open();
                        // The Provider table is used as a single row, id 1, overwritten in place.
                        int id = 1;
                        ContentValues content = new ContentValues();
                        content.put("CustomerID", provider.getCustomerID());
                        content.put("CustCode", provider.getCustCode());
                        content.put("WebServiceURL", provider.getWebServiceURL());
                        content.put("Name", provider.getName());
                        content.put("Address", provider.getAddress());
                        content.put("City", provider.getCity());
                        content.put("State", provider.getState());
                        content.put("Zip", provider.getZip());
                        content.put("TollFree", provider.getTollFree());
                        content.put("Email", provider.getEmail());
                        content.put("Phone", provider.getPhone());
                        content.put("WebSite", provider.getWebsite());

                        Date date = new Date();
                        // The update time is stored as text in the form MM/dd/yyyy HH:mm:ss.
                        String strDate = NOTE.convertDateToString(date, "MM/dd/yyyy HH:mm:ss");
                        content.put("TimeUpdate", strDate);

                        database.updateRecordsInDB("Provider", content, "id = " + id, null);
                        database.close();

                        HashMap<String, String> mapDown = new HashMap<>();
                        // The logo URL is derived from the service URL: …/service.svc becomes
                        // …/cyreTraCompanyLogo/companyLogoP.jpg, keyed by the file name
                        // LoadBannerLogo later reads.
                        mapDown.put("companyLogoP.jpg", provider.getWebServiceURL().replace("service.svc", "cyreTraCompanyLogo/companyLogoP.jpg"));
                        NOTE.OnTaskCompleted onTaskCompleted = new NOTE.OnTaskCompleted() {

                            @Override
                            public void UpdateDone(boolean isDone) {
                                // isBusy is freed whether or not the download succeeded; the logo
                                // is only reloaded on success.
                                isBusy = false;
                                if (isDone) {
                                    LoadBannerLogo();
                                    // Only a user selection resets the login; the start-up request
                                    // just refreshes the logo.
                                    if (aResponse[0].equals(AUTHEN_CODE_SELECTED + "")) {
                                        ContentValues content = new ContentValues();
                                        content.put("Username", "");
                                        content.put("Password", "");
                                        content.put("Remember", 0);
                                        content.put("AutoLogin", 0);

                                        Database database = new Database(A1_Location.this);
                                        database.open();
                                        // Login row 1 gets blank credentials, and Remember and
                                        // AutoLogin are set to 0.
                                        database.updateRecordsInDB("Login", content, "id=" + 1, null);
                                        content.clear();
                                        database.close();

                                        //Clear the stored login data
                                        MyApp myApp = (MyApp) getApplicationContext();
                                        // The in-memory login state in MyApp is cleared to match
                                        // the database.
                                        myApp.setPassword("");
                                        myApp.setsCustomerID("");
                                        myApp.setsUserID("");
                                        myApp.setLoginP(null);

                                        //Start Screen
                                        Intent intent = new Intent();
                                        intent.setClass(A1_Location.this, A2_login.class);
                                        startActivity(intent);
                                        // Finishing means Back from the login screen does not
                                        // return here.
                                        A1_Location.this.finish();
                                    }
                                }
                            }
                        };
                        // Passes the file-name-to-URL map, the callback above and
                        // "cyreTraCompanyLogo" to the download helper.
                        Connect.DownLoad_Image(A1_Location.this, mapDown, onTaskCompleted, "cyreTraCompanyLogo");
                    } else {
                        isBusy = false;
                    }
                }
            } else {
                isBusy = false;
                Toast.makeText(A1_Location.this, "Request Time Out.", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (btnSelect == v) {
            // Presses are ignored while a selection is in flight; the automatic start-up request
            // does not set isBusy.
            if (isBusy == false) {
                isBusy = true;
                // The code must be stored in MyApp before the task starts, because doInBackground
                // reads it from there.
                setDataChecked();
                new TaskProcess().execute(AUTHEN_CODE_SELECTED);
            }
        } else if (rbLocation1 == v) {
            clearCheck();
            rbLocation1.setChecked(true);
        } else if (rbLocation2 == v) {
            clearCheck();
            rbLocation2.setChecked(true);
        } else if (rbLocation3 == v) {
            clearCheck();
            rbLocation3.setChecked(true);
        } else if (rbLocation4 == v) {
            clearCheck();
            rbLocation4.setChecked(true);
        }
    }

    @SuppressLint("NewApi")
    private void LoadBannerLogo() {

        // A missing logo bitmap (null) leaves the ImageView unchanged.
        Bitmap bitLogo = Connect.getBitmapLogo(this, "companyLogoP.jpg");
        // Maximum logo height: 130 dp converted to pixels.
        int hei = (int) NOTE.convertDpToPixel(130, this);
        if (bitLogo != null) {
            Drawable d = new BitmapDrawable(bitLogo);

            int w = d.getMinimumWidth();
            int h = d.getMinimumHeight();

            int width;
            @SuppressWarnings("deprecation") Display ds = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            // Display.getSize exists from API 13; older devices use the deprecated getWidth.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                Point size = new Point();
                ds.getSize(size);
                width = size.x;
            } else {
                width = ds.getWidth();
            }
            // Scales the logo to the screen width, keeping its aspect ratio, then shrinks both
            // sides if it is too tall: a 600×200 logo on a 1080 px screen gets height 360, and
            // with a 260 px cap becomes 1080*260/360 = 780 wide by 260 high.
            int height = width * h / w;
            if (height > hei) {
                int h1 = 0, h2 = 0;
                h1 = height;
                h2 = hei;
                width = width * h2 / h1;
                height = h2;
            }
            // The image is set as the background, so it stretches to exactly the width and height
            // assigned below.
            imgLogo.setBackgroundDrawable(d);
            imgLogo.getLayoutParams().height = height;
            imgLogo.getLayoutParams().width = width;
            imgLogo.requestLayout();
        }
    }
}
