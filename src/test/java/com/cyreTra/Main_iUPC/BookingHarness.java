package com.cyreTra.Main_iUPC;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.cyreTra.Adapter.Adapter_trip_list;
import com.cyreTra.AppHarness;
import com.cyreTra.Util.WheelView;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** Steps of the scheduled booking (BS_*) as a rider takes them, for the booking and modify tests. */
public abstract class BookingHarness extends AppHarness
{
	@Before
	public void readyToBook() throws Exception
	{
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
	}

	/** the company settings the login reply carries (set them before logging in) */
	protected JSONObject company() throws Exception
	{
		return stub.data.getJSONObject("company");
	}

	/** logs in as jdoe and opens Make Reservation: the summary, loaded */
	protected BS_0_Main makeReservation() throws Exception
	{
		A3_menu menu = logIn("jdoe", "secret1");
		return summaryFrom(open(menu, menu.findViewById(R.id.btnMakeRes), BS_0_Main.class));
	}

	protected static BS_0_Main summaryFrom(BS_0_Main main)
	{
		waitUntil("the summary", () -> main.findViewById(4) != null);
		return main;
	}

	/** logs in as jdoe and opens My Trips with that trip expanded */
	protected A4_trip_list tripList(String tripID) throws Exception
	{
		A3_menu menu = logIn("jdoe", "secret1");
		A4_trip_list list = open(menu, menu.findViewById(R.id.btnMyTrips), A4_trip_list.class);
		return expand(list, tripID);
	}

	protected A4_trip_list expand(A4_trip_list list, String tripID)
	{
		ExpandableListView trips = list.findViewById(R.id.ListView);
		waitUntil("the trips", () -> trips.getExpandableListAdapter() != null && trips.getChildCount() > 0);
		int group = group(list, tripID);
		trips.performItemClick(trips.getChildAt(group), group, group);
		waitUntil("the trip's detail", () -> stub.calls.contains("GetReservationDetailForChauffeursEN") && list.findViewById(R.id.btnModify).isEnabled()
				&& ((Adapter_trip_list) trips.getExpandableListAdapter()).getFullData(group).getPassengerInfo().size() > 0);
		return list;
	}

	/** Rebook on the expanded trip, then one of the dialog's kinds (btnForgot return, btnChange next leg, btnContact similar): the summary */
	protected static BS_0_Main rebook(A4_trip_list list, int kind)
	{
		list.findViewById(R.id.btnRebook).performClick();
		return summaryFrom(open(list, dialogWith(kind).findViewById(kind), BS_0_Main.class));
	}

	/** the position of the trip in the list, or -1 */
	protected static int group(A4_trip_list list, String tripID)
	{
		ExpandableListView trips = list.findViewById(R.id.ListView);
		Adapter_trip_list adapter = (Adapter_trip_list) trips.getExpandableListAdapter();
		for (int i = 0; i < adapter.getGroupCount(); i++)
		{
			if (adapter.getFullData(i).getTripID().equals(tripID))
			{
				return i;
			}
		}
		return -1;
	}

	/** clicks a view of the screen and starts the screen it opens */
	protected static <T extends Activity> T open(Activity from, View view, Class<T> screen)
	{
		view.performClick();
		return follow(from, screen);
	}

	protected static <T extends Activity> T open(Activity from, int id, Class<T> screen)
	{
		return open(from, from.findViewById(id), screen);
	}

	/** hands the result of a screen that has finished to the screen that started it */
	protected static void back(Activity child, Activity parent)
	{
		assertTrue(child.getClass().getSimpleName() + " has finished", child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** clicks the bottom bar's Next (or Continue, Done) */
	protected static void next(Activity screen)
	{
		screen.findViewById(R.id.btn_bottom_4).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** what the screen shows, one line a line */
	protected static String shown(Activity screen)
	{
		return shownText(screen.getWindow().getDecorView()).replace("\r\n", "\n");
	}

	/** whether the dialog shows a message */
	private static boolean saysSomething(Dialog d)
	{
		return d.findViewById(R.id.tvTextMessage) != null && !text(d, R.id.tvTextMessage).isEmpty();
	}

	/** whether a dialog on screen shows a message */
	protected static boolean messageShown()
	{
		return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && saysSomething(d));
	}

	/** waits for a message, closes it and gives its text */
	protected static String answer()
	{
		Dialog dialog = dialog("a message", BookingHarness::saysSomething);
		String text = text(dialog, R.id.tvTextMessage);
		dialog.dismiss();
		return text;
	}

	protected static void type(Activity screen, int id, String text)
	{
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** a day some days from today at that time */
	protected static Calendar day(int days, int hour, int minute)
	{
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}

	/** turns the date wheels (month, day, year, hour, minute, AM/PM) in the picker to that time */
	protected static void turn(View picker, Calendar to)
	{
		List<WheelView> w = wheels(picker, new ArrayList<WheelView>());
		int firstYear = Integer.parseInt(w.get(2).getViewAdapter().getItemText(0));
		w.get(2).setCurrentItem(to.get(Calendar.YEAR) - firstYear);
		w.get(0).setCurrentItem(to.get(Calendar.MONTH));
		w.get(1).setCurrentItem(to.get(Calendar.DAY_OF_MONTH) - 1);
		w.get(3).setCurrentItem((to.get(Calendar.HOUR) == 0 ? 12 : to.get(Calendar.HOUR)) - 1);
		w.get(4).setCurrentItem(to.get(Calendar.MINUTE));
		w.get(5).setCurrentItem(to.get(Calendar.AM_PM));
	}

	private static List<WheelView> wheels(View v, List<WheelView> out)
	{
		if (v instanceof WheelView)
		{
			out.add((WheelView) v);
		}
		else if (v instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
			{
				wheels(((ViewGroup) v).getChildAt(i), out);
			}
		}
		return out;
	}

	/** the row of a list that shows the text */
	protected static View row(ListView list, String text)
	{
		for (int i = 0; i < list.getChildCount(); i++)
		{
			if (shownText(list.getChildAt(i)).contains(text))
			{
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row with " + text + " in " + shownText(list));
	}

	protected static void clickRow(ListView list, String text)
	{
		View row = row(list, text);
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		shadowOf(Looper.getMainLooper()).idle();
	}

	// ---------------------------------------------------------------- steps on the summary

	/** Pickup Date & Time: turns the wheels and takes it; the date screen (finished, or kept open by a check) */
	protected static BS_1_Pickup_Date_Time pickDate(BS_0_Main main, Calendar at)
	{
		BS_1_Pickup_Date_Time date = open(main, 1, BS_1_Pickup_Date_Time.class);
		turn(date.findViewById(R.id.lnloPicker), at);
		next(date);
		if (date.isFinishing())
		{
			back(date, main);
		}
		return date;
	}

	/** a location cell (100 pickup, 199 drop-off) with nothing in it yet: the choice of ways */
	protected static BS_2_Add_Edit_Location_Main where(Activity from, int cell)
	{
		return open(from, cell, BS_2_Add_Edit_Location_Main.class);
	}

	/** chooses the address of the customer's history with that description */
	protected static void fromHistory(BS_2_Add_Edit_Location_Main where, String description)
	{
		BS_2_Add_Edit_Location_History history = open(where, R.id.btnHistory, BS_2_Add_Edit_Location_History.class);
		clickRow((ListView) history.findViewById(R.id.listView), description);
		next(history);
		BS_2_Add_Edit_Location_Detail detail = follow(history, BS_2_Add_Edit_Location_Detail.class);
		back(detail, history);
		back(history, where);
	}

	/** drop-off at an airport on a flight the flight service knows, chosen on the flight check */
	protected static void dropoffFlight(BS_0_Main main, String airport, String airline, String flight)
	{
		BS_2_Add_Edit_Location_Main where = where(main, 199);
		BS_2_Add_Edit_Location_Airport at = open(where, R.id.btnPickupAtAirport, BS_2_Add_Edit_Location_Airport.class);
		type(at, R.id.edtAirport, airport);
		type(at, R.id.edtAirline, airline);
		type(at, R.id.edtFlight, flight);
		BS_2_Verify_Flight check = open(at, R.id.btnVerify, BS_2_Verify_Flight.class);
		ListView flights = check.findViewById(R.id.lvVerifyFlight);
		waitUntil("the flights", () -> flights.getAdapter() != null && flights.getChildCount() > 0);
		row(flights, flight).findViewById(R.id.cbChoose).performClick();
		next(check);
		back(check, at);
		back(at, where);
		back(where, main);
	}

	/** a passenger of the customer's passenger list (Look Up) */
	protected static void passengerFromList(BS_0_Main main, String name)
	{
		BS_3_Passenger_Main passengers = open(main, 4, BS_3_Passenger_Main.class);
		BS_3_Passenger_Add_Edit person = follow(passengers, BS_3_Passenger_Add_Edit.class);
		BS_3_Passenger_History known = open(person, R.id.btnLookUp, BS_3_Passenger_History.class);
		ListView people = known.findViewById(R.id.lv1);
		waitUntil("the passenger list", () -> people.getAdapter() != null && people.getChildCount() > 0);
		clickRow(people, name);
		next(known);
		back(known, person);
		next(person);
		back(person, passengers);
		next(passengers);
		back(passengers, main);
	}

	/** the vehicle type, then (asked for next) the saved card shown with that ending */
	protected static void vehicleAndSavedCard(BS_0_Main main, String vehicle, String cardEnding)
	{
		chooseVehicle(main, vehicle);
		BS_5_Payment_Main payment = follow(main, BS_5_Payment_Main.class);
		BS_5_Payment_Type saved = follow(payment, BS_5_Payment_Type.class);
		clickRow((ListView) saved.findViewById(R.id.lvPaymentHistory), cardEnding);
		back(saved, payment);
		next(payment);
		back(payment, main);
	}

	protected static void chooseVehicle(BS_0_Main main, String vehicle)
	{
		BS_4_Vehicle_Type types = open(main, 5, BS_4_Vehicle_Type.class);
		ListView list = types.findViewById(R.id.lvVehicleType);
		waitUntil("the vehicle types", () -> list.getChildCount() > 0);
		row(list, vehicle).findViewById(R.id.btnChoose).performClick();
		if (types.isFinishing())
		{
			back(types, main);
		}
	}

	protected static void instructions(BS_0_Main main, String notes)
	{
		BS_6_Reservation_Instructions screen = open(main, 7, BS_6_Reservation_Instructions.class);
		type(screen, R.id.edtNotes, notes);
		next(screen);
		back(screen, main);
	}

	/** Continue, then on the order confirmation (policy and rate loaded) agree and submit: the confirmation */
	protected BS_7_Order_Confirmation submit(BS_0_Main main)
	{
		BS_7_Order_Confirmation confirm = open(main, R.id.btn_bottom_4, BS_7_Order_Confirmation.class);
		waitUntil("the policy and the rate", () -> stub.calls.contains("processGetZoneRates") && text(confirm, R.id.tvInfo).length() > 0);
		confirm.findViewById(R.id.cbConfirm).performClick();
		next(confirm);
		waitUntil("the confirmation", () -> text(confirm, R.id.tvTitle).equals("Reservation Confirmed") || messageShown());
		return confirm;
	}

	/** the stored trip with that id */
	protected JSONObject trip(String tripID)
	{
		for (JSONObject t : stub.list("trips"))
		{
			if (t.optString("TripID").equals(tripID))
			{
				return t;
			}
		}
		throw new AssertionError("no trip " + tripID);
	}
}
