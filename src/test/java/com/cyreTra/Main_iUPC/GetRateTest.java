package com.cyreTra.Main_iUPC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cyreTra.AppHarness;
import com.cyreTra.Util.MyProcessBar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Get Rates: pickup and drop-off through the location screens, the quotes per vehicle type, Book. */
public class GetRateTest extends AppHarness
{
	private A7_Get_Rate getRates() throws Exception
	{
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		A3_menu menu = logIn("jdoe", "secret1");
		menu.findViewById(R.id.btnGetRates).performClick();
		return follow(menu, A7_Get_Rate.class);
	}

	/** the screen's result handed back to the one that started it */
	private static void finishInto(Activity parent, Activity child)
	{
		assertTrue(child.getClass().getSimpleName(), child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/**
	 * a pickup (cell linearPickup) or drop-off (linearDropoff) typed in: a new one somewhere else by hand,
	 * one chosen before edited on its detail screen
	 */
	private static void typeLocation(A7_Get_Rate rates, int cell, String description, String street, String city, String state, String zip) throws Exception
	{
		rates.findViewById(cell).performClick();
		BS_0_Main main = follow(rates, BS_0_Main.class);
		Intent next = shadowOf(main).peekNextStartedActivity();
		if (next != null && next.getComponent().getClassName().equals(BS_2_Add_Edit_Location_Detail.class.getName()))
		{
			BS_2_Add_Edit_Location_Detail detail = follow(main, BS_2_Add_Edit_Location_Detail.class);
			type(detail, description, street, city, state, zip);
			finishInto(main, detail);
		}
		else
		{
			BS_2_Add_Edit_Location_Main where = follow(main, BS_2_Add_Edit_Location_Main.class);
			where.findViewById(R.id.btnPickupAtWhere).performClick();
			BS_2_Add_Edit_Location_Some_Where_Else elsewhere = follow(where, BS_2_Add_Edit_Location_Some_Where_Else.class);
			elsewhere.findViewById(R.id.btnManuallyInput).performClick();
			BS_2_Add_Edit_Location_Detail detail = follow(elsewhere, BS_2_Add_Edit_Location_Detail.class);
			type(detail, description, street, city, state, zip);
			finishInto(elsewhere, detail);
			finishInto(where, elsewhere);
			finishInto(main, where);
		}
		finishInto(rates, main);
	}

	private static void type(BS_2_Add_Edit_Location_Detail detail, String description, String street, String city, String state, String zip) throws Exception
	{
		((EditText) detail.findViewById(R.id.edtDescription)).setText(description);
		((EditText) detail.findViewById(R.id.edtStreet)).setText(street);
		((EditText) detail.findViewById(R.id.edtCity)).setText(city);
		((EditText) detail.findViewById(R.id.edtState)).setText(state);
		((EditText) detail.findViewById(R.id.edtZip)).setText(zip);
		pause();
		detail.findViewById(R.id.btn_bottom_4).performClick();
	}

	/** Get Rate, until each vehicle type has had its quote */
	private ListView quote(A7_Get_Rate rates)
	{
		rates.findViewById(R.id.btnGetRate).performClick();
		waitForQuotes(calls().size());
		return rates.findViewById(R.id.lvGetRate);
	}

	/** the calls the service had so far */
	private List<String> calls()
	{
		synchronized (stub)
		{
			return new ArrayList<String>(stub.calls);
		}
	}

	/** waits until the three vehicle types have had their quotes since that many calls, and they are shown */
	private void waitForQuotes(int callsBefore)
	{
		waitUntil("the quotes", () -> calls().subList(callsBefore, calls().size()).stream().filter(c -> c.equals("processGetRates")).count() == 3
				&& ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof MyProcessBar && d.isShowing()));
	}

	private static String row(ListView list, int position)
	{
		return shownText(list.getAdapter().getView(position, null, list));
	}

	private static String rows(ListView list)
	{
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
		{
			rows.append(row(list, i)).append("\n|\n");
		}
		return rows.toString();
	}

	private JSONObject storedQuote(String rateID) throws Exception
	{
		JSONArray quotes = stub.data.getJSONArray("rateQuotes");
		for (int i = 0; i < quotes.length(); i++)
		{
			if (quotes.getJSONObject(i).getString("RateID").equals(rateID))
			{
				return quotes.getJSONObject(i);
			}
		}
		return null;
	}

	/** the message shown, answered with its right-hand button */
	private static void answer(String text)
	{
		Dialog dialog = dialog("the message " + text, d -> d.findViewById(R.id.tvTextMessage) != null && text(d, R.id.tvTextMessage).equals(text));
		dialog.findViewById(R.id.btnYes).performClick();
		waitUntil("the message closed", () -> !dialog.isShowing());
	}

	@Test
	public void quoteByZonesThenByMilesAndBook() throws Exception
	{
		A7_Get_Rate rates = getRates();
		typeLocation(rates, R.id.linearPickup, "Home", "1 Elm St", "Boston", "MA", "02110");
		typeLocation(rates, R.id.linearDropoff, "Logan", "1 Harborside Dr", "Boston", "MA", "02128");
		assertEquals("Home", text(rates, R.id.tvPickup3));
		assertEquals("Logan", text(rates, R.id.tvDropoff3));

		// downtown to the airport: the zones' flat rates, each quote kept by the service
		ListView list = quote(rates);
		assertEquals("Sedan\nUp to 3 passengers\n$85.00\nBook\n|\nSUV\nUp to 6 passengers\n$110.00\nBook\n|\n"
				+ "Stretch Limousine\nUp to 10 passengers\n$175.00\nBook\n|\n", rows(list));
		JSONObject sedan = storedQuote("Q-8801");
		assertEquals("BOS-DT BOS-AP 85.00", sedan.getString("PickupZone") + " " + sedan.getString("DropoffZone") + " " + sedan.getString("ZoneRate"));

		// to Times Square: no zone there, so the miles of the route (187 straight-line miles) at the vehicle's rate; none for the limousine
		typeLocation(rates, R.id.linearDropoff, "Times Square", "1560 Broadway", "New York", "NY", "10036");
		assertEquals("Times Square", text(rates, R.id.tvDropoff3));
		list = quote(rates);
		assertEquals("Sedan\nUp to 3 passengers\n$841.50\nBook\n|\nSUV\nUp to 6 passengers\n$1028.50\nBook\n|\n"
				+ "Stretch Limousine\nUp to 10 passengers\nBook\n|\n", rows(list));
		assertEquals(187, storedQuote("Q-8805").getInt("Miles"));

		// Book the SUV: the booking starts with the quote and its vehicle type
		list.getAdapter().getView(1, null, list).findViewById(R.id.btnBook).performClick();
		BS_0_Main booking = follow(rates, BS_0_Main.class);
		waitUntil("the booking summary", () -> shownText(booking.getWindow().getDecorView()).contains("Vehicle\nSUV\n"));
		assertEquals("Q-8805 1028.50", app.getGetRate().getRateID() + " " + app.getGetRate().getZoneRate());
		assertTrue(shownText(booking.getWindow().getDecorView()).contains("Pick up\nHome\nDrop off\nTimes Square\n"));
	}

	@Test
	public void missingLocationsAndNoFlatRate() throws Exception
	{
		String blank = "Pickup and Dropoff location can not be blank!";
		A7_Get_Rate rates = getRates();
		ListView list = rates.findViewById(R.id.lvGetRate);
		rates.findViewById(R.id.btnGetRate).performClick();
		answer(blank);

		// the hourly rates are the company's own; Book needs the locations too
		rates.findViewById(R.id.btn_bottom_4).performClick();
		assertEquals("Sedan\nUp to 3 passengers\n$75.00\n / HR 2.00 hrs min.\nBook\n|\nSUV\nUp to 6 passengers\n$95.00\n / HR 2.00 hrs min.\nBook\n|\n"
				+ "Stretch Limousine\nUp to 10 passengers\n$150.00\n / HR 3.00 hrs min.\nBook\n|\n", rows(list));
		list.getAdapter().getView(0, null, list).findViewById(R.id.btnBook).performClick();
		answer(blank);
		assertNull(shadowOf(rates).getNextStartedActivity());

		rates.findViewById(R.id.btn_bottom_3).performClick();
		typeLocation(rates, R.id.linearPickup, "Home", "1 Elm St", "Boston", "MA", "02110");
		rates.findViewById(R.id.btnGetRate).performClick();
		answer(blank);
		assertFalse(calls().contains("processGetRates"));

		// a place with no zone and no route: no flat rate for any vehicle, so the hourly rates
		typeLocation(rates, R.id.linearDropoff, "Cabin", "10 Pond Rd", "Lenox", "MA", "01240");
		quote(rates);
		answer("We have no flat rate for this trip. Please see our hourly rates.");
		assertEquals(View.GONE, rates.findViewById(R.id.btnGetRate).getVisibility());
		assertTrue(rows(list).startsWith("Sedan\nUp to 3 passengers\n$75.00\n / HR 2.00 hrs min.\nBook"));
		assertEquals(0, stub.data.getJSONArray("rateQuotes").length());

		// Book by the hour: the booking starts hourly, with the vehicle type
		list.getAdapter().getView(2, null, list).findViewById(R.id.btnBook).performClick();
		BS_0_Main booking = follow(rates, BS_0_Main.class);
		waitUntil("the booking summary", () -> shownText(booking.getWindow().getDecorView()).contains("Vehicle\nStretch Limousine\n"));
		assertEquals("Hourly 3.0", app.getReservation_BS().getRunType() + " " + app.getReservation_BS().getDuration());
	}

	@Test
	public void anOldQuoteIsAskedForAgain() throws Exception
	{
		A7_Get_Rate rates = getRates();
		typeLocation(rates, R.id.linearPickup, "Home", "1 Elm St", "Boston", "MA", "02110");
		typeLocation(rates, R.id.linearDropoff, "Logan", "1 Harborside Dr", "Boston", "MA", "02128");
		ListView list = quote(rates);

		// half an hour later the quotes (good for 30 minutes) are old: Book asks for new ones first
		app.setTimeChooseGetRate(new Date(System.currentTimeMillis() - 31 * 60000L));
		list.getAdapter().getView(0, null, list).findViewById(R.id.btnBook).performClick();
		int calls = calls().size();
		answer("Your rate might be change, Please request a new rate");
		waitForQuotes(calls);
		assertNull(shadowOf(rates).getNextStartedActivity());

		list.getAdapter().getView(0, null, list).findViewById(R.id.btnBook).performClick();
		BS_0_Main booking = follow(rates, BS_0_Main.class);
		waitUntil("the booking summary", () -> shownText(booking.getWindow().getDecorView()).contains("Vehicle\nSedan\n"));
		assertEquals("Q-8804 85.00", app.getGetRate().getRateID() + " " + app.getGetRate().getZoneRate());
	}
}
