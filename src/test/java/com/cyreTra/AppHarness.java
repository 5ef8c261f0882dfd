package com.cyreTra;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Database.Database;
import com.cyreTra.Main_iUPC.A2_login;
import com.cyreTra.Main_iUPC.A3_menu;
import com.cyreTra.Main_iUPC.R;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.HELP;
import com.cyreTra.Util.MyApp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import stubserver.WebServiceStub;

/** Runs the app as Android would, under Robolectric, against the web-service stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness
{
	protected WebServiceStub stub;
	protected MyApp app;

	@Before
	public void startStub() throws Exception
	{
		// a process holds one Database for its one application: each test has its own application
		Field connection = Database.class.getDeclaredField("mDBConnection");
		connection.setAccessible(true);
		connection.set(null, null);
		// HELP.isClicked() ignores the clicks within 1.5 s of the last one it let through: that one was long ago
		Field firstClick = HELP.class.getDeclaredField("dateBackup");
		firstClick.setAccessible(true);
		firstClick.set(null, new Date(0));
		stub = WebServiceStub.start();
		app = (MyApp) RuntimeEnvironment.getApplication();
		app.setURL_Default(stub.accessURL());
		Connect.URL_WebAPI = stub.base();
	}

	@After
	public void stopStub()
	{
		stub.stop();
		Connect.URL_WebAPI = "";
	}

	/** the provider row as choosing a provider saves it */
	protected void chooseProvider(String custCode) throws Exception
	{
		JSONObject p = stub.provider(custCode);
		ContentValues values = new ContentValues();
		values.put("CustCode", custCode);
		values.put("WebServiceURL", stub.providerURL(custCode));
		values.put("Name", p.getString("Name"));
		values.put("Address", p.getString("Address"));
		values.put("City", p.getString("City"));
		values.put("State", p.getString("State"));
		values.put("Zip", p.getString("Zip"));
		values.put("Phone", p.getString("Phone"));
		values.put("Email", p.getString("Email"));
		values.put("WebSite", p.getString("WebSite"));
		values.put("TimeUpdate", NOTE.convertDateToString(new Date(), "MM/dd/yyyy HH:mm:ss"));
		Database db = new Database(app);
		db.open();
		db.updateRecordsInDB("Provider", values, "id = 1", null);
		db.close();
	}

	/** the login screen of a chosen provider, with the user and password typed in */
	protected A2_login loginScreen(String user, String password)
	{
		A2_login login = launch(A2_login.class, new Intent());
		((EditText) login.findViewById(R.id.edtUserID)).setText(user);
		((EditText) login.findViewById(R.id.edtPassword)).setText(password);
		return login;
	}

	/** logs in through the login screen of UPC and returns the main menu it opens */
	protected A3_menu logIn(String user, String password) throws Exception
	{
		chooseProvider("UPC");
		A2_login login = loginScreen(user, password);
		login.findViewById(R.id.btnLogin).performClick();
		return follow(login, A3_menu.class);
	}

	/** runs the main looper until the condition holds (background tasks run on their own threads) */
	public static void waitUntil(String what, BooleanSupplier condition)
	{
		long end = System.currentTimeMillis() + 20000;
		while (true)
		{
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
			{
				return;
			}
			if (System.currentTimeMillis() > end)
			{
				fail("Timed out waiting for " + what);
			}
			try
			{
				Thread.sleep(20);
			} catch (InterruptedException e)
			{
				throw new RuntimeException(e);
			}
		}
	}

	/** lets pass the time a rider takes before the next tap (a screen that refuses a second tap within 1.5 s) */
	public static void pause() throws InterruptedException
	{
		Thread.sleep(1600);
	}

	/** starts an activity as the launcher or another screen would */
	public static <T extends Activity> T launch(Class<T> screen, Intent intent)
	{
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen));
		return controller.setup().get();
	}

	/** waits until the screen has started another one of that class, and starts it */
	public static <T extends Activity> T follow(Activity from, Class<T> screen)
	{
		return launch(screen, started(from, screen));
	}

	/** waits until the screen has started another one of that class: its Intent */
	public static Intent started(Activity from, Class<? extends Activity> screen)
	{
		Intent[] next = new Intent[1];
		waitUntil("start of " + screen.getSimpleName(), () -> {
			Intent intent;
			while ((intent = shadowOf(from).getNextStartedActivity()) != null)
			{
				if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName()))
				{
					next[0] = intent;
					return true;
				}
			}
			return false;
		});
		return next[0];
	}

	/** the text of the view with that id */
	public static String text(Activity screen, int id)
	{
		TextView view = screen.findViewById(id);
		assertNotNull(view);
		return view.getText().toString();
	}

	/** the text of the view with that id in a dialog */
	public static String text(Dialog dialog, int id)
	{
		TextView view = dialog.findViewById(id);
		assertNotNull(view);
		return view.getText().toString();
	}

	/** the dialog shown last */
	public static Dialog lastDialog()
	{
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * waits until a dialog on screen matches, and returns the newest that does (a screen may show another one
	 * meanwhile, such as a progress bar of a task of its own)
	 */
	public static Dialog dialog(String what, Predicate<Dialog> matching)
	{
		Dialog[] found = new Dialog[1];
		waitUntil(what, () -> {
			List<Dialog> shown = ShadowDialog.getShownDialogs();
			for (int i = shown.size() - 1; i >= 0 && found[0] == null; i--)
			{
				if (shown.get(i).isShowing() && matching.test(shown.get(i)))
				{
					found[0] = shown.get(i);
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** the dialog on screen holding that view */
	public static Dialog dialogWith(int viewId)
	{
		return dialog("a dialog", d -> d.findViewById(viewId) != null);
	}

	/** the dialog on screen that says that */
	public static Dialog dialogSaying(String message)
	{
		return dialog("a dialog saying " + message, d -> shownText(d.getWindow().getDecorView()).contains(message));
	}

	/** every text a view tree shows, in order */
	public static String shownText(View root)
	{
		StringBuilder out = new StringBuilder();
		collect(root, out);
		return out.toString().trim();
	}

	private static void collect(View v, StringBuilder out)
	{
		if (v.getVisibility() != View.VISIBLE)
		{
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
		{
			out.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
			{
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
