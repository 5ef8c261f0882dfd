package com.cyreTra.Main_iUPC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.cyreTra.Util.DragSortListView;
import com.cyreTra.Util.WheelView;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;

/** Book a scheduled ride: Make Reservation (BS_0_Main) through its step screens to the confirmation. */
public class BookingTest extends BookingHarness
{
	@Test
	public void bookFromTheMenuToTheConfirmation() throws Exception
	{
		int events = AppEventsLogger.getLoggedEvents().size();
		BS_0_Main main = makeReservation();
		assertFalse(main.findViewById(R.id.btn_bottom_4).isEnabled());

		pickDate(main, day(5, 15, 30));
		BS_2_Add_Edit_Location_Main where = where(main, 100);
		fromHistory(where, "Home Address");
		back(where, main);
		dropoffFlight(main, "BOS - Logan International", "B6 - JetBlue Airways", "417");
		passengerFromList(main, "Jane Doe");
		vehicleAndSavedCard(main, "Sedan", "1111");
		instructions(main, "Two bags");
		String summary = shown(main);
		assertTrue(summary, summary.contains("Pick up\nHome Address\nDrop off\nBOS (B6417 BOS -> SFO)\n06:05 PM\nPassenger\nJane Doe\nVehicle\nSedan\nPayment\nVisa : x1111\nNotes\nTwo bags"));

		BS_7_Order_Confirmation confirm = submit(main);
		assertEquals("Your Trip # is 5101", text(confirm, R.id.edtTripID));
		assertEquals("Estimated Rate: $85.00", text(confirm, R.id.tvRate));
		JSONObject trip = trip("5101");
		assertEquals("1001", trip.getString("CustomerID"));
		assertEquals("Reserved", trip.getString("Status"));
		assertEquals(1, trip.getInt("VehicleTypeID"));
		assertEquals("Two bags", trip.getString("TripNote"));
		assertEquals(85.0, trip.getJSONObject("Prices").getDouble("FareCharge"), 0);
		assertEquals("4111111111111111", trip.getJSONObject("Payment").getString("CreditCardNum"));
		JSONArray stops = trip.getJSONArray("Stops");
		assertEquals("1 Elm St", stops.getJSONObject(0).getString("Street"));
		assertEquals("BOS", stops.getJSONObject(1).getString("AirportCd"));
		assertEquals("417", stops.getJSONObject(1).getString("Flight_Nbr"));
		assertTrue(stops.getJSONObject(1).getBoolean("flightVerified"));
		assertEquals(1003, trip.getJSONArray("Passengers").getJSONObject(0).getInt("CustomerID"));

		next(confirm);
		assertEquals(events + 1, AppEventsLogger.getLoggedEvents().size());
		assertTrue(AppEventsLogger.getLoggedEvents().get(events).endsWith(":" + AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION));
		back(confirm, main);
		A3_menu menu = follow(main, A3_menu.class);
		A4_trip_list list = open(menu, R.id.btnMyTrips, A4_trip_list.class);
		expand(list, "5101");
		String row = shown(list);
		assertTrue(row, row.contains("Jane Doe (1)") && row.contains("5101") && row.contains("Sedan"));
	}

	@Test
	public void pickupTimesInThePastOrInBlockedHoursAreRefused() throws Exception
	{
		company().put("EnableOfficeHours", 1);
		BS_0_Main main = rebook(tripList("5002"), R.id.btnContact);

		pickDate(main, day(-1, 10, 0));
		next(main);
		assertEquals("Pickup DateTime must be more than 2 hours from now.", answer());

		// the office's weekly hours (type 1 = Sunday) are checked on the date screen
		Calendar sunday = day(1, 7, 0);
		while (sunday.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY)
		{
			sunday.add(Calendar.DAY_OF_MONTH, 1);
		}
		BS_1_Pickup_Date_Time date = pickDate(main, sunday);
		assertFalse(date.isFinishing());
		assertEquals("Our office is closed on Sunday mornings until 9:00 AM.", answer());
		date.onBackPressed();
		back(date, main);

		// the nightly hours only the service checks, on Continue
		Calendar night = day(3, 2, 30);
		night.add(Calendar.DAY_OF_MONTH, night.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 1 : 0);
		pickDate(main, night);
		next(main);
		assertEquals("Pickups between midnight and 5:00 AM are booked by phone only.", answer());

		// a blocked date for one vehicle type, on the vehicle screen
		pickDate(main, day(20, 10, 0));
		BS_4_Vehicle_Type types = open(main, 5, BS_4_Vehicle_Type.class);
		ListView list = types.findViewById(R.id.lvVehicleType);
		waitUntil("the vehicle types", () -> list.getChildCount() > 0);
		row(list, "Stretch Limousine").findViewById(R.id.btnChoose).performClick();
		assertFalse(types.isFinishing());
		assertEquals("All our stretch limousines are booked on that day.", answer());
		assertFalse(stub.calls.contains("processReservation"));
	}

	@Test
	public void aPassengerCountTypedInIsKept() throws Exception
	{
		BS_0_Main main = makeReservation();
		passengerFromList(main, "Jane Doe");
		BS_3_Passenger_Main passengers = open(main, 4, BS_3_Passenger_Main.class);
		type(passengers, R.id.edtNumberOfPax, "");
		passengers.findViewById(R.id.btnMore).performClick();	// an emptied count goes on from the last one
		assertEquals("2", text(passengers, R.id.edtNumberOfPax));
		type(passengers, R.id.edtNumberOfPax, "3");
		next(passengers);
		back(passengers, main);
		assertEquals(3, app.getReservation_BS().getPassenger_Count());
	}

	@Test
	public void withoutAPickupContinueStaysOff() throws Exception
	{
		BS_0_Main main = rebook(tripList("5002"), R.id.btnContact);
		pickDate(main, day(5, 15, 30));
		assertTrue(main.findViewById(R.id.btn_bottom_4).isEnabled());

		BS_2_Add_Stop stops = open(main, R.id.btn_bottom_2, BS_2_Add_Stop.class);
		ListView list = stops.findViewById(R.id.lvStop);
		row(list, "Office").findViewById(R.id.cbOpenDelete).performClick();
		row(list, "Office").findViewById(R.id.btnDelete).performClick();
		next(stops);
		back(stops, main);
		assertTrue(shown(main), shown(main).contains("Pickup Location\nDrop off\nFenway Park"));
		assertFalse(main.findViewById(R.id.btn_bottom_4).isEnabled());
	}

	@Test
	public void aNewCardMustPassTheCardChecks() throws Exception
	{
		BS_0_Main main = makeReservation();
		BS_5_Payment_Main payment = open(main, 6, BS_5_Payment_Main.class);
		BS_5_Payment_Type saved = follow(payment, BS_5_Payment_Type.class);
		saved.findViewById(R.id.btnNewCreditCard).performClick();
		back(saved, payment);
		payment.findViewById(R.id.rdoVisa).performClick();
		type(payment, R.id.edtCardNumber, "4242424242424241");
		type(payment, R.id.edtCardExpiration, "10/2031");
		next(payment);
		assertEquals("Card name could not be blank!", answer());
		type(payment, R.id.edtCardName, "John Doe");
		next(payment);
		assertEquals("Please check your Card number.", answer());
		type(payment, R.id.edtCardNumber, "4242424242424242");
		type(payment, R.id.edtCardExpiration, "01/2020");
		next(payment);
		assertEquals("Your card has expired.", answer());
		assertFalse(payment.isFinishing());

		type(payment, R.id.edtCardExpiration, "10/2031");
		next(payment);
		back(payment, main);
		assertTrue(shown(main), shown(main).contains("Payment\nVisa : x4242"));
	}

	@Test
	public void cancelOrderClearsTheReservationAndGoesBackToTheMenu() throws Exception
	{
		BS_0_Main main = makeReservation();
		pickDate(main, day(5, 15, 30));
		main.findViewById(R.id.btn_bottom_3).performClick();
		Dialog warning = dialogWith(R.id.tvTextMessage);
		assertEquals("Returning to Main Menu will clear all Reservation Data, are you sure?", text(warning, R.id.tvTextMessage));
		warning.findViewById(R.id.btnYes).performClick();
		assertNull(app.getReservation_BS());

		A3_menu menu = follow(main, A3_menu.class);
		BS_0_Main again = summaryFrom(open(menu, R.id.btnMakeRes, BS_0_Main.class));
		assertFalse(shown(again), shown(again).contains("When"));
	}

	/** a phone whose Geocoder has no service behind it: the screens fall back to the web API (the map stand-in) */
	@Implements(Geocoder.class)
	public static class GeocoderWithoutService
	{
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException
		{
			throw new IOException("Service not Available");
		}
	}

	@Test
	@Config(shadows = GeocoderWithoutService.class, qualifiers = "h1000dp")
	public void pickupHereDropoffFoundByNameAndStopsInBetween() throws Exception
	{
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		BS_0_Main main = makeReservation();
		pickDate(main, day(5, 15, 30));

		BS_2_Add_Edit_Location_Main nearby = where(main, 100);
		waitUntil("the location request", () -> !shadowOf(locations).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(42.3736);
		here.setLongitude(-71.119);
		shadowOf(locations).simulateLocation(here);
		waitUntil("the current place", () -> text(nearby, R.id.tvMyLocation).length() > 0);
		assertEquals("1350 Massachusetts Ave, Cambridge, MA 02138, United States", text(nearby, R.id.tvMyLocation));
		BS_2_Add_Edit_Location_Main where = nearby;
		BS_2_Add_Edit_Location_Detail pickup = open(where, R.id.btnUseMyLocation, BS_2_Add_Edit_Location_Detail.class);
		type(pickup, R.id.edtDescription, "Harvard Square");
		pickup.findViewById(R.id.btnSaveHistory).performClick();
		assertEquals("Successfully saved!", answer());
		JSONArray history = stub.customer(stub.provider("UPC"), "jdoe").getJSONArray("PUDOHistory");
		assertEquals("Harvard Square", history.getJSONObject(history.length() - 1).getString("LandMark"));
		assertEquals("1350 Massachusetts Ave, Cambridge, MA 02138, United States", history.getJSONObject(history.length() - 1).getString("Street"));
		pause();
		next(pickup);
		back(pickup, where);
		back(where, main);

		where = where(main, 199);
		BS_2_Add_Edit_Location_Some_Where_Else search = open(where, R.id.btnPickupAtWhere, BS_2_Add_Edit_Location_Some_Where_Else.class);
		type(search, R.id.edtSearch, "Fenway");
		search.findViewById(R.id.btnCancelSearch).performClick();
		ListView found = search.findViewById(R.id.lvAddress);
		waitUntil("the places found", () -> found.getAdapter() != null && shownText(found).contains("Fenway Park, 4 Jersey St"));
		clickRow(found, "Fenway Park, 4 Jersey St");
		waitUntil("the place's address", () -> search.findViewById(R.id.btn_bottom_4).isEnabled());
		BS_2_Add_Edit_Location_Detail dropoff = open(search, R.id.btn_bottom_4, BS_2_Add_Edit_Location_Detail.class);
		assertEquals("4 Jersey St|Boston|MA|02215", text(dropoff, R.id.edtStreet) + "|" + text(dropoff, R.id.edtCity) + "|" + text(dropoff, R.id.edtState)
				+ "|" + text(dropoff, R.id.edtZip));
		pause();
		next(dropoff);
		back(dropoff, search);
		back(search, where);
		back(where, main);

		BS_2_Add_Stop stops = open(main, R.id.btn_bottom_2, BS_2_Add_Stop.class);
		addStop(stops, "Gym");
		addStop(stops, "Office");
		DragSortListView list = stops.findViewById(R.id.lvStop);
		assertEquals("Pick up|Harvard Square|Stop at|Gym|Stop at|Office|Drop off|Fenway Park|Add Stop", route(list));
		drag(list, row(list, "Office"), row(list, "Gym"));
		assertEquals("Pick up|Harvard Square|Stop at|Office|Stop at|Gym|Drop off|Fenway Park|Add Stop", route(list));
		row(list, "Gym").findViewById(R.id.cbOpenDelete).performClick();
		row(list, "Gym").findViewById(R.id.btnDelete).performClick();
		assertEquals("Pick up|Harvard Square|Stop at|Office|Drop off|Fenway Park|Add Stop", route(list));
		next(stops);
		back(stops, main);
		assertTrue(shown(main), shown(main).contains("Pick up\nHarvard Square\nStop at\nOffice\nDrop off\nFenway Park"));
	}

	private static void addStop(BS_2_Add_Stop stops, String fromHistory)
	{
		ListView list = stops.findViewById(R.id.lvStop);
		BS_2_Add_Edit_Location_Main where = open(stops, row(list, "Add Stop").findViewById(R.id.linear1), BS_2_Add_Edit_Location_Main.class);
		fromHistory(where, fromHistory);
		back(where, stops);
	}

	/** the rows' kinds and places */
	private static String route(ListView list)
	{
		shadowOf(Looper.getMainLooper()).idle();
		return shownText(list).replace(">\n", "").replace(" \n", "\n").trim().replace('\n', '|');
	}

	/** drags a row by its handle onto another row */
	private static void drag(ListView list, View from, View onto)
	{
		View handle = from.findViewById(R.id.drag_handle);
		Rect grip = new Rect(0, 0, handle.getWidth(), handle.getHeight());
		list.offsetDescendantRectToMyCoords(handle, grip);
		float y = grip.centerY(), to = onto.getTop() + onto.getHeight() / 2f + (y - from.getTop()) - from.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, grip.centerX(), y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, grip.centerX(), to, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, grip.centerX(), to, 0));
	}

	@Test
	public void aRecentlyUsedRouteBecomesTheRoute() throws Exception
	{
		BS_0_Main main = makeReservation();
		BS_2_Add_Edit_Location_Main where = where(main, 100);
		BS_2_Recently_Used_Addresses recent = open(where, R.id.btnRecently, BS_2_Recently_Used_Addresses.class);
		ListView trips = recent.findViewById(R.id.lvRecently);
		waitUntil("the recent trips", () -> trips.getChildCount() > 0);
		row(trips, "Office - 2 Oak St").findViewById(R.id.btnSelect).performClick();
		next(recent);
		back(recent, where);
		back(where, main);
		// the places as the route gives them: by their streets
		assertTrue(shown(main), shown(main).contains("Pick up\n2 Oak St\nDrop off\n4 Jersey St"));
		assertEquals("Office", app.getReservation_BS().getPUDO_List().get(0).getLandMark());
	}

	@Test
	public void anHourlyRideForANewPassengerWithAPromotionCode() throws Exception
	{
		company().put("cyreTra_FeaturesOption", "11000000000000000000");
		BS_0_Main main = makeReservation();

		BS_1_Pickup_Date_Time date = open(main, 1, BS_1_Pickup_Date_Time.class);
		turn(date.findViewById(R.id.lnloPicker), day(6, 19, 0));
		date.findViewById(R.id.btnSwitch).performClick();
		Dialog hours = dialogWith(R.id.linearHour);
		((WheelView) ((ViewGroup) hours.findViewById(R.id.linearHour)).getChildAt(0)).setCurrentItem(2);
		hours.findViewById(R.id.btnApply).performClick();
		next(date);
		back(date, main);
		assertTrue(shown(main), shown(main).contains("07:00 PM (Duration:  3.00 hrs)"));

		BS_2_Add_Edit_Location_Main where = where(main, 100);
		fromHistory(where, "Office");
		back(where, main);
		where = where(main, 199);
		where.findViewById(R.id.btnAsDirected).performClick();
		back(where, main);

		BS_3_Passenger_Main passengers = open(main, 4, BS_3_Passenger_Main.class);
		BS_3_Passenger_Add_Edit person = follow(passengers, BS_3_Passenger_Add_Edit.class);
		type(person, R.id.edtName, "Tom Smith");
		type(person, R.id.edtEmail, "tom@mail");
		type(person, R.id.edtMobile, "6175550123");
		next(person);
		assertEquals("This e-mail address is not valid!", answer());
		type(person, R.id.edtEmail, "tom@mail.example");
		BS_3_Passenger_Set_Notifications notices = open(person, R.id.btnSetNotifications, BS_3_Passenger_Set_Notifications.class);
		notices.findViewById(R.id.chkConfirmationEmail).performClick();
		next(notices);
		back(notices, person);
		next(person);
		back(person, passengers);
		passengers.findViewById(R.id.btnMore).performClick();
		next(passengers);
		back(passengers, main);

		BS_8_Promotion_Code promotion = open(main, 10, BS_8_Promotion_Code.class);
		type(promotion, R.id.edtCode, "NOPE");
		promotion.findViewById(R.id.btnApply).performClick();
		assertEquals("Unable to find Promotion Code.", answer());
		type(promotion, R.id.edtCode, "fenway10");
		promotion.findViewById(R.id.btnApply).performClick();
		waitUntil("the promotion", promotion::isFinishing);
		back(promotion, main);
		assertTrue(shown(main), shown(main).contains("Pick up\nOffice\nDrop off\n4 Jersey St\nPassenger\nTom Smith + 1 more\nVehicle\nSUV"));

		// the promotion's vehicles only, with their pictures from the service
		BS_4_Vehicle_Type types = open(main, 5, BS_4_Vehicle_Type.class);
		ListView list = types.findViewById(R.id.lvVehicleType);
		waitUntil("the vehicle picture", () -> list.getChildCount() > 0 && ((ImageView) list.getChildAt(0).findViewById(R.id.imgVehicleType)).getDrawable() != null);
		assertEquals("SUV\nCapacity - 6\nChoose", shownText(list));
		row(list, "SUV").findViewById(R.id.btnChoose).performClick();
		back(types, main);
		BS_5_Payment_Main payment = follow(main, BS_5_Payment_Main.class);
		BS_5_Payment_Type saved = follow(payment, BS_5_Payment_Type.class);
		saved.findViewById(R.id.btnNewCreditCard).performClick();
		back(saved, payment);
		payment.findViewById(R.id.rdoCash).performClick();
		next(payment);
		back(payment, main);

		BS_7_Order_Confirmation confirm = submit(main);
		assertEquals("Your Trip # is 5101", text(confirm, R.id.edtTripID));
		JSONObject trip = trip("5101");
		assertTrue(trip.getBoolean("Hourly"));
		assertEquals(180, trip.getInt("DurationMinutes"));
		assertEquals("FENWAY10", trip.getString("PromotionCode"));
		assertEquals(99.0, trip.getJSONObject("Prices").getDouble("FareCharge"), 0);
		assertEquals(15.0, trip.getJSONObject("Prices").getDouble("GratuityPercent"), 0);
		assertEquals("Cash", trip.getJSONObject("Payment").getString("PaymentType"));
		assertEquals(2, trip.getInt("PassengerCount"));
		JSONObject tom = trip.getJSONArray("Passengers").getJSONObject(0);
		assertEquals(2, tom.getInt("autoConfirm"));
		// a new passenger is kept as a customer of the booker's, for the next look-up
		JSONObject customer = stub.customer(stub.provider("UPC"), tom.getString("CustomerID"));
		assertEquals("Tom|Smith|tom@mail.example|1001", customer.getString("First_Name") + "|" + customer.getString("Last_Name") + "|"
				+ customer.getString("Email") + "|" + customer.getInt("BookerID"));
	}
}
