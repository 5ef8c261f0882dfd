package com.cyreTra.Main_iUPC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import BuildApp.AppInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

/** Modifying a booked trip and booking again from it, from the trip list's Modify and Rebook. */
public class ModifyTest extends BookingHarness
{
	@Test
	public void modifyATripFromTheTripList() throws Exception
	{
		A4_trip_list list = tripList("5002");
		BS_0_Main main = summaryFrom(open(list, R.id.btnModify, BS_0_Main.class));
		assertTrue(shown(main), shown(main).contains("Pick up\nOffice\nDrop off\nFenway Park\nPassenger\nJohn Doe\nVehicle\nSUV\nPayment\nVisa : x1111\nNotes\nChild seat please"));

		Calendar pu = day(4, 10, 0);
		pickDate(main, pu);
		chooseVehicle(main, "Sedan");
		instructions(main, "Child seat and a booster");
		int calls = stub.calls.size();
		BS_7_Order_Confirmation confirm = submit(main);
		assertEquals("Your Trip # is 5002", text(confirm, R.id.edtTripID));
		// only the changed parts are sent: the date, the vehicle and the note
		assertEquals(Collections.nCopies(3, "processReservation"), stub.calls.subList(calls, stub.calls.size()).stream()
				.filter(c -> c.equals("processReservation")).collect(java.util.stream.Collectors.toList()));
		JSONObject trip = trip("5002");
		assertEquals(new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.US).format(pu.getTime()), trip.getString("PU"));
		assertEquals(1, trip.getInt("VehicleTypeID"));
		assertEquals("Child seat and a booster", trip.getString("TripNote"));
		assertEquals("Office", trip.getJSONArray("Stops").getJSONObject(0).getString("LandMark"));

		next(confirm);
		back(confirm, main);
		back(main, list);
		waitUntil("the trip list again", () -> stub.calls.lastIndexOf("GetReservationListOnPhoneEN") > stub.calls.lastIndexOf("processReservation"));
	}

	@Test
	public void aChangeTheServiceRefusesIsNotConfirmed() throws Exception
	{
		A4_trip_list list = tripList("5002");
		BS_0_Main main = summaryFrom(open(list, R.id.btnModify, BS_0_Main.class));
		instructions(main, "Child seat and a booster");
		trip("5002").put("Status", "Canceled");	// by the office, meanwhile
		BS_7_Order_Confirmation confirm = submit(main);
		assertEquals("Unable to update your reservation. Please try again.", answer());
		assertFalse(text(confirm, R.id.tvTitle).equals("Reservation Confirmed"));
	}

	@Test
	public void aBrandWithCapitalButtonsSubmitsTheOrder() throws Exception
	{
		BS_0_Main ret = rebook(tripList("5002"), R.id.btnForgot);
		pickDate(ret, day(6, 17, 0));
		app.setAuthenCode(AppInfo.Pontarelli_Limousine);
		assertEquals("Your Trip # is 5101", text(submit(ret), R.id.edtTripID));
	}

	@Test
	public void rebookAReturnTripAContinuousLegOrASimilarTrip() throws Exception
	{
		A4_trip_list list = tripList("5002");
		BS_0_Main similar = rebook(list, R.id.btnContact);
		assertTrue(shown(similar), shown(similar).contains("Pickup Date & Time\nPick up\nOffice\nDrop off\nFenway Park\nPassenger\nJohn Doe\nVehicle\nSUV"));
		similar.findViewById(R.id.btn_bottom_1).performClick();
		back(similar, list);

		BS_0_Main leg = rebook(list, R.id.btnChange);
		String summary = shown(leg);
		// the next leg starts where the trip ends, half an hour after its drop-off
		assertTrue(summary, summary.contains("Pick up\nFenway Park\nDropoff Location\nPassenger\nJohn Doe"));
		assertTrue(summary, summary.contains("10:30 AM"));
		assertFalse(leg.findViewById(R.id.btn_bottom_4).isEnabled());
		leg.findViewById(R.id.btn_bottom_1).performClick();
		back(leg, list);

		BS_0_Main ret = rebook(list, R.id.btnForgot);
		// the way back, from the trip's drop-off time
		assertTrue(shown(ret), shown(ret).contains("10:00 AM\nPick up\nFenway Park\nDrop off\nOffice\nPassenger\nJohn Doe\nVehicle\nSUV"));
		pickDate(ret, day(6, 17, 0));
		BS_7_Order_Confirmation confirm = submit(ret);
		assertEquals("Your Trip # is 5101", text(confirm, R.id.edtTripID));
		JSONObject trip = trip("5101");
		assertEquals("R", trip.getString("BookKind"));
		JSONArray stops = trip.getJSONArray("Stops");
		assertEquals("4 Jersey St", stops.getJSONObject(0).getString("Street"));
		assertEquals("2 Oak St", stops.getJSONObject(1).getString("Street"));
		assertEquals(2, trip.getInt("VehicleTypeID"));
	}
}
