package com.cyreTra.Main_iUPC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cyreTra.AppHarness;
import com.cyreTra.Database.Database;
import com.cyreTra.Util.WheelView;

import org.json.JSONObject;
import org.junit.Test;

import java.util.function.BooleanSupplier;

/** The account screens before the menu: new customer, forgot and reset password, activate on-line, contact us, change provider, the source question. */
public class AccountTest extends AppHarness
{
	private static void type(Activity screen, int id, String value)
	{
		((EditText) screen.findViewById(id)).setText(value);
	}

	/** waits for the message box showing that text, and returns it */
	private static Dialog message(String shown)
	{
		return dialog("the message \"" + shown + "\"", d -> d.findViewById(R.id.tvTextMessage) != null && text(d, R.id.tvTextMessage).equals(shown));
	}

	/** presses the message box's (left) OK button */
	private static void ok(String shown)
	{
		message(shown).findViewById(R.id.btnNo).performClick();
	}

	/** the login screen's menu (Setup), then one of its buttons, and the screen it opens */
	private <T extends Activity> T fromLoginMenu(int button, Class<T> screen) throws Exception
	{
		chooseProvider("UPC");
		A2_login login = loginScreen("", "");
		login.findViewById(R.id.btnMenu).performClick();
		dialogWith(R.id.btnForgot).findViewById(button).performClick();
		return follow(login, screen);
	}

	private JSONObject customer(String userName)
	{
		return stub.customer(stub.provider("UPC"), userName);
	}

	private String saved(String table, String column)
	{
		Database db = new Database(app);
		db.open();
		Cursor c = db.selectRecordsFromDB("select " + column + " from " + table + " where id = 1", null);
		c.moveToFirst();
		String value = c.getString(0);
		c.close();
		db.close();
		return value;
	}

	private void fillNewCustomer(A2_new_customer form, String email, String userName, String password, String confirm)
	{
		type(form, R.id.edtFirstName, "Ann");
		type(form, R.id.edtLastName, "Smith");
		type(form, R.id.edtEmail, email);
		type(form, R.id.edtMobilePhone, "(617) 555-0000");
		type(form, R.id.edtUserName, userName);
		type(form, R.id.edtPassword, password);
		type(form, R.id.edtPasswordConfirm, confirm);
		form.findViewById(R.id.btn_bottom_4).performClick();
	}

	@Test
	public void registerANewCustomerWhoThenLogsIn() throws Exception
	{
		chooseProvider("UPC");
		A2_login login = loginScreen("", "");
		login.findViewById(R.id.btnNewCustomer).performClick();
		A2_new_customer form = follow(login, A2_new_customer.class);
		fillNewCustomer(form, "ann@mail.example", "asmith", "secret9", "secret9");
		ok("Your account has been created. You can log in now.");
		assertTrue(form.isFinishing());
		JSONObject ann = customer("asmith");
		assertEquals("Smith", ann.getString("Last_Name"));
		assertEquals("6175550000", ann.getString("MobilePhone"));

		assertNotNull(logIn("asmith", "secret9"));
	}

	@Test
	public void newCustomerFormChecksAndTheServiceAnswers() throws Exception
	{
		chooseProvider("UPC");
		A2_new_customer form = launch(A2_new_customer.class, new Intent());
		type(form, R.id.edtFirstName, "");
		form.findViewById(R.id.btn_bottom_4).performClick();
		ok("First Name could not be blank!");
		fillNewCustomer(form, "ann@mail.example", "asmith", "abc", "abc");
		ok("Password must be between 6 and 30 characters.");
		fillNewCustomer(form, "ann@mail.example", "asmith", "secret9", "secret8");
		ok("Password does not match with confirm password.");
		assertFalse(stub.calls.contains("processNewCustomerEN"));

		// a user name taken, then an e-mail known: created only once the rider says YES
		fillNewCustomer(form, "ann@mail.example", "jdoe", "secret9", "secret9");
		ok("The User Name jdoe is already taken.");
		fillNewCustomer(form, "jdoe@mail.example", "asmith", "secret9", "secret9");
		Dialog question = message("An account with the e-mail jdoe@mail.example exists already. Create a new account anyway?");
		assertEquals(null, customer("asmith"));
		question.findViewById(R.id.btnYes).performClick();
		waitUntil("the form to close", form::isFinishing);
		assertEquals("jdoe@mail.example", customer("asmith").getString("Email"));
	}

	@Test
	public void forgotPassword() throws Exception
	{
		A2_login_forget_password forgot = fromLoginMenu(R.id.btnForgot, A2_login_forget_password.class);
		assertEquals("If you do not remember your Email or User ID, please call us at 6175551212.", text(forgot, R.id.tvMessage));
		type(forgot, R.id.forget_password_edit_email, "jdoe@mail.example");
		type(forgot, R.id.forget_password_edit_password, "nobody");
		forgot.findViewById(R.id.forget_password_done).performClick();
		ok("The User ID and E-mail do not match our records.");
		assertEquals(0, stub.data.getJSONArray("outbox").length());

		type(forgot, R.id.forget_password_edit_password, "jdoe");
		forgot.findViewById(R.id.forget_password_done).performClick();
		ok("Your Password has been sent to jdoe@mail.example\n Please check your Email");
		waitUntil("the screen to close", forgot::isFinishing);
		JSONObject sent = stub.data.getJSONArray("outbox").getJSONObject(0);
		assertEquals("jdoe@mail.example", sent.getString("to"));
		assertEquals("secret1", sent.getString("text"));
	}

	@Test
	public void resetThePasswordTheLoginAsksFor() throws Exception
	{
		chooseProvider("UPC");
		A2_login login = loginScreen("mlee", "temp12");
		login.findViewById(R.id.btnLogin).performClick();
		A2_reset_password reset = follow(login, A2_reset_password.class);
		assertEquals("User ID : mlee", text(reset, R.id.tvUserID));

		String[][] refused = {
				{ "wrong", "newpass1", "newpass1", "Old password is incorrect!" },
				{ "temp12", "abc", "abc", "New password must be between 6 and 30 characters." },
				{ "temp12", "newpass1", "newpass2", "New password does not match with Confirm password." },
				{ "temp12", "temp12", "temp12", "New password must be different than the old one!" } };
		for (String[] r : refused)
		{
			type(reset, R.id.edtOldPassword, r[0]);
			type(reset, R.id.edtNewPassword, r[1]);
			type(reset, R.id.edtConfirmPassword, r[2]);
			reset.findViewById(R.id.btn_bottom_4).performClick();
			ok(r[3]);
		}
		assertFalse(stub.calls.contains("updateCustomerResetPasswordEN"));

		type(reset, R.id.edtOldPassword, "temp12");
		type(reset, R.id.edtNewPassword, "newpass1");
		type(reset, R.id.edtConfirmPassword, "newpass1");
		reset.findViewById(R.id.btn_bottom_4).performClick();
		ok("Your password has been changed.");
		assertTrue(reset.isFinishing());
		assertEquals("newpass1", customer("mlee").getString("Password"));

		// back on the login screen, the new password logs in to the menu
		shadowOf(login).receiveResult(new Intent(login, A2_reset_password.class), Activity.RESULT_CANCELED, null);
		type(login, R.id.edtPassword, "newpass1");
		login.findViewById(R.id.btnLogin).performClick();
		assertNotNull(follow(login, A3_menu.class));
	}

	@Test
	public void activateOnLine() throws Exception
	{
		A2_login_activate_online activate = fromLoginMenu(R.id.btnActivateOnline, A2_login_activate_online.class);
		assertEquals("Enter your name and e-mail, and the user name you want.", text(activate, R.id.tvMessageActivate));
		type(activate, R.id.edtFirstName, "John");
		type(activate, R.id.edtLastName, "Dow");
		type(activate, R.id.edtEmail, "jdoe@mail.example");
		type(activate, R.id.edtUserName, "johnd");
		activate.findViewById(R.id.btn_bottom_4).performClick();
		ok("We could not find an account with this name and e-mail.");

		type(activate, R.id.edtLastName, "Doe");
		activate.findViewById(R.id.btn_bottom_4).performClick();
		ok("Your activation request was received. We will e-mail you your login details.");
		assertTrue(activate.isFinishing());
		JSONObject request = stub.data.getJSONArray("activationRequests").getJSONObject(0);
		assertEquals(1001, request.getInt("CustomerID"));
		assertEquals("johnd", request.getString("UserName"));
	}

	@Test
	public void contactUsBeforeLogin() throws Exception
	{
		shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
		A2_login_contact_us contact = fromLoginMenu(R.id.btnContact, A2_login_contact_us.class);
		assertEquals("We answer within one business day.", text(contact, R.id.tvMessage));
		contact.findViewById(R.id.btnSend).performClick();
		ok("Please input Contact Name!");

		fillContactUs(contact);
		contact.findViewById(R.id.btnSend).performClick();
		ok("Thank you, your message has been sent.");
		assertTrue(contact.isFinishing());
		JSONObject stored = stub.data.getJSONArray("messages").getJSONObject(0);
		assertEquals("-1", stored.getString("To"));
		JSONObject message = new JSONObject(stored.getString("Message"));
		assertEquals("Please call me\nabout a quote", message.getString("Message"));
		assertEquals("Ann Smith", message.getString("ContactName"));
	}

	private static void fillContactUs(A2_login_contact_us contact)
	{
		type(contact, R.id.edtContactName, "Ann Smith");
		type(contact, R.id.edtCompanyName, "Acme");
		type(contact, R.id.edtContactPhone, "6175550000");
		type(contact, R.id.edtContactEmail, "ann@mail.example");
		type(contact, R.id.edtMessage, "Please call me\nabout a quote");
	}

	/** sends, puts the progress bar away and leaves the screen; once the service has the request (done) and the task has ended, no answer shows */
	private static void leaveWhileItRuns(Activity screen, int send, BooleanSupplier done) throws Exception
	{
		screen.findViewById(send).performClick();
		lastDialog().cancel();
		screen.onBackPressed();
		waitUntil("the request at the service", done);
		pause();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(lastDialog().isShowing());
	}

	/** the progress bar put away and the screen left while the request runs: its answer shows on no screen */
	@Test
	public void leavingWhileTheRequestRunsShowsNoAnswer() throws Exception
	{
		shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
		A2_login_contact_us contact = fromLoginMenu(R.id.btnContact, A2_login_contact_us.class);
		fillContactUs(contact);
		leaveWhileItRuns(contact, R.id.btnSend, () -> stub.data.optJSONArray("messages").length() == 1);

		A2_login_forget_password forgot = fromLoginMenu(R.id.btnForgot, A2_login_forget_password.class);
		type(forgot, R.id.forget_password_edit_email, "jdoe@mail.example");
		type(forgot, R.id.forget_password_edit_password, "jdoe");
		leaveWhileItRuns(forgot, R.id.forget_password_done, () -> stub.data.optJSONArray("outbox").length() == 1);
	}

	@Test
	public void changeProviderClearsTheProviderAndTheLogin() throws Exception
	{
		chooseProvider("UPC");
		A2_login first = loginScreen("jdoe", "secret1");
		((CheckBox) first.findViewById(R.id.cbRemember)).setChecked(true);
		first.findViewById(R.id.btnLogin).performClick();
		follow(first, A3_menu.class);
		A2_login login = launch(A2_login.class, new Intent());
		assertEquals("jdoe", text(login, R.id.edtUserID));

		login.findViewById(R.id.btnMenu).performClick();
		dialogWith(R.id.btnForgot).findViewById(R.id.btnChange).performClick();
		dialogWith(R.id.btnYes).findViewById(R.id.btnYes).performClick();
		A1_provider_code code = follow(login, A1_provider_code.class);
		assertTrue(login.isFinishing());
		assertEquals("UPC", text(code, R.id.edtProviderCode));
		assertEquals("", saved("Provider", "WebServiceURL"));
		assertEquals("", saved("Provider", "Name"));
		assertEquals("", saved("Login", "Username"));
		assertEquals("", saved("Login", "LastDateUpdateImages"));
		assertEquals("0", saved("Login", "Remember"));
	}

	@Test
	public void howDidYouHearAboutUsWhereTheLoginAsks() throws Exception
	{
		stub.provider("UPC").put("Company", new JSONObject().put("BookerProfileAllowToUpdateOption", "11112"));
		customer("jdoe").put("Source", "");
		chooseProvider("UPC");
		A2_login login = loginScreen("jdoe", "secret1");
		login.findViewById(R.id.btnLogin).performClick();
		Dialog question = dialogWith(R.id.linearWheel);
		((WheelView) ((ViewGroup) question.findViewById(R.id.linearWheel)).getChildAt(0)).setCurrentItem(1);
		question.findViewById(R.id.btnDone).performClick();
		assertNotNull(follow(login, A3_menu.class));
		assertEquals("A friend", customer("jdoe").getString("Source"));

		// "don't ask again": no answer kept, and the next login does not ask
		customer("jdoe").put("Source", "");
		login = loginScreen("jdoe", "secret1");
		login.findViewById(R.id.btnLogin).performClick();
		dialogWith(R.id.linearWheel).findViewById(R.id.btnShow).performClick();
		assertNotNull(follow(login, A3_menu.class));
		assertEquals("", customer("jdoe").getString("Source"));
		int asked = count("getDataListForEN");
		login = loginScreen("jdoe", "secret1");
		login.findViewById(R.id.btnLogin).performClick();
		assertNotNull(follow(login, A3_menu.class));
		assertEquals(asked, count("getDataListForEN"));
	}

	private int count(String method)
	{
		int n = 0;
		for (String call : stub.calls)
		{
			if (call.equals(method))
			{
				n++;
			}
		}
		return n;
	}
}
