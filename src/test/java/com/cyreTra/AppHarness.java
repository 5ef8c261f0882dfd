package com.cyreTra;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyreTra.Database.Database;
import com.cyreTra.Util.MyApp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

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
		stub = WebServiceStub.start();
		app = (MyApp) RuntimeEnvironment.getApplication();
		app.setURL_Default(stub.accessURL());
	}

	@After
	public void stopStub()
	{
		stub.stop();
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

	/** starts an activity as the launcher or another screen would */
	public static <T extends Activity> T launch(Class<T> screen, Intent intent)
	{
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen));
		return controller.setup().get();
	}

	/** waits until the screen has started another one of that class, and starts it */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from, Class<T> screen)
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
		return launch(screen, next[0]);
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
