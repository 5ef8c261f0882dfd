package com.cyreTra.Main_iUPC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.CheckBox;

import com.cyreTra.AppHarness;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Book now: asking for a car now from the menu, the on-demand exchange, the book-now steps and the confirmation. */
@Config(shadows = BookNowTest.PlaceGeocoder.class)
public class BookNowTest extends AppHarness
{
	/** the phone's geocoder: Robolectric's keeps its addresses per instance, and the app makes its own instances */
	@Implements(Geocoder.class)
	public static class PlaceGeocoder
	{
		static List<Address> addresses = new ArrayList<Address>();

		@Implementation
		protected static boolean isPresent()
		{
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults)
		{
			return new ArrayList<Address>(addresses.subList(0, Math.min(maxResults, addresses.size())));
		}
	}

	@Before
	public void noPlace()
	{
		PlaceGeocoder.addresses = new ArrayList<Address>();
	}

	/** the phone at 1 Elm St, Boston: its location service on, the geocoder knowing the address */
	private void standAtElmStreet()
	{
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Address address = new Address(Locale.US);
		address.setAddressLine(0, "1 Elm St");
		address.setLocality("Boston");
		address.setAdminArea("Massachusetts");
		address.setPostalCode("02110");
		address.setCountryName("United States");
		address.setLatitude(ELM_ST[0]);
		address.setLongitude(ELM_ST[1]);
		PlaceGeocoder.addresses = Arrays.asList(address);
		shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
	}

	private LocationManager locationManager()
	{
		return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
	}

	static final double[] ELM_ST = { 42.355, -71.06 };

	/** from the menu, "Pick Me Up Now" with the phone at 1 Elm St: the request screen, loaded */
	private BN_0_Vehicle_On_Demand pickMeUpNow(A3_menu menu)
	{
		menu.findViewById(R.id.btnBooker_mode).performClick();
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(ELM_ST[0]);
		here.setLongitude(ELM_ST[1]);
		here.setTime(System.currentTimeMillis());
		shadowOf(locationManager()).simulateLocation(here);
		BN_0_Vehicle_On_Demand vod = follow(menu, BN_0_Vehicle_On_Demand.class);
		waitUntil("the request screen", () -> vod.findViewById(R.id.tvPassenger3).getVisibility() == View.VISIBLE);
		return vod;
	}

	/** on the request screen: drop-off "As Directed", paid in cash */
	private void asDirectedPaidInCash(BN_0_Vehicle_On_Demand vod)
	{
		vod.findViewById(R.id.linearDropoff).performClick();
		BN_2_Add_Edit_Location_Main where = follow(vod, BN_2_Add_Edit_Location_Main.class);
		where.findViewById(R.id.btnAsDirected).performClick();
		returnTo(vod, where);
		vod.findViewById(R.id.linearPayment).performClick();
		BN_5_Payment_Main pay = follow(vod, BN_5_Payment_Main.class);
		BS_5_Payment_Type saved = follow(pay, BS_5_Payment_Type.class);
		saved.findViewById(R.id.btnNewCreditCard).performClick();
		returnTo(pay, saved);
		pay.findViewById(R.id.rdoCash).performClick();
		pay.findViewById(R.id.btn_bottom_4).performClick();
		returnTo(vod, pay);
	}

	/** waits until the screen has finished, and hands its result to the screen that started it */
	static void returnTo(Activity parent, Activity child)
	{
		waitUntil(child.getClass().getSimpleName() + " to finish", child::isFinishing);
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** the Intent of the next screen of that class the screen starts (not started here) */
	static Intent started(Activity from, Class<? extends Activity> screen)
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
		return next[0];
	}

	/** the dialog showing that message, once it shows */
	static Dialog dialogSaying(String message)
	{
		waitUntil("a dialog saying " + message, () -> lastDialog() != null && lastDialog().isShowing()
				&& shownText(lastDialog().getWindow().getDecorView()).contains(message));
		return lastDialog();
	}

	private JSONObject request(String id)
	{
		for (JSONObject r : stub.list("vodRequests"))
		{
			if (r.optString("ReqCurrID").equals(id))
			{
				return r;
			}
		}
		return null;
	}

	private JSONObject lastRequest()
	{
		List<JSONObject> all = stub.list("vodRequests");
		return all.get(all.size() - 1);
	}

	@Test
	public void pickMeUpNowFromTheMenuToTheConfirmationAndTheCarOnItsWay() throws Exception
	{
		standAtElmStreet();
		A3_menu menu = logIn("jdoe", "secret1");
		BN_0_Vehicle_On_Demand vod = pickMeUpNow(menu);
		assertEquals("1 Elm St, Boston", text(vod, R.id.tvPickup3));
		assertEquals("John Doe", text(vod, R.id.tvPassenger3));
		assertEquals("Sedan", text(vod, R.id.tvVehicle3));
		JSONObject request = lastRequest();
		assertEquals("Created", request.getString("State"));
		assertEquals("1001", request.getString("ReqCustID"));

		asDirectedPaidInCash(vod);
		assertEquals("As Directed", text(vod, R.id.tvDropoff3));
		assertEquals("Cash", text(vod, R.id.tvPayment3));
		vod.findViewById(R.id.btn_bottom_4).performClick();

		// the nearest free sedan (Carl, 0.2 miles away; Bob is on a trip) is offered on the map, and accepted
		BN_0_Vehicle_On_Demand_Map map = follow(vod, BN_0_Vehicle_On_Demand_Map.class);
		assertEquals("Carl Reyes", text(map, R.id.tvValueChauffeurName));
		assertEquals("1 minutes (0.2 miles)", text(map, R.id.tvValueETA));
		assertEquals("1 Elm St, Boston, MA 02110", text(map, R.id.tvValueLocation));
		assertEquals("Offered", request.getString("State"));
		assertEquals("Offered", stub.chauffeur("79").getString("Status"));
		map.findViewById(R.id.btn_bottom_3).performClick();
		returnTo(vod, map);
		returnTo(menu, vod);
		assertEquals("Accepted", request.getString("State"));

		// the summary goes on to the confirmation (the company's load sequence "10"), which shows the rate for the way to the pickup
		BN_0_Main summary = follow(menu, BN_0_Main.class);
		BN_7_Order_Confirmation confirm = follow(summary, BN_7_Order_Confirmation.class);
		waitUntil("the rate", () -> text(confirm, R.id.tvRate).length() > 0);
		assertEquals("$25.00", text(confirm, R.id.tvRate));
		assertTrue(text(confirm, R.id.tvInfo).startsWith("Book-now trips are charged from dispatch."));
		assertFalse(confirm.findViewById(R.id.btn_bottom_4).isEnabled());
		((CheckBox) confirm.findViewById(R.id.cbConfirm)).setChecked(true);
		confirm.findViewById(R.id.btn_bottom_4).performClick();
		returnTo(summary, confirm);
		returnTo(menu, summary);

		JSONObject trip = stub.trip(stub.provider("UPC"), app.getTripID_BookNow());
		assertEquals("1001", trip.getString("CustomerID"));
		assertEquals("On The Way", trip.getString("Status"));
		assertEquals("79", trip.getString("ChauffeurID"));
		assertEquals(1, trip.getInt("VehicleTypeID"));
		assertEquals("John Doe", trip.getJSONArray("Passengers").getJSONObject(0).getString("Name"));
		JSONArray stops = trip.getJSONArray("Stops");
		assertEquals("P 1 Elm St Boston MA 02110", stop(stops.getJSONObject(0)));
		assertEquals("D As Directed", stops.getJSONObject(1).getString("AddrType") + " " + stops.getJSONObject(1).getString("LandMark"));
		assertEquals("Cash", trip.getJSONObject("Payment").getString("PaymentType"));
		assertEquals(25, trip.getJSONObject("Prices").getDouble("FareCharge"), 0);
		assertEquals("Booked", request.getString("State"));
		assertEquals("Busy", stub.chauffeur("79").getString("Status"));

		// the trip list selects the new trip and opens the car's tracking
		A4_trip_list trips = follow(menu, A4_trip_list.class);
		Intent tracking = started(trips, A4_trip_list_gps_track_vehicle.class);
		assertEquals(trip.getString("TripID"), tracking.getStringExtra("sTripID"));
		assertEquals("Carl Reyes", tracking.getStringExtra("ChauffeurName"));
	}

	@Test
	public void noCarCanComeTheRiderIsToldWaitsOrGivesUp() throws Exception
	{
		standAtElmStreet();
		A3_menu menu = logIn("jdoe", "secret1");
		for (JSONObject c : stub.list("chauffeurs"))
		{
			c.put("Status", "Off Duty");
		}
		// nobody at work: no request is made
		menu.findViewById(R.id.btnBooker_mode).performClick();
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(ELM_ST[0]);
		here.setLongitude(ELM_ST[1]);
		shadowOf(locationManager()).simulateLocation(here);
		dialogSaying("No service is available.\nPlease try again later!").findViewById(R.id.btnNo).performClick();
		assertEquals(0, stub.list("vodRequests").size());
		assertEquals(null, shadowOf(menu).getNextStartedActivity());

		// at work but every car busy: searching, then nobody found (three times) and the question
		stub.chauffeur("78").put("Status", "Busy");
		stub.chauffeur("79").put("Status", "Busy");
		BN_0_Vehicle_On_Demand vod = pickMeUpNow(menu);
		asDirectedPaidInCash(vod);
		vod.findViewById(R.id.btn_bottom_4).performClick();
		Dialog wait = dialogSaying("Your request is currently being processed. Continue to wait?");
		JSONObject request = lastRequest();
		assertEquals("None found", request.getString("State"));
		// waiting: still nobody, asked again; then a car is free and offered
		wait.findViewById(R.id.btnYes).performClick();
		waitUntil("the question again", () -> lastDialog() != wait && lastDialog().isShowing());
		Dialog again = dialogSaying("Continue to wait?");
		stub.chauffeur("79").put("Status", "Available");
		again.findViewById(R.id.btnYes).performClick();
		BN_0_Vehicle_On_Demand_Map map = follow(vod, BN_0_Vehicle_On_Demand_Map.class);
		assertEquals("Carl Reyes", text(map, R.id.tvValueChauffeurName));

		// giving up on the map: the request is cancelled and the car free again
		map.findViewById(R.id.btn_bottom_1).performClick();
		dialogSaying("Do you want to cancel 'Pick Me Up Now'?").findViewById(R.id.btnYes).performClick();
		returnTo(vod, map);
		returnTo(menu, vod);
		waitUntil("the cancel", () -> request.optString("State").equals("Canceled"));
		assertEquals("Available", stub.chauffeur("79").getString("Status"));
		assertEquals(null, app.getReservation_BN());
	}

	@Test
	public void anotherVehicleTypeIsOfferedDeniedOrAccepted() throws Exception
	{
		standAtElmStreet();
		A3_menu menu = logIn("jdoe", "secret1");
		stub.chauffeur("79").put("Status", "Busy");
		String offer = "We currently have no Sedan available in 5 minutes, but we have a SUV available in 2 minutes.";

		// denied: the request is cancelled, the SUV free again
		BN_0_Vehicle_On_Demand vod = pickMeUpNow(menu);
		asDirectedPaidInCash(vod);
		vod.findViewById(R.id.btn_bottom_4).performClick();
		dialogSaying(offer).findViewById(R.id.btnNo).performClick();
		JSONObject denied = lastRequest();
		returnTo(menu, vod);
		waitUntil("the cancel", () -> denied.optString("State").equals("Canceled"));
		assertEquals("Available", stub.chauffeur("78").getString("Status"));

		// accepted: the SUV is booked, at the SUV's rate
		vod = pickMeUpNow(menu);
		asDirectedPaidInCash(vod);
		vod.findViewById(R.id.btn_bottom_4).performClick();
		dialogSaying(offer).findViewById(R.id.btnYes).performClick();
		BN_0_Vehicle_On_Demand_Map map = follow(vod, BN_0_Vehicle_On_Demand_Map.class);
		assertEquals("Ana Silva", text(map, R.id.tvValueChauffeurName));
		assertEquals("2 minutes (0.9 miles)", text(map, R.id.tvValueETA));
		map.findViewById(R.id.btn_bottom_3).performClick();
		returnTo(vod, map);
		returnTo(menu, vod);
		BN_0_Main summary = follow(menu, BN_0_Main.class);
		BN_7_Order_Confirmation confirm = follow(summary, BN_7_Order_Confirmation.class);
		waitUntil("the rate", () -> text(confirm, R.id.tvRate).equals("$35.00"));
		((CheckBox) confirm.findViewById(R.id.cbConfirm)).setChecked(true);
		confirm.findViewById(R.id.btn_bottom_4).performClick();
		returnTo(summary, confirm);
		JSONObject trip = stub.trip(stub.provider("UPC"), app.getTripID_BookNow());
		assertEquals(2, trip.getInt("VehicleTypeID"));
		assertEquals("78", trip.getString("ChauffeurID"));
		assertEquals(35, trip.getJSONObject("Prices").getDouble("FareCharge"), 0);
	}

	@Test
	public void cancelOnTheRequestScreenOrTheConfirmation() throws Exception
	{
		standAtElmStreet();
		A3_menu menu = logIn("jdoe", "secret1");

		// on the request screen, before any car is sought
		BN_0_Vehicle_On_Demand vod = pickMeUpNow(menu);
		JSONObject first = lastRequest();
		vod.findViewById(R.id.btn_bottom_1).performClick();
		dialogSaying("Do you want to cancel 'Pick Me Up Now'?").findViewById(R.id.btnYes).performClick();
		returnTo(menu, vod);
		waitUntil("the cancel", () -> first.optString("State").equals("Canceled"));

		// on the confirmation, with the car accepted: no trip, the car free again
		int trips = stub.list("trips").size();
		vod = pickMeUpNow(menu);
		asDirectedPaidInCash(vod);
		vod.findViewById(R.id.btn_bottom_4).performClick();
		BN_0_Vehicle_On_Demand_Map map = follow(vod, BN_0_Vehicle_On_Demand_Map.class);
		map.findViewById(R.id.btn_bottom_3).performClick();
		returnTo(vod, map);
		returnTo(menu, vod);
		JSONObject second = lastRequest();
		assertEquals("Busy", stub.chauffeur("79").getString("Status"));
		BN_0_Main summary = follow(menu, BN_0_Main.class);
		BN_7_Order_Confirmation confirm = follow(summary, BN_7_Order_Confirmation.class);
		assertEquals("Cancel", text(confirm, R.id.btn_bottom_1));
		confirm.findViewById(R.id.btn_bottom_1).performClick();
		dialogSaying("Do you want to cancel 'Pick Me Up Now'?").findViewById(R.id.btnYes).performClick();
		returnTo(summary, confirm);
		returnTo(menu, summary);
		waitUntil("the cancel", () -> second.optString("State").equals("Canceled"));
		assertEquals("Available", stub.chauffeur("79").getString("Status"));
		assertEquals(trips, stub.list("trips").size());
	}

	private static String stop(JSONObject s) throws Exception
	{
		return s.getString("AddrType") + " " + s.getString("Street") + " " + s.getString("City") + " " + s.getString("State") + " " + s.getString("Zip");
	}
}
