package com.cyreTra.Main_iUPC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.cyreTra.Database.Database;
import com.cyreTra.Util.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

/** My Trips: searching a range of dates, and cancelling a trip. */
public class TripSearchCancelTest extends TripHarness
{
	/** a day some days from today, as the date wheels pick it */
	private void pick(A6_Receipt_Date wheels, int days)
	{
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, days);
		((WheelView) wheels.findViewById(R.id.year)).setCurrentItem(day.get(Calendar.YEAR));
		((WheelView) wheels.findViewById(R.id.month)).setCurrentItem(day.get(Calendar.MONTH));
		((WheelView) wheels.findViewById(R.id.day)).setCurrentItem(day.get(Calendar.DAY_OF_MONTH) - 1);
		wheels.findViewById(R.id.btn_bottom_4).performClick();
	}

	/** the search screen: the dates picked (days from today) and the cancelled trips shown or not, applied to the list */
	private void search(A4_trip_list list, int fromDays, int toDays, boolean showCancelled)
	{
		list.findViewById(R.id.btn_bottom_4).performClick();
		A4_trip_list_search search = open(list, A4_trip_list_search.class);
		search.findViewById(R.id.tvDateFrom).performClick();
		pickInto(search, R.id.tvDateFrom, fromDays);
		search.findViewById(R.id.tvDateTo).performClick();
		pickInto(search, R.id.tvDateTo, toDays);
		((Switch) search.findViewById(R.id.swShowCanceltrip)).setChecked(showCancelled);
		search.findViewById(R.id.btn_bottom_4).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
		reloaded(list, () -> shadowOf(list).receiveResult(new Intent(list, A4_trip_list_search.class), Activity.RESULT_OK, shadowOf(search).getResultIntent()));
	}

	private void pickInto(A4_trip_list_search search, int dateView, int days)
	{
		A6_Receipt_Date wheels = open(search, A6_Receipt_Date.class);
		pick(wheels, days);
		shadowOf(search).receiveResult(new Intent(search, A6_Receipt_Date.class), Activity.RESULT_OK, shadowOf(wheels).getResultIntent());
	}

	/** the list's "show cancelled trips" setting */
	private String showCancelled()
	{
		Database db = new Database(app);
		db.open();
		Cursor c = db.selectRecordsFromDB("select isCheck from SaveDefault", null);
		c.moveToFirst();
		String value = c.getString(0);
		c.close();
		db.close();
		return value;
	}

	/** Cancel on the trip's detail (shown): the cancel screen, the note typed */
	private A4_trip_list_cancel cancel(A4_trip_list list, String tripID, String note)
	{
		list.findViewById(R.id.btnCancel).performClick();
		A4_trip_list_cancel cancel = open(list, A4_trip_list_cancel.class);
		assertEquals("Cancel Trip # " + tripID, text(cancel, R.id.tvCancelTripID));
		((EditText) cancel.findViewById(R.id.etNote)).setText(note);
		return cancel;
	}

	@Test
	public void searchTheTripsOfAPastWeekThenDaysWithoutTrips() throws Exception
	{
		A4_trip_list list = myTrips();
		search(list, -7, -1, true);
		assertEquals(1, rows(list).size());
		assertTrue(rows(list).get(0), rows(list).get(0).endsWith(" John Doe (1) Done"));
		assertEquals(View.GONE, list.findViewById(R.id.tvMsgNoTrips).getVisibility());

		search(list, -30, -20, true);
		assertEquals(0, rows(list).size());
		assertEquals(View.VISIBLE, list.findViewById(R.id.tvMsgNoTrips).getVisibility());
	}

	@Test
	public void cancelATripWithANoteThenHideTheCancelledTrips() throws Exception
	{
		shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
		PhoneCalendar calendar = PhoneCalendar.install();
		A4_trip_list list = myTrips();
		expand(list, "5002");
		list.findViewById(R.id.btnMark).performClick();
		assertTrue(calendar.titles().startsWith("Reservation # 5002:"));

		A4_trip_list_cancel cancel = cancel(list, "5002", "Meeting moved");
		cancel.findViewById(R.id.btn_top_2).performClick();
		waitUntil("the cancel screen to close", cancel::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(cancel).getResultCode());
		assertEquals("Canceled", trip("5002").getString("Status"));
		assertEquals("Meeting moved", trip("5002").getString("CancelNote"));
		assertEquals("", calendar.titles());

		reloaded(list, () -> shadowOf(list).receiveResult(new Intent(list, A4_trip_list_cancel.class), Activity.RESULT_OK, null));
		assertTrue(rows(list).get(1), rows(list).get(1).endsWith(" John Doe (1) Canceled"));

		search(list, 0, 30, false);
		assertEquals("0", showCancelled());
		assertEquals(1, rows(list).size());
		assertTrue(rows(list).get(0), rows(list).get(0).endsWith(" On The Way"));
	}

	@Test
	public void aTripWhoseChauffeurSetOffMeanwhileIsNotCancelled() throws Exception
	{
		A4_trip_list list = myTrips();
		expand(list, "5002");
		A4_trip_list_cancel cancel = cancel(list, "5002", "Not needed");
		trip("5002").put("Status", "On The Way").put("ChauffeurID", "78");
		cancel.findViewById(R.id.btn_top_2).performClick();
		waitUntil("the cancel screen to close", cancel::isFinishing);
		assertEquals("Your chauffeur is on the way: please call us to cancel trip # 5002.", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cancel).getResultCode());
		assertEquals("On The Way", trip("5002").getString("Status"));
	}
}
