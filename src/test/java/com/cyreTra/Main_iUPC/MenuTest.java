package com.cyreTra.Main_iUPC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cyreTra.AppHarness;
import com.cyreTra.Database.Database;
import com.cyreTra.Service.S2_Alert_GPS_Tracking;
import com.cyreTra.Util.MySwitch;
import com.google.android.gcm.GCMRegistrar;

import org.json.JSONObject;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The main menu: its buttons, the message badge, contact, logout and push messages. */
public class MenuTest extends AppHarness
{
	private JSONObject customer(String userName)
	{
		return stub.customer(stub.provider("UPC"), userName);
	}

	/** a phone with the Google services the push messages need */
	private void withGoogleServices()
	{
		PackageInfo gsf = new PackageInfo();
		gsf.packageName = "com.google.android.gsf";
		shadowOf(app.getPackageManager()).installPackage(gsf);
	}

	/** waits until the screen has started another one, and returns the intent (the other screen is not run) */
	private static Intent startedBy(Activity screen)
	{
		Intent[] next = new Intent[1];
		waitUntil("a started screen", () -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
		return next[0];
	}

	/** the start as the launcher runs it, then the login screen it reaches, to the menu */
	private A3_menu logInFromTheStart(String user, String password) throws Exception
	{
		chooseProvider("UPC");
		A1_provider_code code = follow(launch(A1_Splash_Theme.class, new Intent(Intent.ACTION_MAIN)), A1_provider_code.class);
		A2_login login = follow(code, A2_login.class);
		((EditText) login.findViewById(R.id.edtUserID)).setText(user);
		((EditText) login.findViewById(R.id.edtPassword)).setText(password);
		login.findViewById(R.id.btnLogin).performClick();
		return follow(login, A3_menu.class);
	}

	@Test
	public void eachButtonOpensItsSection() throws Exception
	{
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		A3_menu menu = logIn("jdoe", "secret1");
		assertEquals(View.VISIBLE, menu.findViewById(R.id.btnBooker_mode).getVisibility());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.btnLocateChauffeur).getVisibility());
		assertTrue(menu.findViewById(R.id.btnLocateChauffeur).isEnabled());
		Object[][] sections = { { R.id.btnMakeRes, BS_0_Main.class }, { R.id.btnPreferences, A5_Profile.class },
				{ R.id.btnGetRates, A7_Get_Rate.class }, { R.id.btnMyTrips, A4_trip_list.class },
				{ R.id.btnViewReceipts, A6_Receipt_List.class }, { R.id.btnContact_us, A3_menu_contact_us.class } };
		for (Object[] section : sections)
		{
			menu.findViewById((Integer) section[0]).performClick();
			assertEquals(((Class<?>) section[1]).getName(), startedBy(menu).getComponent().getClassName());
			assertTrue(menu.isFinishing());
			menu = launch(A3_menu.class, new Intent());
		}

		// where the login reply does not enable them, no Vehicle On Demand nor Locate Chauffeur
		stub.provider("UPC").put("Company", new JSONObject().put("EnableVehicleOnDemand", 0).put("EnableLocateChauffeur", "0"));
		menu = logIn("jdoe", "secret1");
		assertEquals(View.GONE, menu.findViewById(R.id.btnBooker_mode).getVisibility());
		assertEquals(View.INVISIBLE, menu.findViewById(R.id.btnLocateChauffeur).getVisibility());
	}

	@Test
	public void theBonusProgram() throws Exception
	{
		String document = stub.base() + "/p/UPC/BonusProgram.html";
		stub.provider("UPC").put("Company", new JSONObject().put("BonusAmount", 25.5).put("BonusProgramDocumentURL", document));
		A3_menu menu = logIn("jdoe", "secret1");
		String today = new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault()).format(new Date());
		assertEquals("Your bonus on " + today + ": $25.50", text(menu, R.id.tvDiscount));
		menu.findViewById(R.id.ivBPweb).performClick();
		Dialog bonus = dialogWith(R.id.wvBonusProgram);
		assertEquals("Bonus Program", text(bonus, R.id.tvTitle));
		assertEquals(document, shadowOf((WebView) bonus.findViewById(R.id.wvBonusProgram)).getLastLoadedUrl());
		bonus.findViewById(R.id.btn_bottom_1).performClick();
		assertFalse(bonus.isShowing());

		// a rider not in the program is invited to join
		stub.provider("UPC").getJSONObject("Company").put("BonusEnable", "false");
		menu = logIn("jdoe", "secret1");
		assertEquals("Join our bonus program.", text(menu, R.id.tvDiscount));
		assertEquals(View.GONE, menu.findViewById(R.id.ivBPweb).getVisibility());
	}

	@Test
	public void contactTheProvider() throws Exception
	{
		shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
		A3_menu menu = logInFromTheStart("jdoe", "secret1");
		// a provider row saved long ago, since changed at the service
		ContentValues old = new ContentValues();
		old.put("Name", "Union Park Limo");
		old.put("TimeUpdate", "01/01/2020 10:00:00");
		Database db = new Database(app);
		db.open();
		db.updateRecordsInDB("Provider", old, "id = 1", null);
		db.close();

		menu.findViewById(R.id.btnContact_us).performClick();
		A3_menu_contact_us contact = follow(menu, A3_menu_contact_us.class);
		waitUntil("the refreshed provider", () -> text(contact, R.id.tvCompanyName).equals("Union Park Limousine"));
		assertEquals("1 Main St", text(contact, R.id.tvAddress));
		assertEquals("Boston, MA 02110", text(contact, R.id.tvCity));
		assertEquals("office@unionpark.example", text(contact, R.id.tvEmailContact));
		assertEquals("www.unionpark.example", text(contact, R.id.tvWebsite));
		assertEquals("6175551212", ((MySwitch) contact.findViewById(R.id.btnCall)).getTextOff().toString());

		((MySwitch) contact.findViewById(R.id.btnCall)).setChecked(true);
		dialogWith(R.id.btnYes).findViewById(R.id.btnYes).performClick();
		Intent call = startedBy(contact);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:6175551212", call.getDataString());

		contact.findViewById(R.id.tvEmailContact).performClick();
		Intent email = startedBy(contact).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("office@unionpark.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		contact.findViewById(R.id.tvWebsite).performClick();
		Intent web = startedBy(contact);
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.unionpark.example", web.getDataString());

		contact.findViewById(R.id.btn_bottom_1).performClick();
		assertEquals(A3_menu.class.getName(), startedBy(contact).getComponent().getClassName());
	}

	@Test
	public void logOut() throws Exception
	{
		chooseProvider("UPC");
		A2_login login = loginScreen("jdoe", "secret1");
		((CheckBox) login.findViewById(R.id.cbRemember)).setChecked(true);
		((CheckBox) login.findViewById(R.id.cbKeepMeSignedIn)).setChecked(true);
		login.findViewById(R.id.btnLogin).performClick();
		A3_menu menu = follow(login, A3_menu.class);

		menu.findViewById(R.id.btnLogout).performClick();
		Dialog confirm = dialogWith(R.id.btnYes);
		assertEquals("Do you want to log out?", text(confirm, R.id.tvTextMessage));
		confirm.findViewById(R.id.btnNo).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(confirm.isShowing());
		assertFalse(menu.isFinishing());

		while (shadowOf(app).getNextStoppedService() != null)
		{
		}
		menu.findViewById(R.id.btnLogout).performClick();
		dialogWith(R.id.btnYes).findViewById(R.id.btnYes).performClick();
		A2_login back = follow(menu, A2_login.class);
		assertTrue(stub.calls.contains("LogOut"));
		assertTrue(back.getIntent().getBooleanExtra("isFromMenu", false));
		List<String> stopped = new ArrayList<String>();
		for (Intent service; (service = shadowOf(app).getNextStoppedService()) != null;)
		{
			stopped.add(service.getComponent().getClassName());
		}
		assertTrue(stopped.contains(S2_Alert_GPS_Tracking.class.getName()));
		// back on the login screen, no automatic login
		int logins = Collections.frequency(stub.calls, "LoginPEN");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("jdoe", text(back, R.id.edtUserID));
		assertEquals(logins, Collections.frequency(stub.calls, "LoginPEN"));
	}

	@Test
	public void pushMessages() throws Exception
	{
		withGoogleServices();
		A3_menu menu = logIn("jdoe", "secret1");
		// the menu registers for push messages with the provider's project number; the token goes to the service
		assertEquals("403212345678", GCMIntentService.SENDER_ID);
		String regId = GCMRegistrar.getRegistrationId(app);
		assertTrue(regId.startsWith("APA91b"));
		waitUntil("the device token at the stand-in", () -> regId.equals(customer("jdoe").optString("DeviceToken")));

		// the dispatcher writes to the rider (who has not read an earlier message yet), and the push service delivers it
		stub.data.getJSONArray("messages").put(new JSONObject().put("TripID", "5002").put("From", "Dispatch").put("To", "1001")
				.put("Message", "Your trip is confirmed.").put("provider", "UPC").put("Read", false));
		stub.data.getJSONArray("messages").put(new JSONObject().put("TripID", "5001").put("From", "Dispatch").put("To", "1001")
				.put("Message", "Your chauffeur has arrived.").put("provider", "UPC").put("Read", false));
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName()).addCategory(app.getPackageName())
				.putExtra("message", "1001[!]Your chauffeur has arrived.[!]Trip_5001");
		app.sendBroadcast(push, app.getPackageName() + ".permission.C2D_MESSAGE");
		A4_trip_list_messages_popup popup = follow(menu, A4_trip_list_messages_popup.class);
		Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		assertEquals("1001:Your chauffeur has arrived.:Trip_5001", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("5001", app.getHandleMessage());
		assertEquals("Trip_5001 Message", text(lastDialog(), R.id.tvTitle));
		assertEquals("Your chauffeur has arrived.", text(lastDialog(), R.id.tvTextMessage));

		// OK closes it, and the menu's badge shows the unread messages the service counts
		lastDialog().findViewById(R.id.btnNo).performClick();
		waitUntil("the popup to close", popup::isFinishing);
		waitUntil("the badge", () -> menu.findViewById(R.id.tvNewMessageCount).getVisibility() == View.VISIBLE);
		assertEquals("2", text(menu, R.id.tvNewMessageCount));

		// the next login sends the device token with it, and the menu keeps the registration
		customer("jdoe").remove("DeviceToken");
		logIn("jdoe", "secret1");
		assertEquals(regId, customer("jdoe").optString("DeviceToken"));
		assertEquals(regId, GCMRegistrar.getRegistrationId(app));
	}
}
