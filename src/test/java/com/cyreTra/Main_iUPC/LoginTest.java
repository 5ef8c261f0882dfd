package com.cyreTra.Main_iUPC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cyreTra.AppHarness;
import com.cyreTra.Database.Database;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

/** Logging in from the login screen, with its error paths, and the next start's auto-login. */
public class LoginTest extends AppHarness
{
	/** the start, as the launcher runs it, up to the login screen of the saved provider */
	private A2_login startApp()
	{
		A1_provider_code code = follow(launch(A1_Splash_Theme.class, new Intent(Intent.ACTION_MAIN)), A1_provider_code.class);
		return follow(code, A2_login.class);
	}

	/** a column of the saved Login row */
	private String saved(String column)
	{
		Database db = new Database(app);
		db.open();
		Cursor c = db.selectRecordsFromDB("select " + column + " from Login where id = 1", null);
		c.moveToFirst();
		String value = c.getString(0);
		c.close();
		db.close();
		return value;
	}

	/** runs the background service S1_Load_Data that the login screen started */
	private void runLoadDataService()
	{
		Intent started;
		while ((started = shadowOf(app).getNextStartedService()) != null)
		{
			if (started.getComponent().getClassName().equals(S1_Load_Data.class.getName()))
			{
				Robolectric.buildService(S1_Load_Data.class, started).create().startCommand(0, 0);
				return;
			}
		}
		throw new AssertionError("S1_Load_Data was not started");
	}

	@Test
	public void logInRememberedThenTheNextStartLogsInByItself() throws Exception
	{
		chooseProvider("UPC");
		A2_login login = startApp();
		runLoadDataService();
		((EditText) login.findViewById(R.id.edtUserID)).setText("jdoe");
		((EditText) login.findViewById(R.id.edtPassword)).setText("secret1");
		((CheckBox) login.findViewById(R.id.cbRemember)).setChecked(true);
		((CheckBox) login.findViewById(R.id.cbKeepMeSignedIn)).setChecked(true);
		login.findViewById(R.id.btnLogin).performClick();

		assertNotNull(follow(login, A3_menu.class));
		assertEquals("jdoe", saved("Username"));
		assertEquals("secret1", saved("Password"));
		assertEquals("1", saved("Remember"));
		assertEquals("1", saved("AutoLogin"));
		// the company logos: the login screen's own download and the background service's
		File logo = new File(app.getFilesDir(), "cyreTraCompanyLogo/companyLogoL.jpg");
		waitUntil("the background logo download", logo::exists);
		assertEquals("2026/01/01 10:00 AM", saved("LastDateUpdateImages"));

		// the next start logs in by itself
		A2_login again = startApp();
		assertEquals("jdoe", text(again, R.id.edtUserID));
		assertNotNull(follow(again, A3_menu.class));
	}

	@Test
	public void emptyUserWrongPasswordAndALockedAccount() throws Exception
	{
		chooseProvider("UPC");
		A2_login login = loginScreen("", "secret1");
		login.findViewById(R.id.btnLogin).performClick();
		assertEquals("Please input User ID", text(login, R.id.tvError));
		assertFalse(stub.calls.contains("LoginPEN"));

		((EditText) login.findViewById(R.id.edtUserID)).setText("jdoe");
		((EditText) login.findViewById(R.id.edtPassword)).setText("wrong");
		login.findViewById(R.id.btnLogin).performClick();
		Dialog fail = dialogWith(R.id.btnGoBackAndEnter);
		assertEquals("Login Failed! Please check your User ID or Password and try again!", text(fail, R.id.tvValue));
		assertEquals("Login Failed!", text(login, R.id.tvError));
		assertEquals("", text(login, R.id.edtPassword));
		fail.findViewById(R.id.btnGoBackAndEnter).performClick();

		// the service's own refusal (ResultID 9) shows its message
		stub.customer(stub.provider("UPC"), "jdoe").put("Locked", true);
		((EditText) login.findViewById(R.id.edtPassword)).setText("secret1");
		login.findViewById(R.id.btnLogin).performClick();
		waitUntil("the refusal", () -> lastDialog() != fail && lastDialog().isShowing() && lastDialog().findViewById(R.id.tvValue) != null);
		assertEquals("Your account is locked. Please call us.", text(lastDialog(), R.id.tvValue));
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void aTripListOnlyAccountGoesStraightToTheTripList() throws Exception
	{
		stub.provider("UPC").put("Company", new JSONObject().put("cyreTra_WebOption", "000000"));
		chooseProvider("UPC");
		A2_login login = loginScreen("jdoe", "secret1");
		login.findViewById(R.id.btnLogin).performClick();
		Intent next = startedBy(login);
		assertEquals(A4_trip_list.class.getName(), next.getComponent().getClassName());
		assertFalse(stub.calls.contains("GetReservationListOnPhoneEN"));
	}

	@Test
	public void aCompanyThatSendsNoProfileOptionLogsIn() throws Exception
	{
		stub.provider("UPC").put("Company", new JSONObject().put("BookerProfileAllowToUpdateOption", ""));
		assertNotNull(logIn("jdoe", "secret1"));
	}

	/** waits until the screen has started another one, and returns the intent (the other screen is not run) */
	static Intent startedBy(Activity screen)
	{
		Intent[] next = new Intent[1];
		waitUntil("a started screen", () -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
		return next[0];
	}
}
