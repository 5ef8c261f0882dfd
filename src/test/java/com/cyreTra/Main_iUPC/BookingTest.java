package com.cyreTra.Main_iUPC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.facebook.appevents.AppEventsLogger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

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
}
