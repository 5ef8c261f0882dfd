package com.cyreTra;

import android.app.Activity;
import android.content.Intent;

import com.cyreTra.Main_iUPC.A1_Splash_Theme;

import org.junit.Test;
import org.robolectric.Shadows;

/**
 * The start: runs the app as Android would, under Robolectric (its host here). MyApp is created, the
 * web-service stand-in started, the launcher activity launched; it follows the launcher to the screen
 * it opens and prints what that screen shows. Run it with the README's start command.
 */
public class Start extends AppHarness
{
	@Test
	public void start() throws Exception
	{
		A1_Splash_Theme splash = launch(A1_Splash_Theme.class, new Intent(Intent.ACTION_MAIN));
		Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
		Activity shown = launch(screen, next);
		System.out.println("\n== " + screen.getSimpleName() + " ==\n" + shownText(shown.getWindow().getDecorView()) + "\n");
	}
}
