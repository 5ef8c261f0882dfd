package com.cyreTra.Main_iUPC;

import static java.util.Arrays.asList;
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
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.cyreTra.Adapter.Adapter_Profile_Default_Setting_Payment_History;
import com.cyreTra.AppHarness;
import com.cyreTra.Database.Database;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.WheelView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

	/** the screens this test started, to close them as Android does */
	private final Map<Activity, ActivityController<? extends Activity>> screens = new HashMap<Activity, ActivityController<? extends Activity>>();

	/** clicks the button and returns the screen it opens, once that has loaded */
	private <T extends Activity> T open(Activity from, int button, Class<T> screen)
	{
		from.findViewById(button).performClick();
		return opened(from, screen);
	}

	/** the screen of that class the other one started, started as Android does, once it has loaded */
	private <T extends Activity> T opened(Activity from, Class<T> screen)
	{
		ActivityController<T> controller = Robolectric.buildActivity(screen, started(from, screen)).setup();
		screens.put(controller.get(), controller);
		settle();
		return controller.get();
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

	/** hands the result of a screen that closed back to the one that opened it, then lets the closed one go */
	private void back(Activity parent, Activity child)
	{
		settle();
		assertTrue(child.getClass().getSimpleName() + " closed", child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		settle();
		screens.remove(child).pause().stop().destroy();
	}

	/** the row of a list at that position, as the list shows it */
	private static View row(ListView list, int position)
	{
		shadowOf(list).populateItems();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** the texts of a list's rows, one line a row */
	private static List<String> rows(ListView list)
	{
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
		{
			rows.add(shownText(list.getAdapter().getView(i, null, list)).replace('\n', '|'));
		}
		return rows;
	}

	/** leaves the profile with Back (which saves it) and opens it again from the menu it returns to */
	private A5_Profile saveAndReopen(A5_Profile profile)
	{
		profile.findViewById(R.id.btn_bottom_1).performClick();
		return preferences(opened(profile, A3_menu.class));
	}

	/** the stored customer jdoe */
	private JSONObject jdoe()
	{
		return stub.customer(stub.provider("UPC"), "jdoe");
	}

	/** types into a field, which the screen must let the user edit */
	private static void type(Activity screen, int id, String text)
	{
		EditText field = screen.findViewById(id);
		assertTrue(field.isEnabled() && field.getVisibility() == View.VISIBLE);
		field.setText(text);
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

	/** the dialog on screen that says that (dialogs of other work may show too) */
	private static Dialog shown(String message)
	{
		return dialogSaying(message);
	}

	/** the picker on screen */
	private static Dialog picker()
	{
		return dialog("a picker", d -> wheelOf(d.getWindow().getDecorView()) != null);
	}

	/** turns the wheel of the picker on screen to that item and clicks the button that takes it */
	private static void pick(String item, int button)
	{
		Dialog dialog = picker();
		WheelView wheel = wheelOf(dialog.getWindow().getDecorView());
		int i = 0;
		while (!wheel.getViewAdapter().getItemText(i).equals(item))
		{
			i++;
		}
		wheel.setCurrentItem(i);
		dialog.findViewById(button).performClick();
		settle();
	}

	private static WheelView wheelOf(View view)
	{
		if (view instanceof WheelView)
		{
			return (WheelView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
		{
			WheelView wheel = wheelOf(((ViewGroup) view).getChildAt(i));
			if (wheel != null)
			{
				return wheel;
			}
		}
		return null;
	}

	/** the list's row at that position, clicked */
	private static void click(ListView list, int position)
	{
		list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
		settle();
	}

	/** turns the expiry wheels of the picker on screen to that month and year, and takes them */
	private static void expiry(int month, int year)
	{
		Dialog dialog = picker();
		((WheelView) dialog.findViewById(R.id.month)).setCurrentItem(month - 1);
		((WheelView) dialog.findViewById(R.id.year)).setCurrentItem(year);
		dialog.findViewById(R.id.btn_top_2).performClick();
		settle();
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
		shown("Last Name cannot be empty!").findViewById(R.id.btnNo).performClick();
		assertFalse(general.isFinishing());

		general.findViewById(R.id.btn_top_2).performClick();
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
		A5_Profile_General general = opened(profile, A5_Profile_General.class);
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
		shown("Continue to delete your image?").findViewById(R.id.btnYes).performClick();
		settle();
		assertFalse(stub.uploads.containsKey("UPC/ProfileImages/1001.jpg"));
		general.findViewById(R.id.btn_bottom_1).performClick();
		back(profile, general);
		profile = saveAndReopen(profile);
		general = open(profile, R.id.btnGeneralInfo, A5_Profile_General.class);
		assertEquals(View.GONE, general.findViewById(R.id.linearImagePassenger).getVisibility());
	}

	@Test
	public void contactWithCountryAndStateIsSavedAndComesBack() throws Exception
	{
		A5_Profile profile = preferences(logIn("jdoe", "secret1"));
		A5_Profile_Contact contact = open(profile, R.id.btnContactInfo, A5_Profile_Contact.class);
		assertEquals("Massachusetts", text(contact, R.id.edtState));
		assertEquals("(617) 555-1234", text(contact, R.id.edtMobilePhone));
		contact.findViewById(R.id.btn_top_2).performClick();
		type(contact, R.id.edtEmail, "john.doe@mail.example");
		type(contact, R.id.edtMobilePhone, "4165550199");
		type(contact, R.id.edtStreet, "100 King St W");
		type(contact, R.id.edtCity, "Toronto");
		type(contact, R.id.edtZip, "M5X 1A9");
		contact.findViewById(R.id.edtCountry).performClick();
		pick("Canada", R.id.btnSelect);
		contact.findViewById(R.id.edtState).performClick();
		pick("Ontario", R.id.btnSelect);
		contact.findViewById(R.id.btn_bottom_1).performClick();
		back(profile, contact);

		profile = saveAndReopen(profile);
		assertEquals("john.doe@mail.example", jdoe().getString("Email"));
		assertEquals("4165550199", jdoe().getString("MobilePhone"));
		assertEquals("ON", jdoe().getString("State"));
		assertEquals("Canada", jdoe().getString("Country"));
		contact = open(profile, R.id.btnContactInfo, A5_Profile_Contact.class);
		assertEquals("Ontario", text(contact, R.id.edtState));
		assertEquals("Canada", text(contact, R.id.edtCountry));
		assertEquals("Toronto", text(contact, R.id.edtCity));
	}

	@Test
	public void contactChecksWhatWasTyped() throws Exception
	{
		A5_Profile profile = preferences(logIn("jdoe", "secret1"));
		A5_Profile_Contact contact = open(profile, R.id.btnContactInfo, A5_Profile_Contact.class);
		Object[][] cases = {
				{ R.id.edtEmail, "john@", "Invalid Email Format!" },
				{ R.id.edtEmail, "", "The Email cannot be empty!" },
				{ R.id.edtCity, "", "The City cannot be empty!" },
				{ R.id.edtMobilePhone, "617555123x", "The Phone Number is number!" },
				{ R.id.edtWorkPhone, "61755512345", "You can only input 10 digits of the Phone Number!" } };
		for (Object[] c : cases)
		{
			contact.findViewById(R.id.btn_top_2).performClick();
			String was = text(contact, (Integer) c[0]);
			type(contact, (Integer) c[0], (String) c[1]);
			contact.findViewById(R.id.btn_bottom_1).performClick();
			shown((String) c[2]).findViewById(R.id.btnNo).performClick();
			assertFalse(contact.isFinishing());
			contact.findViewById(R.id.btn_top_2).performClick();
			type(contact, (Integer) c[0], was);
			contact.findViewById(R.id.btn_top_2).performClick();
		}
		contact.findViewById(R.id.btn_bottom_1).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(contact).getResultCode());
	}

	@Test
	public void loginDetailsAreSavedAndTheNewPasswordLogsIn() throws Exception
	{
		A5_Profile profile = preferences(logIn("jdoe", "secret1"));
		A5_Profile_Login login = open(profile, R.id.btnLoginInfo, A5_Profile_Login.class);
		login.findViewById(R.id.btn_top_2).performClick();
		type(login, R.id.edtPassword, "secret2");
		type(login, R.id.edtVerifyPass, "secret3");
		login.findViewById(R.id.btn_bottom_1).performClick();
		shown("The passwords are not matched!").findViewById(R.id.btnNo).performClick();
		login.findViewById(R.id.btn_top_2).performClick();
		type(login, R.id.edtVerifyPass, "secret2");
		type(login, R.id.edtHint, "first car");
		login.findViewById(R.id.edtQuestion).performClick();
		settle();
		pick("A friend", R.id.btnBack);
		assertEquals("A friend", text(login, R.id.edtQuestion));
		login.findViewById(R.id.btn_bottom_1).performClick();
		back(profile, login);
		profile.findViewById(R.id.btn_bottom_1).performClick();
		opened(profile, A3_menu.class);
		assertEquals("secret2", jdoe().getString("Password"));

		profile = preferences(logIn("jdoe", "secret2"));
		login = open(profile, R.id.btnLoginInfo, A5_Profile_Login.class);
		assertEquals("first car", text(login, R.id.edtHint));
		assertEquals("A friend", text(login, R.id.edtQuestion));
	}

	@Test
	public void confirmationAndNoteAreSavedTogetherAndComeBack() throws Exception
	{
		A5_Profile profile = preferences(logIn("jdoe", "secret1"));
		A5_Profile_Confirmation confirmation = open(profile, R.id.btnConfirmation, A5_Profile_Confirmation.class);
		assertEquals("Fax", text(confirmation, R.id.edtConfirmationMethod));
		confirmation.findViewById(R.id.btn_top_2).performClick();
		confirmation.findViewById(R.id.edtConfirmationMethod).performClick();
		pick("Email", R.id.btnSelect);
		confirmation.findViewById(R.id.edtConfirmationReceipt).performClick();
		pick("None", R.id.btnSelect);
		((CompoundButton) confirmation.findViewById(R.id.swSendCancel)).setChecked(false);
		confirmation.findViewById(R.id.btn_bottom_1).performClick();
		back(profile, confirmation);

		A5_Profile_Note note = open(profile, R.id.btnNote, A5_Profile_Note.class);
		note.findViewById(R.id.btn_top_2).performClick();
		type(note, R.id.edtNote, "Water, no music");
		((CompoundButton) note.findViewById(R.id.swAutoInsert)).setChecked(false);
		note.findViewById(R.id.btn_bottom_1).performClick();
		back(profile, note);

		profile = saveAndReopen(profile);
		assertEquals("2", jdoe().getString("AutoSendConf"));
		assertEquals("0", jdoe().getString("AutoSendReceipt"));
		assertEquals("1", jdoe().getString("AutoSendCancel"));
		assertEquals("Water, no music", jdoe().getString("Notes"));
		assertEquals("1", jdoe().getString("AutoInsertNote"));
		confirmation = open(profile, R.id.btnConfirmation, A5_Profile_Confirmation.class);
		assertEquals("Email", text(confirmation, R.id.edtConfirmationMethod));
		assertEquals("None", text(confirmation, R.id.edtConfirmationReceipt));
		assertFalse(checked(confirmation, R.id.swSendCancel));
		confirmation.findViewById(R.id.btn_bottom_1).performClick();
		back(profile, confirmation);
		note = open(profile, R.id.btnNote, A5_Profile_Note.class);
		assertEquals("Water, no music", text(note, R.id.edtNote));
		assertFalse(checked(note, R.id.swAutoInsert));
	}

	@Test
	public void notificationsAreLoadedSavedAndComeBack() throws Exception
	{
		A5_Profile profile = preferences(logIn("jdoe", "secret1"));
		A5_Profile_Notification notification = open(profile, R.id.btnNotification, A5_Profile_Notification.class);
		assertTrue(checked(notification, R.id.chk24hEmail));
		assertTrue(checked(notification, R.id.chkDoneEmail));
		assertFalse(checked(notification, R.id.chkOnTheWayEmail));
		assertTrue(checked(notification, R.id.chkArrivedMobile));
		((CompoundButton) notification.findViewById(R.id.chk24hEmail)).setChecked(false);
		((CompoundButton) notification.findViewById(R.id.chkOnTheWayEmail)).setChecked(true);
		((CompoundButton) notification.findViewById(R.id.chkDoneMobile)).setChecked(true);
		notification.findViewById(R.id.btn_bottom_3).performClick();
		back(profile, notification);
		assertEquals("011001", jdoe().getString("SendOptionEmail"));
		assertEquals("000000", jdoe().getString("SendOptionSMS"));
		assertEquals("001111", jdoe().getString("SendOptionMobileAPP"));

		notification = open(profile, R.id.btnNotification, A5_Profile_Notification.class);
		assertFalse(checked(notification, R.id.chk24hEmail));
		assertTrue(checked(notification, R.id.chkOnTheWayEmail));
		assertTrue(checked(notification, R.id.chkDoneMobile));
	}

	@Test
	public void savedAddressesAreAddedEditedDeletedAndComeBack() throws Exception
	{
		A5_Profile profile = preferences(logIn("jdoe", "secret1"));
		A5_Profile_Address_History history = open(profile, R.id.btnAddressHistory, A5_Profile_Address_History.class);
		ListView list = history.findViewById(R.id.lsvAddressHistory);
		assertEquals(asList("Office|200 Clarendon St|Boston, MA, 02116, United States|Lobby on the left",
				"Gym|35 Court St|Cambridge, MA, 02138, United States"), rows(list));

		A5_Profile_Address_Add_Edit editor = open(history, R.id.btn_bottom_3, A5_Profile_Address_Add_Edit.class);
		editor.findViewById(R.id.btn_bottom_4).performClick();
		shown("The Description cannot be empty!").findViewById(R.id.btnNo).performClick();
		type(editor, R.id.edtDescription, "Parents");
		type(editor, R.id.edtStreet, "12 Maple Ave");
		type(editor, R.id.edtCity, "Newton");
		type(editor, R.id.edtState, "MA");
		type(editor, R.id.edtZip, "02458");
		type(editor, R.id.edtCountry, "United States");
		editor.findViewById(R.id.btn_bottom_4).performClick();
		back(history, editor);

		row(list, 1).findViewById(R.id.frameEditItem).performClick();
		editor = opened(history, A5_Profile_Address_Add_Edit.class);
		assertEquals("35 Court St", text(editor, R.id.edtStreet));
		// the countries the first editor fetched, now from the Json table
		assertEquals(4, ((AutoCompleteTextView) editor.findViewById(R.id.edtCountry)).getAdapter().getCount());
		type(editor, R.id.edtStreet, "1 Brattle Sq");
		editor.findViewById(R.id.btn_bottom_4).performClick();
		back(history, editor);

		row(list, 0).findViewById(R.id.cbOpenDelete).performClick();
		history.findViewById(R.id.btn_top_2).performClick();
		shown("Continue to delete?").findViewById(R.id.btnYes).performClick();
		shown("Successfully Deleted!");
		assertEquals(asList("Gym|1 Brattle Sq|Cambridge, MA, 02138, United States", "Parents|12 Maple Ave|Newton, MA, 02458, United States"),
				rows(list));
		history.findViewById(R.id.btn_bottom_1).performClick();
		back(profile, history);

		// nothing of the profile itself changed: Back does not save it
		history = open(saveAndReopen(profile), R.id.btnAddressHistory, A5_Profile_Address_History.class);
		assertFalse(stub.calls.contains("updateCustomerProfileEN"));
		assertEquals(asList("Gym|1 Brattle Sq|Cambridge, MA, 02138, United States", "Parents|12 Maple Ave|Newton, MA, 02458, United States"),
				rows(history.findViewById(R.id.lsvAddressHistory)));
		assertEquals(2, jdoe().getJSONArray("PUDOHistory").length());
	}

	@Test
	public void savedCardsAreAddedEditedDeletedAndComeBack() throws Exception
	{
		A5_Profile profile = preferences(logIn("jdoe", "secret1"));
		A5_Profile_Payment_History history = open(profile, R.id.btnPaymentHistory, A5_Profile_Payment_History.class);
		ListView list = history.findViewById(R.id.lsvPaymentHistory);
		assertEquals(asList("John Doe|XXXXXXXXXXXX1111|Visa|12/2030|1 Elm St|02110",
				"John Doe|XXXXXXXXXXX0005|American Express|06/2029|200 Clarendon St|02116"), rows(list));

		A5_Profile_Payment_Add_Edit editor = open(history, R.id.btn_bottom_3, A5_Profile_Payment_Add_Edit.class);
		editor.findViewById(R.id.rdoMasterCard).performClick();
		type(editor, R.id.edtCardName, "John Doe");
		type(editor, R.id.edtCardNumber, "5555555555554444");
		type(editor, R.id.edtCardExpiration, "9/2031");
		type(editor, R.id.edtCardStreet, "1 Elm St");
		type(editor, R.id.edtCardZip, "02110");
		editor.findViewById(R.id.btn_bottom_4).performClick();
		back(history, editor);

		row(list, 1).findViewById(R.id.frameEditItem).performClick();
		editor = opened(history, A5_Profile_Payment_Add_Edit.class);
		assertEquals("XXXXXXXXXXXX1111", text(editor, R.id.edtCardNumber));
		type(editor, R.id.edtCardExpiration, "7/2032");
		editor.findViewById(R.id.btn_bottom_4).performClick();
		back(history, editor);

		row(list, 2).findViewById(R.id.cbOpenDelete).performClick();
		history.findViewById(R.id.btn_top_2).performClick();
		shown("Continue to delete?").findViewById(R.id.btnYes).performClick();
		shown("Successfully Deleted!");
		history.findViewById(R.id.btn_bottom_1).performClick();
		back(profile, history);

		history = open(saveAndReopen(profile), R.id.btnPaymentHistory, A5_Profile_Payment_History.class);
		assertEquals(asList("John Doe|XXXXXXXXXXXX1111|Visa|07/2032|1 Elm St|02110",
				"John Doe|XXXXXXXXXXXX4444|Master Card|09/2031|1 Elm St|02110"), rows(history.findViewById(R.id.lsvPaymentHistory)));
		// the number travels and is kept encrypted
		JSONObject stored = jdoe().getJSONArray("PaymentHistory").getJSONObject(1);
		assertEquals("Master Card", stored.getString("PayType"));
		assertFalse(stored.getString("CustomerAcct").contains("4444"));
		assertEquals("5555555555554444", NOTE.decrypt(stored.getString("CustomerAcct")));
	}

	@Test
	public void cardChecksBeforeSaving() throws Exception
	{
		A5_Profile profile = preferences(logIn("jdoe", "secret1"));
		A5_Profile_Payment_History history = open(profile, R.id.btnPaymentHistory, A5_Profile_Payment_History.class);
		A5_Profile_Payment_Add_Edit editor = open(history, R.id.btn_bottom_3, A5_Profile_Payment_Add_Edit.class);
		String[][] cases = {
				{ "", "4111111111111111", "12/2030", "Card name could not be blank!" },
				{ "John Doe", "4111111111111112", "12/2030", "Please check your Card number." },
				{ "John Doe", "4111", "12/2030", "Please check your Card number." },
				{ "John Doe", "4111111111111111", "13/2030", "Please check your Card expiration date." },
				{ "John Doe", "4111111111111111", "1/2020", "Your card has expired." } };
		for (String[] c : cases)
		{
			type(editor, R.id.edtCardName, c[0]);
			type(editor, R.id.edtCardNumber, c[1]);
			type(editor, R.id.edtCardExpiration, c[2]);
			editor.findViewById(R.id.btn_bottom_4).performClick();
			shown(c[3]).findViewById(R.id.btnNo).performClick();
			assertFalse(editor.isFinishing());
		}
		assertFalse(stub.calls.contains("processCustomerDataEN"));
	}

	@Test
	public void defaultVehicleAndSavedCardAreSavedAndComeBackAtTheNextLogin() throws Exception
	{
		A5_Profile profile = preferences(logIn("jdoe", "secret1"));
		A5_Profile_Default_Setting settings = open(profile, R.id.btnDefaultSetting, A5_Profile_Default_Setting.class);
		assertEquals("None", text(settings, R.id.edtVehicleType));
		assertEquals("None", text(settings, R.id.edtPayment));
		settings.findViewById(R.id.edtVehicleType).performClick();
		pick("SUV", R.id.btnSelect);
		A5_Profile_Default_Setting_Payment_History payments = open(settings, R.id.edtPayment, A5_Profile_Default_Setting_Payment_History.class);
		ListView list = payments.findViewById(R.id.lsvPaymentHistory);
		assertEquals("None", rows(list).get(0));
		click(list, 1);
		payments.findViewById(R.id.btn_top_2).performClick();
		back(settings, payments);
		assertEquals("John Doe - Visa", text(settings, R.id.edtPayment));
		settings.findViewById(R.id.rdoYes).performClick();
		settings.findViewById(R.id.btn_top_2).performClick();
		back(profile, settings);
		assertEquals("1[!]2[!]3[!]John Doe[!]4111111111111111[!][!]Visa[!]12/2030[!]1 Elm St[!]02110[!]0[!][!][!]Personal",
				NOTE.decrypt(jdoe().getString("DefaultWebBookingSetting")));
		profile.findViewById(R.id.btn_bottom_1).performClick();
		opened(profile, A3_menu.class);

		settings = open(preferences(logIn("jdoe", "secret1")), R.id.btnDefaultSetting, A5_Profile_Default_Setting.class);
		assertEquals("SUV", text(settings, R.id.edtVehicleType));
		assertEquals("John Doe - Visa", text(settings, R.id.edtPayment));
		assertTrue(checked(settings, R.id.rdoYes));
		payments = open(settings, R.id.edtPayment, A5_Profile_Default_Setting_Payment_History.class);
		assertTrue(((CompoundButton) row(payments.findViewById(R.id.lsvPaymentHistory), 1).findViewById(R.id.cbChecked)).isChecked());
	}

	@Test
	public void aCardOnlyForTheDefaultIsAddedEditedAndComesBack() throws Exception
	{
		A5_Profile profile = preferences(logIn("jdoe", "secret1"));
		A5_Profile_Default_Setting settings = open(profile, R.id.btnDefaultSetting, A5_Profile_Default_Setting.class);
		A5_Profile_Default_Setting_Payment_History payments = open(settings, R.id.edtPayment, A5_Profile_Default_Setting_Payment_History.class);
		A5_Profile_Default_Setting_Payment_Add_Edit card = open(payments, R.id.btn_bottom_2, A5_Profile_Default_Setting_Payment_Add_Edit.class);
		card.findViewById(R.id.etCardType).performClick();
		pick("Discover", R.id.btnDone);
		card.findViewById(R.id.btSaveAs).performClick();
		pick("Corporate", R.id.btnDone);
		type(card, R.id.etCardName, "John Doe");
		type(card, R.id.etCardNumber, "6011111111111117");
		type(card, R.id.etCardAddress, "1 Elm St");
		type(card, R.id.etZipCode, "02110");
		card.findViewById(R.id.etExpDate).performClick();
		expiry(5, 2020);
		card.findViewById(R.id.btn_top_2).performClick();
		shown("Your card has expired.").findViewById(R.id.btnNo).performClick();
		card.findViewById(R.id.etExpDate).performClick();
		expiry(5, 2031);
		assertEquals("05/2031", text(card, R.id.etExpDate));
		card.findViewById(R.id.btn_top_2).performClick();
		back(payments, card);
		ListView list = payments.findViewById(R.id.lsvPaymentHistory);
		assertEquals(4, list.getAdapter().getCount());
		click(list, 3);
		payments.findViewById(R.id.btn_top_2).performClick();
		back(settings, payments);
		assertEquals("John Doe - Discover", text(settings, R.id.edtPayment));
		settings.findViewById(R.id.btn_top_2).performClick();
		back(profile, settings);
		assertEquals("0[!][!]6[!]John Doe[!]6011111111111117[!][!]Discover[!]05/2031[!]1 Elm St[!]02110[!]0[!][!][!]Corporate",
				NOTE.decrypt(jdoe().getString("DefaultWebBookingSetting")));
		assertEquals(2, jdoe().getJSONArray("PaymentHistory").length());
		profile.findViewById(R.id.btn_bottom_1).performClick();
		opened(profile, A3_menu.class);

		// the next login: the default card shows after the saved ones, and can be changed there
		settings = open(preferences(logIn("jdoe", "secret1")), R.id.btnDefaultSetting, A5_Profile_Default_Setting.class);
		payments = open(settings, R.id.edtPayment, A5_Profile_Default_Setting_Payment_History.class);
		list = payments.findViewById(R.id.lsvPaymentHistory);
		assertEquals("John Doe|XXXXXXXXXXXX1117|Discover|05/2031|1 Elm St|02110", rows(list).get(3));
		payments.findViewById(R.id.btn_bottom_4).performClick();
		click(list, 3);
		card = opened(payments, A5_Profile_Default_Setting_Payment_Add_Edit.class);
		assertEquals("XXXXXXXXXXXX1117", text(card, R.id.etCardNumber));
		assertFalse(card.findViewById(R.id.etCardNumber).isEnabled());
		card.findViewById(R.id.etExpDate).performClick();
		expiry(8, 2032);
		card.findViewById(R.id.btn_top_2).performClick();
		back(payments, card);
		payments.findViewById(R.id.btn_bottom_4).performClick();
		assertEquals("John Doe|XXXXXXXXXXXX1117|Discover|08/2032|1 Elm St|02110", rows(list).get(3));
		click(list, 3);
		payments.findViewById(R.id.btn_top_2).performClick();
		back(settings, payments);
		settings.findViewById(R.id.btn_top_2).performClick();
		back(profile, settings);
		assertTrue(NOTE.decrypt(jdoe().getString("DefaultWebBookingSetting")).contains("[!]Discover[!]08/2032[!]"));
	}

	@Test
	public void aDefaultAccountIsShownReadOnly() throws Exception
	{
		// an account the office made the default (not one of the saved cards)
		jdoe().put("DefaultWebBookingSetting", "0[!]1[!]4[!]Acme Corp[!]A-100[!][!]Account[!][!][!][!]0[!][!][!]");
		A5_Profile profile = preferences(logIn("jdoe", "secret1"));
		A5_Profile_Default_Setting settings = open(profile, R.id.btnDefaultSetting, A5_Profile_Default_Setting.class);
		assertEquals("Sedan", text(settings, R.id.edtVehicleType));
		assertEquals("Acme Corp - Account", text(settings, R.id.edtPayment));
		A5_Profile_Default_Setting_Payment_History payments = open(settings, R.id.edtPayment, A5_Profile_Default_Setting_Payment_History.class);
		ListView list = payments.findViewById(R.id.lsvPaymentHistory);
		assertEquals("Acme Corp|A-100|Account", rows(list).get(3));
		payments.findViewById(R.id.btn_bottom_4).performClick();
		click(list, 3);
		A5_Profile_Default_Setting_Payment_Add_Edit_Account account = opened(payments, A5_Profile_Default_Setting_Payment_Add_Edit_Account.class);
		assertEquals("Acme Corp", text(account, R.id.edtAccountName));
		assertEquals("A-100", text(account, R.id.edtAccountNumber));
		account.findViewById(R.id.btn_top_2).performClick();
		back(payments, account);
		// a saved card is only chosen by clicking it while not editing
		click(list, 1);
		assertEquals(1, ((Adapter_Profile_Default_Setting_Payment_History) list.getAdapter()).getSelectedItem());
	}

	@Test
	public void bonusLedgerAndTotal() throws Exception
	{
		A5_Profile profile = preferences(logIn("jdoe", "secret1"));
		A5_Bonus_Program bonus = open(profile, R.id.btnBonusProgram, A5_Bonus_Program.class);
		ListView list = bonus.findViewById(R.id.lvBonusProgram);
		assertEquals(asList("Trip # |4990|01/15/2026 10:00 AM|Charge|Earned: |12.50|  Used: |0.00|Trip bonus",
				"Trip # |4970|02/03/2026 06:30 PM|Charge|Earned: |7.50|  Used: |0.00|Trip bonus",
				"Trip # |4980|02/20/2026 08:00 AM|Credit|Earned: |0.00|  Used: |5.00|Paid with bonus"), rows(list));
		assertEquals("Grand Total Bonus: $ 15.00", text(bonus, R.id.tvPrice));
		bonus.findViewById(R.id.btn_bottom_1).performClick();
		assertTrue(bonus.isFinishing());
	}

	@Test
	public void theBonusProgramIsOfferedOnlyWhereTheProviderShowsIt() throws Exception
	{
		stub.data.getJSONObject("company").put("ShowBonus", "1");
		A5_Profile profile = preferences(logIn("jdoe", "secret1"));
		assertEquals(View.GONE, profile.findViewById(R.id.tlBonusProgram).getVisibility());
	}

	@Test
	public void whatTheServiceRefusesIsShownAndTheScreenStays() throws Exception
	{
		A5_Profile profile = preferences(logIn("jdoe", "secret1"));
		A5_Profile_Address_History addresses = open(profile, R.id.btnAddressHistory, A5_Profile_Address_History.class);
		ListView list = addresses.findViewById(R.id.lsvAddressHistory);
		// meanwhile the address was deleted on the web site
		jdoe().getJSONArray("PUDOHistory").remove(1);
		row(list, 1).findViewById(R.id.frameEditItem).performClick();
		A5_Profile_Address_Add_Edit address = opened(addresses, A5_Profile_Address_Add_Edit.class);
		type(address, R.id.edtStreet, "1 Brattle Sq");
		address.findViewById(R.id.btn_bottom_4).performClick();
		shown("This address is no longer in your history.").findViewById(R.id.btnNo).performClick();
		assertFalse(address.isFinishing());
		address.findViewById(R.id.btn_bottom_1).performClick();
		back(addresses, address);
		row(list, 1).findViewById(R.id.cbOpenDelete).performClick();
		addresses.findViewById(R.id.btn_top_2).performClick();
		shown("Continue to delete?").findViewById(R.id.btnYes).performClick();
		shown("These addresses are no longer in your history.");
		assertEquals(1, jdoe().getJSONArray("PUDOHistory").length());
		addresses.findViewById(R.id.btn_bottom_1).performClick();
		back(profile, addresses);

		A5_Profile_Payment_History cards = open(profile, R.id.btnPaymentHistory, A5_Profile_Payment_History.class);
		jdoe().getJSONArray("PaymentHistory").remove(0);
		row(cards.findViewById(R.id.lsvPaymentHistory), 0).findViewById(R.id.frameEditItem).performClick();
		A5_Profile_Payment_Add_Edit card = opened(cards, A5_Profile_Payment_Add_Edit.class);
		type(card, R.id.edtCardExpiration, "7/2032");
		card.findViewById(R.id.btn_bottom_4).performClick();
		shown("This card is no longer in your payment history.").findViewById(R.id.btnNo).performClick();
		assertFalse(card.isFinishing());
		card.findViewById(R.id.btn_bottom_1).performClick();
		back(cards, card);
		cards.findViewById(R.id.btn_bottom_1).performClick();
		back(profile, cards);

		// meanwhile the office closed the account: the profile is not saved and stays open
		A5_Profile_Note note = open(profile, R.id.btnNote, A5_Profile_Note.class);
		note.findViewById(R.id.btn_top_2).performClick();
		type(note, R.id.edtNote, "Water, no music");
		note.findViewById(R.id.btn_bottom_1).performClick();
		back(profile, note);
		stub.data.getJSONArray("customers").remove(0);
		profile.findViewById(R.id.btn_bottom_1).performClick();
		assertTrue(shownText(shown("Update false").getWindow().getDecorView()).contains("Unknown customer."));
		assertFalse(profile.isFinishing());
	}

	@Test
	public void refreshIntervalsAndBookNowWaitAreKeptOnTheDevice() throws Exception
	{
		A5_Profile profile = preferences(logIn("jdoe", "secret1"));
		profile.findViewById(R.id.btnRefresh_Interval).performClick();
		pick("15 minute", R.id.btn_bottom_4);
		profile.findViewById(R.id.btnRefresh_Interval_Paxmode).performClick();
		pick("25 minute", R.id.btn_bottom_4);
		profile.findViewById(R.id.btnWaitTimeBookNow).performClick();
		pick("20 minutes", R.id.btn_bottom_4);
		// Back only closes the picker
		profile.findViewById(R.id.btnWaitTimeBookNow).performClick();
		pick("5 minutes", R.id.btn_bottom_1);
		assertEquals(15, app.getRefreshInterval(app));
		assertEquals(25, app.getRefreshInterval_Pax_mode(app));
		assertEquals(20, app.getWaitTimeBookNow(app));

		profile = saveAndReopen(profile);
		profile.findViewById(R.id.btnRefresh_Interval).performClick();
		assertEquals(3, wheelOf(picker().getWindow().getDecorView()).getCurrentItem());
		picker().findViewById(R.id.btn_bottom_1).performClick();
		settle();
		profile.findViewById(R.id.btnWaitTimeBookNow).performClick();
		assertEquals(3, wheelOf(picker().getWindow().getDecorView()).getCurrentItem());
	}
}
