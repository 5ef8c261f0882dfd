package com.cyreTra.Main_iUPC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;

import com.facebook.appevents.AppEventsLogger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.Calendar;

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
		Dialog warning = lastDialog();
		assertEquals("Returning to Main Menu will clear all Reservation Data, are you sure?", text(warning, R.id.tvTextMessage));
		warning.findViewById(R.id.btnYes).performClick();
		assertNull(app.getReservation_BS());

		A3_menu menu = follow(main, A3_menu.class);
		BS_0_Main again = summaryFrom(open(menu, R.id.btnMakeRes, BS_0_Main.class));
		assertFalse(shown(again), shown(again).contains("When"));
	}
}
