/*
 * Shows and edits the signed-in customer's general profile (first and last name or a single
 * contact name, company, job title) and manages the passenger photo and a switch for the passenger
 * picture option. onCreate binds the views in getComponent, then LoadData fills them from the
 * shared MyApp profile and login option flags, and on a first visit starts a background task to
 * download the photo. Every network action runs through TaskProcess, which is selected by an
 * integer code and returns that code joined to the server reply, so onPostExecute can route the
 * result. Leaving the screen validates the name fields, uploads a newly taken photo if one is
 * pending, then saveDataFromUI writes changes into the profile and returns them to the caller as
 * intent extras. The isBusy flag keeps back, camera and delete actions from overlapping while a
 * dialog, the camera or a task is still open.
 */
package com.cyreTra.Main_iUPC;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityCompat.OnRequestPermissionsResultCallback;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Object.Profile;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.MySwitch;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.OnEventDialogInterface;

import java.io.File;
import java.util.HashMap;

/**
 * Implements the permission callback so that a camera permission granted at runtime can launch the
 * camera straight away.
 */
public class A5_Profile_General extends A0_Activity_Setting implements OnClickListener, OnRequestPermissionsResultCallback{
	private ImageView imagePassenger;
	/**
	 * Set when back, camera or delete starts; cleared by onActivityResult, onCancelled, the delete
	 * dialog's cancel listener, a denied-permission path or a failed validation.
	 */
	private boolean isBusy;
	private Button btnBack, btnDelete, btnDoneEdit;
	private TextView tvTitle, tvLineName, TextView01;
	private Button btnTakePicture;
	private EditText edtFirstName, edtLastName, edtCompanyName, edtJobtitle, edtContactName;
	/**
	 * Start false and are set only from the login option string in LoadData; setEnable enables a
	 * field only while its flag is true.
	 */
	private boolean isAllowEditFirstName, isAllowEditLastName, isAllowEditContactName, isAllowEditCompanyName;
	/**
	 * Current photo, from the download task, the camera file or restored instance state;
	 * Load_Image shows it and the upload paths send a render of it.
	 */
	private Bitmap bitmapNEW;
	/**
	 * sSaveData stays empty when nothing changed, because createDataForSave is the only writer;
	 * sNote holds the last validation message shown by onBackPressed.
	 */
	private String sSaveData = "", sNote = "";
	private MySwitch swAllow;
	private FrameLayout linearImagePassenger;
	private TableRow rowFirstName, rowLastName, rowContactName;
	/**
	 * PICTURE_RESULT is the camera request code; the other values select a TaskProcess branch and
	 * come back as the prefix of its result, so all of them must stay distinct.
	 */
	private int PICTURE_RESULT = 1, LOAD_IMAGE_PASSENGER = 2, UPLOAD_IMAGE_PASSENGER = 3, DELETE_IMAGE = 4;
    private int ALLOW_CHAUFFEUR = 5;
    private int ALLOW_CHAUFFEUR_EN = 7;
	private int DELETE_IMAGE_EN = 6;
	
	/**
	 * True when the profile has a non-blank contact name; it then decides which rows are shown,
	 * which fields are validated and which keys go into sSaveData.
	 */
	private boolean isContactName = false;
	
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a5_profile_general);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		// getComponent must run first, since LoadData writes to the views it looks up.
		getComponent();
		LoadData();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	// PRIVATE FUNCTIONS
	private void LoadData(){
		// Contact name
		MyApp app = (MyApp) getApplicationContext();
		// The profile is shared through the application object, so edits made in createDataForSave
		// are seen by other screens without a reload.
		Profile p = app.getProfile();
		// A blank or whitespace-only contact name keeps the first/last name layout; otherwise the
		// contact row replaces both name rows.
		if(!p.getContactName().trim().equals("")) {
            isContactName = true;
            edtContactName.setText(p.getContactName());
            rowContactName.setVisibility(View.VISIBLE);
            tvLineName.setVisibility(View.GONE);
            rowFirstName.setVisibility(View.GONE);
            rowLastName.setVisibility(View.GONE);
        }else{
            edtFirstName.setText(p.getFistName());
            edtLastName.setText(p.getLastName());
        }
		edtCompanyName.setText(p.getCompanyName());
		edtJobtitle.setText(p.getJobTitle());
		edtJobtitle.setHint("");


        // The switch is on for any stored value other than 1, matching the "0" when on and "1"
        // when off that TaskProcess sends and that onPostExecute stores.
        swAllow.setChecked(p.getPassengerPicture()!=1 ? true : false);
        btnTakePicture.setVisibility(View.VISIBLE);
        btnDelete.setVisibility(View.VISIBLE);

		// Flags for first name, last name, contact name and company name, one character each
		String sCustomerProfileAllowToUpdateOption = app.getLoginP().getBookerProfileAllowToUpdateOption();
		// For example "1011" allows first name, contact name and company but not last name; with
		// an empty string all four flags keep their default false, so only the job title becomes
		// editable.
		if(!sCustomerProfileAllowToUpdateOption.equals("")) {
            if (sCustomerProfileAllowToUpdateOption.substring(0, 1).equals("1"))
                isAllowEditFirstName = true;
            else
                isAllowEditFirstName = false;
            if (sCustomerProfileAllowToUpdateOption.substring(1, 2).equals("1"))
                isAllowEditLastName = true;
            else
                isAllowEditLastName = false;
            if (sCustomerProfileAllowToUpdateOption.substring(2, 3).equals("1"))
                isAllowEditContactName = true;
            else
                isAllowEditContactName = false;
            if (sCustomerProfileAllowToUpdateOption.substring(3, 4).equals("1"))
                isAllowEditCompanyName = true;
            else
                isAllowEditCompanyName = false;
        }
		
		// All fields start read-only; pressing Edit calls setEnable(true), which turns on the job
		// title plus only the allowed fields.
		edtLastName.setEnabled(false);
		edtFirstName.setEnabled(false);
		edtContactName.setEnabled(false);
		edtCompanyName.setEnabled(false);
		edtJobtitle.setEnabled(false);


        // ChauffeurLabel
        if(!app.getLoginP().getChauffeurLabel().equals("")) {
            // Only the literal lowercase word "chauffeur" in the header is replaced; an empty
            // label leaves the layout text as it is.
            String sHeader = TextView01.getText().toString().replace("chauffeur", app.getLoginP().getChauffeurLabel());
            TextView01.setText(sHeader);
        }



        // Web service to load image
        if(app.isA5_General_FirstLoad()) {
            // Cleared so that a recreated activity does not download again; saveDataFromUI sets it
            // back to true when the screen is left, so the next visit reloads the photo.
            app.setA5_General_FirstLoad(false);
            new TaskProcess().execute(LOAD_IMAGE_PASSENGER);
        }
	}
	
	
	private void getComponent(){
		// Only the first bottom button is used, as Back; the others stay in the layout but are
		// hidden.
		Button btnBottom2 = (Button)findViewById(R.id.btn_bottom_2);
		Button btnBottom3 = (Button)findViewById(R.id.btn_bottom_3);
		Button btnBottom4 = (Button)findViewById(R.id.btn_bottom_4);
		btnBottom2.setVisibility(View.INVISIBLE);
		btnBottom3.setVisibility(View.INVISIBLE);
		btnBottom4.setVisibility(View.INVISIBLE);


        tvLineName = (TextView) findViewById(R.id.tvLineName);
        rowFirstName = (TableRow) findViewById(R.id.rowFirstName);
        rowLastName = (TableRow) findViewById(R.id.rowLastName);
        rowContactName = (TableRow) findViewById(R.id.rowContactName);
        // Hidden by default; LoadData shows it only for a contact-name profile.
        rowContactName.setVisibility(View.GONE);

		tvTitle = (TextView)findViewById(R.id.tvTitle);
		tvTitle.setText("General Info");
		btnTakePicture = (Button)findViewById(R.id.btnTakePicture);
		btnDelete = (Button)findViewById(R.id.btnDelete);
		imagePassenger = (ImageView)findViewById(R.id.imagePassenger);
		linearImagePassenger = (FrameLayout) findViewById(R.id.linearImagePassenger);
		swAllow = (MySwitch)findViewById(R.id.swAllow);
		
		// The edit state is kept in this button's text, which onClick and onBackPressed compare
		// against "Edit" and "Done".
		btnDoneEdit = (Button)findViewById(R.id.btn_top_2);
		btnDoneEdit.setText("Edit");
		btnDoneEdit.setBackgroundResource(R.drawable.button_black);
		btnDoneEdit.setVisibility(View.VISIBLE);
		btnBack = (Button)findViewById(R.id.btn_bottom_1);
        Button btnRight = (Button) findViewById(R.id.btn_top_1);
        btnRight.setVisibility(View.INVISIBLE);
		NOTE.setTextFont(this, Color.BLACK, btnBack, btnDelete);
		edtCompanyName = (EditText)findViewById(R.id.edtCompanyName);
		edtFirstName = (EditText) findViewById(R.id.edtFirstName);
		edtLastName = (EditText) findViewById(R.id.edtLastName);
		edtJobtitle = (EditText) findViewById(R.id.edtJobtitle);
		edtContactName = (EditText) findViewById(R.id.edtContactName);
        TextView01 = (TextView) findViewById(R.id.TextView01);
		NOTE.setTextFont(this, Color.BLACK, edtCompanyName, edtFirstName, edtLastName, edtJobtitle, edtContactName);
		

		btnBack.setOnClickListener(this);
		btnDoneEdit.setOnClickListener(this);
		btnTakePicture.setOnClickListener(this);
		btnDelete.setOnClickListener(this);


        /* checking image */
        swAllow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Every checked change starts the encrypted option task, which first uploads a pending
            // photo and then, on its follow-up run, sends the switch value.
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                new TaskProcess().execute(ALLOW_CHAUFFEUR_EN);
            }
        });
	}
	
	/**
	 * Hides the keyboard for each field before toggling, so no field keeps the keyboard after
	 * editing ends.
	 */
	private void setEnableUI(boolean b){
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edtCompanyName.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		imm.hideSoftInputFromWindow(edtFirstName.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		imm.hideSoftInputFromWindow(edtLastName.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		imm.hideSoftInputFromWindow(edtContactName.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		imm.hideSoftInputFromWindow(edtJobtitle.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		
		setEnable(b);
	}
	
	/**
	 * The job title always follows b; every other field changes only when its flag is set, so a
	 * field whose flag is false stays disabled as LoadData left it.
	 */
	private void setEnable(boolean b){
		edtJobtitle.setEnabled(b);
		if(isAllowEditCompanyName)
			edtCompanyName.setEnabled(b);
		if(isAllowEditContactName)
			edtContactName.setEnabled(b);
		if(isAllowEditFirstName)
			edtFirstName.setEnabled(b);
		if(isAllowEditLastName)
			edtLastName.setEnabled(b);
	}
	
	
	private void onFinishActivity(){
		finish();
	}
	
	
	// OVERRIDE FUNCTIONS
	@Override
	public void onBackPressed() {
		// A second back press while a task or dialog is running is ignored.
		if(!isBusy) {
            isBusy = true;
            // Leaving during editing first switches the screen back to read-only.
            if (btnDoneEdit.getText().equals("Done")) {
                btnDoneEdit.setText("Edit");
                btnDoneEdit.setBackgroundResource(R.drawable.button_black);
                setEnableUI(false);
            }

            // On success the upload task runs and its onPostExecute calls saveDataFromUI, which
            // finishes the activity, so isBusy is not cleared on this path.
            if (ValidateDataFromUI())
                new TaskProcess().execute(UPLOAD_IMAGE_PASSENGER);
            else {
                isBusy = false;
                NOTE.creatMsgBox(this, "Error", sNote, "OK");
            }
        }
	}
	
    /**
     * Returns true or false for the two documented results and throws for any other value instead
     * of guessing.
     */
    public boolean isPermissionGranted(String permission) {
        int result = ContextCompat.checkSelfPermission(this, permission);

        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        else if (result == PackageManager.PERMISSION_DENIED) {
            return false;
        }
        else {
            throw new IllegalStateException("Cannot check permission " + permission);
        }
    }
	
	// EVENTS
    static final String CAMERA = android.Manifest.permission.CAMERA;


	@Override
	public void onClick(View v) {
		// Without a network every button, Back included, is ignored.
		if(!NOTE.isNetworkAvailable(this))
			return;
		
		if(v == btnBack)
			onBackPressed();
		else if(v == btnDoneEdit) {
			// Switches between read-only and editing; the text and background change together, so
			// both always reflect the same state.
			if(btnDoneEdit.getText().equals("Edit")) {
				btnDoneEdit.setText("Done");
				btnDoneEdit.setBackgroundResource(R.drawable.button_blue);
				setEnableUI(true);
			}
			else {
				btnDoneEdit.setText("Edit");
				btnDoneEdit.setBackgroundResource(R.drawable.button_black);
				setEnableUI(false);
			}
		} else if(v == btnTakePicture) {
            if(!isBusy) {
                isBusy = true;
                // take a photo
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!isPermissionGranted(CAMERA)) {
                        ActivityCompat.requestPermissions(this, new String[]{CAMERA}, 225);
                        isBusy = false;
                    } else {
                        // Q and later write the photo into the app's own pictures directory, N to
                        // P into the external storage root, both through the FileProvider
                        // authority; older versions pass a plain file Uri. onActivityResult reads
                        // back using the same Q test.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            Uri photoURI = FileProvider.getUriForFile(this, "com.cyreTra.Main_iUPC.provider", new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/cyreTra_temp.jpg"));
                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                            // The flags let the camera app write to and read the content Uri that
                            // FileProvider hands out.
                            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            startActivityForResult(cameraIntent, PICTURE_RESULT);
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Uri photoURI = FileProvider.getUriForFile(this, "com.cyreTra.Main_iUPC.provider", new File(Environment.getExternalStorageDirectory() + "/cyreTra_temp.jpg"));
                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            startActivityForResult(cameraIntent, PICTURE_RESULT);
                        } else {
                            Uri photoURI = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/cyreTra_temp.jpg"));
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                            startActivityForResult(intent, PICTURE_RESULT);
                        }
                    }
                }
                else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri photoURI = FileProvider.getUriForFile(this, "com.cyreTra.Main_iUPC.provider", new File(Environment.getExternalStorageDirectory() + "/cyreTra_temp.jpg"));
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivityForResult(cameraIntent, PICTURE_RESULT);
                    } else {
                        Uri photoURI = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/cyreTra_temp.jpg"));
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        startActivityForResult(intent, PICTURE_RESULT);
                    }
                }
            }
		}

        else if(v == btnDelete) {
            if(!isBusy) {
                isBusy = true;
                // Both dialog buttons share one listener; only the right button (YES) deletes.
                NOTE.MsgBox_Chuan(A5_Profile_General.this, 0, "", 0, "Continue to delete your image?", "NO", "YES", new OnEventDialogInterface() {
                    @Override
                    public void returnDialong_ButtonLeftRight(final Dialog dialog, Button btnLeft, final Button btnRight) {
                        // Each button ends in dialog.cancel(), which fires this listener, so
                        // isBusy is cleared whether the user confirms or declines.
                        dialog.setOnCancelListener(new OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface arg0) {
                                isBusy = false;
                            }
                        });

                        OnClickListener event = new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v == btnRight) {
                                    ((MyApp) getApplicationContext()).setA5_General_NeedUpload(false);
                                    linearImagePassenger.setVisibility(View.GONE);
                                    swAllow.setEnabled(false);
                                    new TaskProcess().execute(DELETE_IMAGE_EN);
                                }
                                dialog.cancel();
                            }
                        };
                        btnLeft.setOnClickListener(event);
                        btnRight.setOnClickListener(event);
                    }
                });
            }
        }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cleared for any result, including a cancelled capture, so the camera button works again.
		isBusy = false;
		if (resultCode == RESULT_OK && requestCode == PICTURE_RESULT) {
            // The directory matches the one onClick gave the camera for the same Android version.
            String sPath = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "" : Environment.getExternalStorageDirectory() + "";
            bitmapNEW = Connect.getImage(sPath + "/cyreTra_temp.jpg");
            if(bitmapNEW != null) {
                ((MyApp) getApplicationContext()).setA5_General_NeedUpload(true);
                linearImagePassenger.setVisibility(View.VISIBLE);
                swAllow.setEnabled(true);
                Load_Image();
            }
        }
	}
	
	
	// FUNTIONS
	private boolean ValidateDataFromUI(){
        // Only the fields visible in the current layout are required; the job title and company
        // may be empty.
        if (isContactName) {
            if (edtContactName.getText().toString().trim().equals("")) {
                sNote = "Contact Name cannot be empty!";
                return false;
            }
        } else {
            if (edtFirstName.getText().toString().trim().equals("")) {
                sNote = "First Name cannot be empty!";
                return false;
            } else if (edtLastName.getText().toString().trim().equals("")) {
                sNote = "Last Name cannot be empty!";
                return false;
            }
        }
		return true;
	}
	
	/**
	 * Called only from onPostExecute after the upload step, so the screen closes after any pending
	 * photo has been sent.
	 */
	private void saveDataFromUI(){
		boolean isChange = false;

        MyApp app = (MyApp) getApplicationContext();
        Profile p = app.getProfile();

		// Validate change information of company, first name, last name, job title
        if (!edtCompanyName.getText().toString().equalsIgnoreCase(p.getCompanyName()))
            isChange = true;

        if (isContactName) {
            if (!edtContactName.getText().toString().equalsIgnoreCase(p.getContactName()))
                isChange = true;
        }  else {
            if (!edtFirstName.getText().toString().equalsIgnoreCase(p.getFistName()))
                isChange = true;
            if (!edtLastName.getText().toString().equalsIgnoreCase(p.getLastName()))
                isChange = true;
        }

        if (!edtJobtitle.getText().toString().equalsIgnoreCase(p.getJobTitle()))
            isChange = true;


        if (isChange)
            createDataForSave();

        // FirstLoad true makes the next opening download the photo again; the upload flag is
        // cleared because any pending photo has just been sent.
        app.setA5_General_FirstLoad(true);
		app.setA5_General_NeedUpload(false);
		// The caller gets isContactName, sSaveData (empty when nothing changed) and sTrue, the
		// change flag, on the same intent that started this screen.
		Intent intent = getIntent();
        intent.putExtra("isContactName", isContactName);
		intent.putExtra("sSaveData", sSaveData);
		intent.putExtra("sTrue", isChange);
		setResult(RESULT_OK, intent);
		onFinishActivity();
	}
	
	/**
	 * Updates the shared profile in place and builds sSaveData as key[=]value pairs joined by [!];
	 * for example company "Acme", contact "Jo", title "CEO" gives
	 * "Company[=]Acme[!]ContactName[=]Jo[!]Title[=]CEO".
	 */
	private void createDataForSave(){
        Profile p = ((MyApp)getApplicationContext()).getProfile();

        p.setCompanyName(edtCompanyName.getText().toString());
        p.setJobTitle(edtJobtitle.getText().toString());

        if(isContactName)
        {
            p.setContactName(edtContactName.getText().toString());

            sSaveData = "Company[=]" + edtCompanyName.getText().toString()
                    + "[!]ContactName[=]" + edtContactName.getText().toString()
                    + "[!]Title[=]" + edtJobtitle.getText().toString();
        }
        else {
            p.setFistName(edtFirstName.getText().toString());
            p.setLastName(edtLastName.getText().toString());

            sSaveData = "Company[=]" + edtCompanyName.getText().toString()
                    + "[!]First_Name[=]" + edtFirstName.getText().toString()
                    + "[!]Last_Name[=]" + edtLastName.getText().toString()
                    + "[!]Title[=]" + edtJobtitle.getText().toString();
        }

	}

    /**
     * Fixes the width at 332 px and keeps the aspect ratio with integer math; for a 640x480 photo
     * the height is 480*332/640 = 249.
     */
    private void Load_Image(){
		if(bitmapNEW != null){
			Drawable drawable = new BitmapDrawable(bitmapNEW);
			int width = drawable.getMinimumWidth();
			int height = drawable.getMinimumHeight();
			int NEWwidth = 332;
			int NEWheight = height * NEWwidth / width;
			imagePassenger.setImageBitmap(bitmapNEW);
			imagePassenger.getLayoutParams().height = NEWheight;
			imagePassenger.getLayoutParams().width = NEWwidth;
			imagePassenger.requestLayout();
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The photo is stored under "callbacksReload" and read back on recreation, so a taken
		// photo survives rotation and Load_Image redraws it.
		outState.putParcelable("callbacksReload", bitmapNEW);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		bitmapNEW = savedInstanceState.getParcelable("callbacksReload");
		Load_Image();
	}

	@Override
	@SuppressLint("Override")
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Any other request code belongs to a different request and is ignored.
		if (requestCode != 225)
			return;

		// camera permission granted: open the camera
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				Uri photoURI = FileProvider.getUriForFile(this, "com.cyreTra.Main_iUPC.provider", new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/cyreTra_temp.jpg"));
				Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
				cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				startActivityForResult(cameraIntent, PICTURE_RESULT);
			} else {
				Uri photoURI = FileProvider.getUriForFile(this, "com.cyreTra.Main_iUPC.provider", new File(Environment.getExternalStorageDirectory() + "/cyreTra_temp.jpg"));
				Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
				cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				startActivityForResult(cameraIntent, PICTURE_RESULT);
			}
		}
	}


	private class TaskProcess extends AsyncTask<Integer, String, String> {
        private MyProcessBar ProgressBar;

		@Override
		protected void onPreExecute() {
			// When offline the task is cancelled, so onCancelled later dismisses the progress bar
			// and clears isBusy.
			if(!NOTE.isNetworkAvailable(A5_Profile_General.this))
				cancel(true);
			ProgressBar = new MyProcessBar(A5_Profile_General.this, android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}
		
		@Override
		protected void onCancelled() {
            ProgressBar.dismiss();
            isBusy = false;
			MyLog.w("TASK CANCEL", "Error ............................");
		}

		@Override
		protected String doInBackground(Integer... params) {
			MyApp app = ((MyApp) getApplicationContext());
			String sURL = app.getURL(A5_Profile_General.this);
            int nCustID = app.getLoginP().getCustomerID();
			
			if(params[0] == LOAD_IMAGE_PASSENGER) {
				// Strips "service.svc" from the service URL and appends
				// "ProfileImages/<customerID>.jpg", so for customer 42 the image sits beside the
				// service at ProfileImages/42.jpg.
				String sImageURL = sURL.replace("service.svc", "") + "ProfileImages/" + app.getLoginP().getCustomerID() + ".jpg";
				// Overwrites bitmapNEW, which onPostExecute checks to decide whether the photo
				// frame is shown.
				bitmapNEW = Connect.DownLoadImageByURL(sImageURL, A5_Profile_General.this, nCustID + ".jpg");
			}
			else if(params[0] == UPLOAD_IMAGE_PASSENGER) {
                // upload image, after that save other information
                if (bitmapNEW != null && app.isA5_General_NeedUpload()) {
                    // Renders the ImageView at its current on-screen size into a new ARGB_8888
                    // bitmap, so the upload is the scaled preview rather than the bitmap read from
                    // the camera file.
                    Bitmap b = android.graphics.Bitmap.createBitmap(imagePassenger.getWidth(), imagePassenger.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(b);
                    imagePassenger.draw(canvas);
                    Connect.UploadImagePassenger(A5_Profile_General.this, b, app.getLoginP().getCustomerID() + ".jpg");
                }
			}
			else if(params[0] == DELETE_IMAGE) {
                HashMap<String, String> param = new HashMap<>();
                param.put("sUIUD", app.getsUIUD());
                param.put("sUserID", app.getsUserID());
                param.put("sCustomerID", app.getsCustomerID());
                param.put("sRequestType", "DELETEIMAGE");
                param.put("sData", "");
                return params[0] + "\ufffd" + Connect.WebService(sURL, "processCustomerProfile", param);
            }
            else if(params[0] == DELETE_IMAGE_EN) {
                HashMap<String, String> param = new HashMap<>();
                // Fields are joined with "[[ENCRYPT]]" in the order session id, user id, request
                // type, customer id; one more separator is appended before encryption and "102_"
                // is prefixed to the result.
                String sTokenizedParams = app.getsUIUD() + "[[ENCRYPT]]";
                sTokenizedParams += app.getsUserID() + "[[ENCRYPT]]";
                sTokenizedParams += "DELETEIMAGE[[ENCRYPT]]";
                sTokenizedParams += app.getsCustomerID() + "[[ENCRYPT]]";

                sTokenizedParams = "102_" + NOTE.encryptEN(sTokenizedParams + "[[ENCRYPT]]");
                param.put("TokenizedParams", sTokenizedParams);
                return params[0] + "\ufffd" + Connect.WebService(sURL, "processCustomerProfileEN", param);
            }
            else if(params[0] == ALLOW_CHAUFFEUR) {
                // upload image, after that save other information
                if (bitmapNEW != null && app.isA5_General_NeedUpload()) {
                    // Cleared before the upload so that the follow-up run started from
                    // onPostExecute takes the else branch and sends the switch value.
                    app.setA5_General_NeedUpload(false);
                    Bitmap b = android.graphics.Bitmap.createBitmap(imagePassenger.getWidth(), imagePassenger.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(b);
                    imagePassenger.draw(canvas);
                    Connect.UploadImagePassenger(A5_Profile_General.this, b, app.getLoginP().getCustomerID() + ".jpg");
                }

                // send the passenger picture option
                else {
                    HashMap<String, String> param = new HashMap<>();
                    param.put("sUIUD", app.getsUIUD());
                    param.put("sUserID", app.getsUserID());
                    param.put("sCustomerID", app.getsCustomerID());
                    param.put("sRequestType", "PASSENGERPICTURE");
                    // "0" when the switch is on and "1" when off, the same mapping LoadData reads.
                    param.put("sData", swAllow.isChecked() ? "0" : "1");
                    return params[0] + "\ufffd" + Connect.WebService(sURL, "processCustomerProfile", param);
                }
            }
			else if(params[0] == ALLOW_CHAUFFEUR_EN) {
				// upload image, after that save other information
				if (bitmapNEW != null && app.isA5_General_NeedUpload()) {
					// Cleared first for the same reason as in the plain branch: the rerun
					// triggered by the "true" result must send the option, not upload again.
					app.setA5_General_NeedUpload(false);
					Bitmap b = android.graphics.Bitmap.createBitmap(imagePassenger.getWidth(), imagePassenger.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(b);
					imagePassenger.draw(canvas);
					Connect.UploadImagePassenger(A5_Profile_General.this, b, app.getLoginP().getCustomerID() + ".jpg");
				}

				// send the passenger picture option
				else {
					HashMap<String, String> param = new HashMap<>();
					String sTokenizedParams = app.getsUIUD() + "[[ENCRYPT]]";
					sTokenizedParams += app.getsUserID() + "[[ENCRYPT]]";
					sTokenizedParams += "PASSENGERPICTURE[[ENCRYPT]]";
					sTokenizedParams += app.getsCustomerID() + "[[ENCRYPT]]";
					// Five fields each end with the separator: session id, user id, request type,
					// customer id and the switch value.
					sTokenizedParams += (swAllow.isChecked() ? "0" : "1") + "[[ENCRYPT]]";

					sTokenizedParams = "102_" + NOTE.encryptEN(sTokenizedParams);
					param.put("TokenizedParams", sTokenizedParams);
					return params[0] + "\ufffd" + Connect.WebService(sURL, "processCustomerProfileEN", param);
				}
			}
			return params[0] + "\ufffd"+"true";
		}

		@Override
		protected void onPostExecute(String result) {
            ProgressBar.dismiss();

			String[] params = result.split("\ufffd");
			// A missing or blank reply skips every follow-up, so the photo frame and profile stay
			// unchanged.
			if(params.length > 1 && !params[1].trim().equals("")) {
                // A failed download leaves bitmapNEW null, which hides the frame and locks the
                // switch.
                if (params[0].equals("" + LOAD_IMAGE_PASSENGER)) {
                    if(bitmapNEW != null)
                    {
                        linearImagePassenger.setVisibility(View.VISIBLE);
                        swAllow.setEnabled(true);
                        Load_Image();
                    }
                    else
                    {
                        linearImagePassenger.setVisibility(View.GONE);
                        swAllow.setEnabled(false);
                    }
                } else if (params[0].equals("" + UPLOAD_IMAGE_PASSENGER)) {
                    // Last step of leaving the screen: saves the fields, sets the result and
                    // finishes.
                    saveDataFromUI();
                } else if (params[0].equals("" + DELETE_IMAGE) || params[0].equals("" + DELETE_IMAGE_EN)) {
                    // nothing to do after deleting the image
                } else if (params[0].equals("" + ALLOW_CHAUFFEUR)) {
                    // "true" here means the first run only uploaded a pending photo; the task runs
                    // again and, with the upload flag now cleared, sends the switch value.
                    if (params[1].equals("true")) {
                        new TaskProcess().execute(ALLOW_CHAUFFEUR);
                    } else {
                        Profile p = ((MyApp) getApplicationContext()).getProfile();
                        // Stores 1 when the switch is off and 0 when on, keeping the profile in
                        // line with what was sent.
                        p.setPassengerPicture(!swAllow.isChecked() ? 1 : 0);
                    }
                } else if (params[0].equals("" + ALLOW_CHAUFFEUR_EN)) {
					// Same two-step path for the encrypted call: upload first, then a rerun sends
					// PASSENGERPICTURE, and any other reply records the switch state in the
					// profile.
					if (params[1].equals("true")) {
						new TaskProcess().execute(ALLOW_CHAUFFEUR_EN);
					} else {
						Profile p = ((MyApp) getApplicationContext()).getProfile();
						p.setPassengerPicture(!swAllow.isChecked() ? 1 : 0);
					}
				}
			}
		}
	}

}
