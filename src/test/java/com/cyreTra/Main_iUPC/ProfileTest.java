package com.cyreTra.Main_iUPC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.cyreTra.AppHarness;
import com.cyreTra.Database.Database;
import com.cyreTra.Util.MyProcessBar;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The profile: each part opened from the menu's Preferences, saved, and shown again on the next load.
 * Real image decoding, so that a missing photo is seen as missing.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends AppHarness
{
	// ---------------------------------------------------------------- how a user moves through the screens

	/** the menu's Preferences: the profile screen, once it has loaded the profile */
	private A5_Profile preferences(A3_menu menu)
	{
		return open(menu, R.id.btnPreferences, A5_Profile.class);
	}

	/** clicks the button and returns the screen it opens, once that has loaded */
	private static <T extends Activity> T open(Activity from, int button, Class<T> screen)
	{
		from.findViewById(button).performClick();
		T next = follow(from, screen);
		settle();
		return next;
	}

	/** waits until no screen shows the progress of a background task */
	private static void settle()
	{
		waitUntil("the background work", () -> {
			for (Dialog d : ShadowDialog.getShownDialogs())
			{
				if (d instanceof MyProcessBar && d.isShowing())
				{
					return false;
				}
			}
			return true;
		});
	}

	/** hands the result of a screen that closed back to the one that opened it */
	private static void back(Activity parent, Activity child)
	{
		settle();
		assertTrue(child.getClass().getSimpleName() + " closed", child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		settle();
	}

	/** leaves the profile with Back (which saves it) and opens it again from the menu it returns to */
	private A5_Profile saveAndReopen(A5_Profile profile)
	{
		profile.findViewById(R.id.btn_bottom_1).performClick();
		return preferences(follow(profile, A3_menu.class));
	}

	/** the stored customer jdoe */
	private JSONObject jdoe()
	{
		return stub.customer(stub.provider("UPC"), "jdoe");
	}

	private static void type(Activity screen, int id, String text)
	{
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static boolean checked(Activity screen, int id)
	{
		return ((CompoundButton) screen.findViewById(id)).isChecked();
	}

	/** logs in to UPC as the login screen does, with the provider's service reached over HTTPS */
	private A3_menu logInOverHttps(String user, String password) throws Exception
	{
		chooseProvider("UPC");
		ContentValues values = new ContentValues();
		values.put("WebServiceURL", stub.providerHttpsURL("UPC"));
		Database db = new Database(app);
		db.open();
		db.updateRecordsInDB("Provider", values, "id = 1", null);
		db.close();
		A2_login login = loginScreen(user, password);
		login.findViewById(R.id.btnLogin).performClick();
		return follow(login, A3_menu.class);
	}

	/** the text a dialog shows */
	private static String dialogText()
	{
		settle();
		return shownText(lastDialog().getWindow().getDecorView());
	}

	// ---------------------------------------------------------------- jobs

	@Test
	public void generalInfoIsSavedAndComesBack() throws Exception
	{
		shadowOf(app).grantPermissions(A5_Profile.WRITE_EXTERNAL_STORAGE, A5_Profile.READ_EXTERNAL_STORAGE);
		A5_Profile profile = preferences(logIn("jdoe", "secret1"));
		A5_Profile_General general = open(profile, R.id.btnGeneralInfo, A5_Profile_General.class);
		assertEquals("John", text(general, R.id.edtFirstName));
		assertEquals("Acme Corp", text(general, R.id.edtCompanyName));
		general.findViewById(R.id.btn_top_2).performClick();
		type(general, R.id.edtLastName, "");
		general.findViewById(R.id.btn_bottom_1).performClick();
		assertTrue(dialogText().contains("Last Name cannot be empty!"));
		assertFalse(general.isFinishing());

		type(general, R.id.edtLastName, "Dowe");
		type(general, R.id.edtCompanyName, "Acme Inc");
		type(general, R.id.edtJobtitle, "CFO");
		general.findViewById(R.id.btn_bottom_1).performClick();
		back(profile, general);

		profile = saveAndReopen(profile);
		assertEquals("Dowe", jdoe().getString("Last_Name"));
		assertEquals("Acme Inc", jdoe().getString("Company"));
		general = open(profile, R.id.btnGeneralInfo, A5_Profile_General.class);
		assertEquals("John", text(general, R.id.edtFirstName));
		assertEquals("Dowe", text(general, R.id.edtLastName));
		assertEquals("Acme Inc", text(general, R.id.edtCompanyName));
		assertEquals("CFO", text(general, R.id.edtJobtitle));
	}

	@Test
	public void passengerPhotoIsTakenUploadedShownHiddenFromTheChauffeurAndDeleted() throws Exception
	{
		A5_Profile profile = preferences(logInOverHttps("jdoe", "secret1"));
		// the storage permission first, then the camera's, as the system asks the user for them
		profile.findViewById(R.id.btnGeneralInfo).performClick();
		assertEquals(A5_Profile.WRITE_EXTERNAL_STORAGE, shadowOf(profile).getLastRequestedPermission().requestedPermissions[0]);
		shadowOf(app).grantPermissions(A5_Profile.WRITE_EXTERNAL_STORAGE, A5_Profile.READ_EXTERNAL_STORAGE);
		profile.onRequestPermissionsResult(225, new String[] { A5_Profile.WRITE_EXTERNAL_STORAGE },
				new int[] { PackageManager.PERMISSION_GRANTED });
		A5_Profile_General general = follow(profile, A5_Profile_General.class);
		settle();
		assertEquals(View.GONE, general.findViewById(R.id.linearImagePassenger).getVisibility());

		general.findViewById(R.id.btnTakePicture).performClick();
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		general.onRequestPermissionsResult(225, new String[] { Manifest.permission.CAMERA }, new int[] { PackageManager.PERMISSION_GRANTED });
		Intent camera = shadowOf(general).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// the camera app writes its picture into the file the app shared with it
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals("com.cyreTra.Main_iUPC.provider", output.getAuthority());
		Bitmap picture = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.BLUE);
		try (OutputStream out = new FileOutputStream(new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "cyreTra_temp.jpg")))
		{
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(general).receiveResult(camera, Activity.RESULT_OK, null);
		settle();
		assertEquals(View.VISIBLE, general.findViewById(R.id.linearImagePassenger).getVisibility());

		// not shown to the chauffeur: the photo is uploaded first, then the choice is sent
		((CompoundButton) general.findViewById(R.id.swAllow)).setChecked(false);
		settle();
		assertTrue(stub.uploads.containsKey("UPC/ProfileImages/1001.jpg"));
		assertEquals(1, jdoe().getInt("PassengerPicture"));
		general.findViewById(R.id.btn_bottom_1).performClick();
		back(profile, general);

		profile = saveAndReopen(profile);
		general = open(profile, R.id.btnGeneralInfo, A5_Profile_General.class);
		assertEquals(View.VISIBLE, general.findViewById(R.id.linearImagePassenger).getVisibility());
		assertTrue(((ImageView) general.findViewById(R.id.imagePassenger)).getDrawable() instanceof BitmapDrawable);
		assertFalse(checked(general, R.id.swAllow));

		general.findViewById(R.id.btnDelete).performClick();
		lastDialog().findViewById(R.id.btnYes).performClick();
		settle();
		assertFalse(stub.uploads.containsKey("UPC/ProfileImages/1001.jpg"));
		general.findViewById(R.id.btn_bottom_1).performClick();
		back(profile, general);
		profile = saveAndReopen(profile);
		general = open(profile, R.id.btnGeneralInfo, A5_Profile_General.class);
		assertEquals(View.GONE, general.findViewById(R.id.linearImagePassenger).getVisibility());
	}

	@Test
	public void noteIsSavedAndComesBack() throws Exception
	{
		A5_Profile profile = preferences(logIn("jdoe", "secret1"));
		A5_Profile_Note note = open(profile, R.id.btnNote, A5_Profile_Note.class);
		note.findViewById(R.id.btn_top_2).performClick();
		type(note, R.id.edtNote, "Water, no music");
		((CompoundButton) note.findViewById(R.id.swAutoInsert)).setChecked(false);
		note.findViewById(R.id.btn_bottom_1).performClick();
		back(profile, note);

		profile = saveAndReopen(profile);
		assertEquals("Water, no music", jdoe().getString("Notes"));
		assertEquals("1", jdoe().getString("AutoInsertNote"));
		note = open(profile, R.id.btnNote, A5_Profile_Note.class);
		assertEquals("Water, no music", text(note, R.id.edtNote));
		assertFalse(checked(note, R.id.swAutoInsert));
	}
}
