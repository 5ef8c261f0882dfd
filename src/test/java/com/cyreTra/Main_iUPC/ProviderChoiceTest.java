package com.cyreTra.Main_iUPC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.cyreTra.AppHarness;
import com.cyreTra.Database.Database;

import org.junit.Test;

import BuildApp.AppInfo;

/** Choosing a provider: by code, from the list, an office, and the next start. */
public class ProviderChoiceTest extends AppHarness
{
	private A1_provider_code startApp()
	{
		return follow(launch(A1_Splash_Theme.class, new Intent(Intent.ACTION_MAIN)), A1_provider_code.class);
	}

	/** the saved Provider row's column */
	private String saved(String column)
	{
		Database db = new Database(app);
		db.open();
		Cursor c = db.selectRecordsFromDB("select " + column + " from Provider where id = 1", null);
		c.moveToFirst();
		String value = c.getString(0);
		c.close();
		db.close();
		return value;
	}

	private A1_provider_code validate(A1_provider_code screen, String code)
	{
		((EditText) screen.findViewById(R.id.edtProviderCode)).setText(code);
		screen.findViewById(R.id.btnValidate).performClick();
		return screen;
	}

	@Test
	public void chooseByCodeThenTheNextStartGoesToLogin()
	{
		A1_provider_code screen = validate(startApp(), "upc");
		Dialog card = dialogWith(R.id.btnAccepct);
		assertEquals("1 Main St\nBoston, MA 02110", text(card, R.id.tvValueAddress));
		assertEquals("(617) 555-1212", text(card, R.id.tvValuePhone));
		assertEquals("www.unionpark.example", text(card, R.id.tvValueWebsite));
		assertTrue(((ImageView) card.findViewById(R.id.imgLogo)).getDrawable() instanceof BitmapDrawable);

		card.findViewById(R.id.btnAccepct).performClick();
		assertNotNull(follow(screen, A2_login.class));
		assertEquals("Union Park Limousine", saved("Name"));
		assertEquals(stub.providerURL("UPC"), saved("WebServiceURL"));

		// the next start remembers the provider
		A1_provider_code again = startApp();
		assertNotNull(follow(again, A2_login.class));
		assertTrue(again.isFinishing());
	}

	@Test
	public void emptyAndUnknownCodes()
	{
		A1_provider_code screen = validate(startApp(), "");
		assertEquals("Please input Provider Code!", text(screen, R.id.tvError));

		validate(screen, "NOPE");
		Dialog error = dialogWith(R.id.btnGoBackAndEnter);
		assertTrue(text(error, R.id.tvValue).contains("COULD NOT VALIDATE YOUR PROVIDER CODE"));
		error.findViewById(R.id.btnGoBackAndEnter).performClick();
		assertEquals("", saved("WebServiceURL"));
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void chooseFromTheListNearMe()
	{
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

		A1_provider_code code = startApp();
		code.findViewById(R.id.btnShowMeList).performClick();
		A1_provider_list list = follow(code, A1_provider_list.class);
		ListView providers = list.findViewById(R.id.lvProvider);
		waitUntil("the providers", () -> providers.getAdapter() != null && providers.getAdapter().getCount() == 3);

		// near Cambridge, MA: within 25 miles only the Boston provider
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(42.3736);
		here.setLongitude(-71.1097);
		shadowOf(locations).simulateLocation(here);
		waitUntil("the providers within 25 miles", () -> providers.getAdapter().getCount() == 1);
		list.findViewById(R.id.rbAll).performClick();
		waitUntil("all providers", () -> providers.getAdapter().getCount() == 3);
		((EditText) list.findViewById(R.id.edtSearch)).setText("San");
		waitUntil("the filtered providers", () -> providers.getAdapter().getCount() == 1);

		View row = providers.getAdapter().getView(0, null, providers);
		list.OnClickButtonSelect(row.findViewById(R.id.btnSelect));
		Dialog card = dialogWith(R.id.btnAccepct);
		assertEquals("www.baycoach.example", text(card, R.id.tvValueWebsite));
		card.findViewById(R.id.btnAccepct).performClick();
		waitUntil("the list to close", list::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());

		shadowOf(code).receiveResult(new Intent(code, A1_provider_list.class), Activity.RESULT_OK, shadowOf(list).getResultIntent());
		assertNotNull(follow(code, A2_login.class));
		assertEquals(stub.providerURL("BAY"), saved("WebServiceURL"));
	}

	@Test
	public void chooseAnOfficeOfTheLosAngelesBuild()
	{
		String build = AppInfo.authen_code;
		AppInfo.authen_code = AppInfo.LA;
		try
		{
			A1_provider_code code = validate(startApp(), "LAX");
			dialogWith(R.id.btnAccepct).findViewById(R.id.btnAccepct).performClick();
			A1_Location offices = follow(code, A1_Location.class);
			waitUntil("the office's provider", () -> saved("Name").equals("Music Express Los Angeles"));
			assertEquals("", saved("AuthenCode"));

			offices.findViewById(R.id.rbLocation4).performClick();
			offices.findViewById(R.id.btnSelect).performClick();
			assertNotNull(follow(offices, A2_login.class));
			assertEquals(AppInfo.SanFrancisco, saved("AuthenCode"));
			assertEquals("Bay Coach", saved("Name"));
		} finally
		{
			AppInfo.authen_code = build;
		}
	}
}
