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
import android.widget.EditText;

import com.cyreTra.AppHarness;
import com.cyreTra.Object.BS_Pudo;
import com.google.android.maps.MapView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Book now: asking for a car now from the menu, the on-demand exchange, the book-now steps and the confirmation. */
@Config(shadows = BookNowTest.PlaceGeocoder.class)
public class BookNowTest extends AppHarness
{
	/** the phone's geocoder: Robolectric's keeps its addresses per instance, and the app makes its own instances; no addresses, no service */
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
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException
		{
			if (addresses == null)
				throw new IOException("Service not Available");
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

	/** the Intents screens were started with, where the screen later changes its own (getIntent) */
	private final java.util.Map<Activity, Intent> startedWith = new java.util.HashMap<Activity, Intent>();

	/** follow, keeping the Intent the screen was started with */
	private <T extends Activity> T open(Activity from, Class<T> screen)
	{
		Intent intent = started(from, screen);
		T next = launch(screen, new Intent(intent));
		startedWith.put(next, intent);
		return next;
	}

	/** waits until the screen has finished, and hands its result to the screen that started it */
	void returnTo(Activity parent, Activity child)
	{
		waitUntil(child.getClass().getSimpleName() + " to finish", child::isFinishing);
		Intent started = startedWith.containsKey(child) ? startedWith.get(child) : child.getIntent();
		shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** answers the dialog showing that message with one of its buttons (R.id.btnNo on the left, R.id.btnYes on the right) */
	static void answer(String message, int button)
	{
		dialogSaying(message).findViewById(button).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}
	/** waits until the request is cancelled at the stand-in and the menu has dropped the booking */
	private void cancelled(JSONObject request)
	{
		waitUntil("the cancel", () -> request.optString("State").equals("Canceled") && app.getReservationNow() == null);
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
		answer("No service is available.\nPlease try again later!", R.id.btnNo);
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

		// giving up on the map (Call Chauffeur first, which does nothing): the request is cancelled and the car free again
		map.findViewById(R.id.btn_bottom_2).performClick();
		map.findViewById(R.id.btn_bottom_1).performClick();
		answer("Do you want to cancel 'Pick Me Up Now'?", R.id.btnYes);
		returnTo(vod, map);
		returnTo(menu, vod);
		cancelled(request);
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
		answer(offer, R.id.btnNo);
		JSONObject denied = lastRequest();
		returnTo(menu, vod);
		cancelled(denied);
		assertEquals("Available", stub.chauffeur("78").getString("Status"));

		// accepted: the SUV is booked, at the SUV's rate; with the geocoder's service down the map still marks the pickup and the car
		vod = pickMeUpNow(menu);
		asDirectedPaidInCash(vod);
		vod.findViewById(R.id.btn_bottom_4).performClick();
		List<Address> here = PlaceGeocoder.addresses;
		PlaceGeocoder.addresses = null;
		answer(offer, R.id.btnYes);
		BN_0_Vehicle_On_Demand_Map map = follow(vod, BN_0_Vehicle_On_Demand_Map.class);
		PlaceGeocoder.addresses = here;
		assertEquals(2, ((MapView) map.findViewById(R.id.Map)).getOverlays().size());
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
	public void cancelOnTheRequestScreenAStepOrTheConfirmation() throws Exception
	{
		standAtElmStreet();
		A3_menu menu = logIn("jdoe", "secret1");

		// on the request screen, before any car is sought
		BN_0_Vehicle_On_Demand vod = pickMeUpNow(menu);
		JSONObject first = lastRequest();
		vod.findViewById(R.id.btn_bottom_1).performClick();
		answer("Do you want to cancel 'Pick Me Up Now'?", R.id.btnYes);
		returnTo(menu, vod);
		cancelled(first);

		// "Cancel Order" on a step screen
		vod = pickMeUpNow(menu);
		JSONObject onStep = lastRequest();
		vod.findViewById(R.id.linearVehicle).performClick();
		BN_4_Vehicle_Type vehicles = follow(vod, BN_4_Vehicle_Type.class);
		vehicles.findViewById(R.id.btn_bottom_3).performClick();
		answer("Do you want to cancel 'Pick Me Up Now'?", R.id.btnYes);
		returnTo(vod, vehicles);
		returnTo(menu, vod);
		cancelled(onStep);

		// the same on the payment screen
		vod = pickMeUpNow(menu);
		JSONObject onPayment = lastRequest();
		vod.findViewById(R.id.linearPayment).performClick();
		BN_5_Payment_Main pay = follow(vod, BN_5_Payment_Main.class);
		BS_5_Payment_Type saved = follow(pay, BS_5_Payment_Type.class);
		saved.findViewById(R.id.btnNewCreditCard).performClick();
		returnTo(pay, saved);
		pay.findViewById(R.id.btn_bottom_3).performClick();
		answer("Do you want to cancel 'Pick Me Up Now'?", R.id.btnYes);
		returnTo(vod, pay);
		returnTo(menu, vod);
		cancelled(onPayment);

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
		answer("Do you want to cancel 'Pick Me Up Now'?", R.id.btnYes);
		returnTo(summary, confirm);
		returnTo(menu, summary);
		cancelled(second);
		assertEquals("Available", stub.chauffeur("79").getString("Status"));
		assertEquals(trips, stub.list("trips").size());
	}

	/** the row of a list showing that text: laid out, found among the list's rows */
	static View row(android.widget.ListView list, String text)
	{
		View[] found = new View[1];
		waitUntil("a row showing " + text, () -> {
			list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
			list.layout(0, 0, 1080, 4000);
			for (int i = 0; i < list.getChildCount(); i++)
			{
				if (shownText(list.getChildAt(i)).contains(text))
				{
					found[0] = list.getChildAt(i);
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	static String when(java.util.Date date)
	{
		return new java.text.SimpleDateFormat("EEE MMMM dd, yyyy hh:mm a", Locale.US).format(date);
	}

	@Test
	public void theRequestScreenStepsAndTheirChecks() throws Exception
	{
		standAtElmStreet();
		A3_menu menu = logIn("jdoe", "secret1");
		BN_0_Vehicle_On_Demand vod = pickMeUpNow(menu);
		JSONObject first = lastRequest();

		// nothing chosen yet: a drop-off, then a payment is asked for
		vod.findViewById(R.id.btn_bottom_4).performClick();
		answer("Please enter your dropoff!", R.id.btnNo);
		vod.findViewById(R.id.linearDropoff).performClick();
		BN_2_Add_Edit_Location_Main where = follow(vod, BN_2_Add_Edit_Location_Main.class);
		where.findViewById(R.id.btnAsDirected).performClick();
		returnTo(vod, where);
		vod.findViewById(R.id.btn_bottom_4).performClick();
		answer("You must first select a payment method before continuing.", R.id.btnNo);

		// a later pickup: not within 5 minutes
		vod.findViewById(R.id.linearPickupTime).performClick();
		BN_1_Pickup_Date_Time time = follow(vod, BN_1_Pickup_Date_Time.class);
		EditText value = time.findViewById(R.id.edtValue);
		value.setText(when(new java.util.Date(System.currentTimeMillis() + 2 * 60000L)));
		time.findViewById(R.id.btn_bottom_4).performClick();
		answer("Pickup Date must be more than 5 minutes from now.", R.id.btnNo);
		java.util.Date later = new java.util.Date((System.currentTimeMillis() / 60000L + 30) * 60000L);
		value.setText(when(later));
		time.findViewById(R.id.btn_bottom_4).performClick();
		returnTo(vod, time);
		assertEquals(when(later), text(vod, R.id.tvPickupTime3));

		// an SUV
		vod.findViewById(R.id.linearVehicle).performClick();
		BN_4_Vehicle_Type vehicles = follow(vod, BN_4_Vehicle_Type.class);
		row(vehicles.findViewById(R.id.lvVehicleType), "SUV").findViewById(R.id.btnChoose).performClick();
		returnTo(vod, vehicles);
		assertEquals("SUV", text(vod, R.id.tvVehicle3));

		// a new card: its checks, then a good one
		vod.findViewById(R.id.linearPayment).performClick();
		BN_5_Payment_Main pay = follow(vod, BN_5_Payment_Main.class);
		BS_5_Payment_Type saved = follow(pay, BS_5_Payment_Type.class);
		saved.findViewById(R.id.btnNewCreditCard).performClick();
		returnTo(pay, saved);
		pay.findViewById(R.id.rdoVisa).performClick();
		((EditText) pay.findViewById(R.id.edtCardNumber)).setText("4111111111111112");
		((EditText) pay.findViewById(R.id.edtCardExpiration)).setText("12/2030");
		pay.findViewById(R.id.btn_bottom_4).performClick();
		answer("Card name could not be blank!", R.id.btnNo);
		((EditText) pay.findViewById(R.id.edtCardName)).setText("John Doe");
		pay.findViewById(R.id.btn_bottom_4).performClick();
		answer("Please check your Card number.", R.id.btnNo);
		((EditText) pay.findViewById(R.id.edtCardNumber)).setText("4111111111111111");
		((EditText) pay.findViewById(R.id.edtCardExpiration)).setText("01/2020");
		pay.findViewById(R.id.btn_bottom_4).performClick();
		answer("Your card has expired.", R.id.btnNo);
		((EditText) pay.findViewById(R.id.edtCardExpiration)).setText("12/2030");
		pay.findViewById(R.id.btn_bottom_4).performClick();
		returnTo(vod, pay);
		assertEquals("Visa : x1111", text(vod, R.id.tvPayment3));

		// the changed request is made again, then the SUV near enough is offered without asking
		vod.findViewById(R.id.btn_bottom_4).performClick();
		BN_0_Vehicle_On_Demand_Map map = follow(vod, BN_0_Vehicle_On_Demand_Map.class);
		assertEquals("Ana Silva", text(map, R.id.tvValueChauffeurName));
		assertEquals("Replaced", first.getString("State"));
		JSONObject second = lastRequest();
		assertEquals(first.getString("ReqCurrID"), second.getString("ReqPrevID"));
		assertEquals("2", second.getString("ReqVehicleTypeID"));
		assertEquals(new java.text.SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US).format(later), second.getString("ReqPickTime"));

		// booked with the card
		map.findViewById(R.id.btn_bottom_3).performClick();
		returnTo(vod, map);
		returnTo(menu, vod);
		BN_0_Main summary = follow(menu, BN_0_Main.class);
		BN_7_Order_Confirmation confirm = follow(summary, BN_7_Order_Confirmation.class);
		((CheckBox) confirm.findViewById(R.id.cbConfirm)).setChecked(true);
		confirm.findViewById(R.id.btn_bottom_4).performClick();
		returnTo(summary, confirm);
		JSONObject payment = stub.trip(stub.provider("UPC"), app.getTripID_BookNow()).getJSONObject("Payment");
		assertEquals("Visa", payment.getString("PaymentType"));
		assertEquals("John Doe", payment.getString("Account Name"));
		assertEquals("12/01/2030", payment.getString("Account Exp Date"));
	}

	/** with the company showing the summary (load sequence "11"): from the menu to BN_0_Main, with a car accepted */
	private BN_0_Main summaryWithCarAccepted(A3_menu menu)
	{
		BN_0_Vehicle_On_Demand vod = pickMeUpNow(menu);
		asDirectedPaidInCash(vod);
		vod.findViewById(R.id.btn_bottom_4).performClick();
		BN_0_Vehicle_On_Demand_Map map = follow(vod, BN_0_Vehicle_On_Demand_Map.class);
		map.findViewById(R.id.btn_bottom_3).performClick();
		returnTo(vod, map);
		returnTo(menu, vod);
		return follow(menu, BN_0_Main.class);
	}

	/** what a summary cell (its id is the screen's cell number) shows */
	static String cell(BN_0_Main summary, int cell)
	{
		return shownText(summary.findViewById(cell));
	}

	@Test
	public void theSummaryStepsPassengersLookedUpAndInstructionsWithTheirChecks() throws Exception
	{
		stub.data.getJSONObject("company").put("cyreTraVODLoadSequence", "11");
		standAtElmStreet();
		A3_menu menu = logIn("jdoe", "secret1");
		BN_0_Main summary = summaryWithCarAccepted(menu);
		assertEquals("Pick up\n1 Elm St, Boston", cell(summary, 100));
		assertEquals("Drop off\nAs Directed", cell(summary, 199));
		assertEquals("Passenger\nJohn Doe", cell(summary, 4));
		assertEquals("Vehicle\nSedan", cell(summary, 5));
		assertEquals("Payment\nCash", cell(summary, 6));
		assertEquals("Reservation Instructions", cell(summary, 7));

		// a second passenger, through the add screen's checks, with e-mail alerts when on the way
		summary.findViewById(4).performClick();
		BN_3_Passenger_Main passengers = follow(summary, BN_3_Passenger_Main.class);
		((View) row(passengers.findViewById(R.id.lvPassenger), "Add another Passenger").findViewById(R.id.tvDetail).getParent()).performClick();
		BN_3_Passenger_Add_Edit add = follow(passengers, BN_3_Passenger_Add_Edit.class);
		add.findViewById(R.id.btn_bottom_4).performClick();
		answer("Please input the Passenger Name!", R.id.btnNo);
		((EditText) add.findViewById(R.id.edtName)).setText("Mary Lee");
		((EditText) add.findViewById(R.id.edtEmail)).setText("mlee@mail");
		add.findViewById(R.id.btn_bottom_4).performClick();
		answer("This e-mail address is not valid!", R.id.btnNo);
		((EditText) add.findViewById(R.id.edtEmail)).setText("mlee@mail.example");
		((EditText) add.findViewById(R.id.edtMobile)).setText("617555");
		add.findViewById(R.id.btn_bottom_4).performClick();
		answer("Phone number must be 10 digits or start with '0'!", R.id.btnNo);
		// looked up among the booker's riders instead (Mary rode with John before); with no name typed, one must be chosen
		((EditText) add.findViewById(R.id.edtName)).setText("");
		stub.trip(stub.provider("UPC"), "4990").getJSONArray("Passengers").put(new JSONObject().put("Name", "Mary Lee").put("CustomerID", 1002));
		add.findViewById(R.id.btnLookUp).performClick();
		BN_3_Passenger_History lookUp = follow(add, BN_3_Passenger_History.class);
		lookUp.findViewById(R.id.btn_bottom_4).performClick();
		answer("Please select a passenger!", R.id.btnNo);
		android.widget.ListView known = lookUp.findViewById(R.id.lvPassenger);
		View maryRow = row(known, "Mary");
		known.performItemClick(maryRow, known.indexOfChild(maryRow), 0);
		lookUp.findViewById(R.id.btn_bottom_4).performClick();
		returnTo(add, lookUp);
		assertEquals("Mary Lee", text(add, R.id.edtName));
		assertEquals("mlee@mail.example", text(add, R.id.edtEmail));
		add.findViewById(R.id.btnSetNotifications).performClick();
		BN_3_Passenger_Set_Notifications alerts = follow(add, BN_3_Passenger_Set_Notifications.class);
		((CheckBox) alerts.findViewById(R.id.chkOnTheWayEmail)).setChecked(true);
		alerts.findViewById(R.id.btn_bottom_4).performClick();
		returnTo(add, alerts);
		add.findViewById(R.id.btn_bottom_4).performClick();
		returnTo(passengers, add);
		// no more riders than the sedan seats
		for (int i = 0; i < 3; i++)
		{
			passengers.findViewById(R.id.btnMore).performClick();
		}
		assertEquals("3", text(passengers, R.id.edtNumberOfPax));
		passengers.findViewById(R.id.btnLess).performClick();
		assertEquals("2", text(passengers, R.id.edtNumberOfPax));
		passengers.findViewById(R.id.btn_bottom_4).performClick();
		returnTo(summary, passengers);
		assertEquals("Passenger\nJohn Doe + 1 more", cell(summary, 4));

		summary.findViewById(7).performClick();
		BN_6_Reservation_Instructions notes = follow(summary, BN_6_Reservation_Instructions.class);
		((EditText) notes.findViewById(R.id.edtNotes)).setText("  Side door, please  ");
		notes.findViewById(R.id.btn_bottom_4).performClick();
		returnTo(summary, notes);
		assertEquals("Notes\nSide door, please", cell(summary, 7));

		summary.findViewById(R.id.btn_bottom_4).performClick();
		BN_7_Order_Confirmation confirm = follow(summary, BN_7_Order_Confirmation.class);
		((CheckBox) confirm.findViewById(R.id.cbConfirm)).setChecked(true);
		confirm.findViewById(R.id.btn_bottom_4).performClick();
		returnTo(summary, confirm);
		JSONObject trip = stub.trip(stub.provider("UPC"), app.getTripID_BookNow());
		assertEquals("Side door, please", trip.getString("TripNote"));
		JSONArray riders = trip.getJSONArray("Passengers");
		assertEquals(2, riders.length());
		JSONObject mary = riders.getJSONObject(1);
		assertEquals("Mary Lee 1002 mlee@mail.example 6175559876 0,0,1000", mary.getString("Name") + " " + mary.getInt("CustomerID") + " "
				+ mary.getString("email") + " " + mary.getString("mobile") + " " + mary.getString("EmailAlertSetup"));
	}

	@Test
	public void theDropOffAtAnAirportOrSomewhereElseWithTheirChecks() throws Exception
	{
		standAtElmStreet();
		A3_menu menu = logIn("jdoe", "secret1");
		BN_0_Vehicle_On_Demand vod = pickMeUpNow(menu);

		// at an airport: one must be chosen; no flight is asked (continuing without it)
		vod.findViewById(R.id.linearDropoff).performClick();
		BN_2_Add_Edit_Location_Main where = follow(vod, BN_2_Add_Edit_Location_Main.class);
		assertEquals("Drop me off at an airport", text(where, R.id.btnPickupAtAirport));
		where.findViewById(R.id.btnPickupAtAirport).performClick();
		BN_2_Add_Edit_Location_Airport airport = follow(where, BN_2_Add_Edit_Location_Airport.class);
		airport.findViewById(R.id.btn_bottom_4).performClick();
		answer("Please select an Airport!", R.id.btnNo);
		((EditText) airport.findViewById(R.id.edtAirport)).setText("BOS - Logan International");
		airport.findViewById(R.id.btn_bottom_4).performClick();
		answer("Some flight information is missing. Do you want to continue filling in the missing information?", R.id.btnNo);
		returnTo(where, airport);
		returnTo(vod, where);
		assertEquals("BOS ()", text(vod, R.id.tvDropoff3));

		// instead somewhere else: the company's place found by name, its address filled in
		vod.findViewById(R.id.linearDropoff).performClick();
		airport = follow(vod, BN_2_Add_Edit_Location_Airport.class);
		airport.findViewById(R.id.btnPickMe).performClick();
		where = follow(airport, BN_2_Add_Edit_Location_Main.class);
		where.findViewById(R.id.btnPickupAtWhere).performClick();
		BN_2_Add_Edit_Location_Some_Where_Else search = follow(where, BN_2_Add_Edit_Location_Some_Where_Else.class);
		((EditText) search.findViewById(R.id.edtSearch)).setText("Fenway");
		search.findViewById(R.id.btnCancelSearch).performClick();
		android.widget.ListView found = search.findViewById(R.id.lvAddress);
		View fenway = row(found, "Fenway Park");
		found.performItemClick(fenway, found.indexOfChild(fenway), 0);
		waitUntil("the place's detail", () -> search.findViewById(R.id.btn_bottom_4).isEnabled());
		search.findViewById(R.id.btn_bottom_4).performClick();
		BN_2_Add_Edit_Location_Detail detail = follow(search, BN_2_Add_Edit_Location_Detail.class);
		assertEquals("Fenway Park", text(detail, R.id.edtDescription));
		assertEquals("Boston", text(detail, R.id.edtCity));
		detail.findViewById(R.id.btn_bottom_4).performClick();
		returnTo(search, detail);
		returnTo(where, search);
		returnTo(airport, where);
		returnTo(vod, airport);
		assertEquals("Fenway Park", text(vod, R.id.tvDropoff3));
		BS_Pudo dropOff = app.getReservation_BN().getPUDO_List().get(1);
		assertEquals("4 Jersey St Boston MA 02215", dropOff.getStreet() + " " + dropOff.getCity() + " " + dropOff.getState() + " " + dropOff.getZipCode());
		assertFalse(dropOff.isAirportAddress());
	}

	@Test
	public void thePickupTypedSavedOrFromHistoryWithTheirChecks() throws Exception
	{
		standAtElmStreet();
		A3_menu menu = logIn("jdoe", "secret1");
		BN_0_Vehicle_On_Demand vod = pickMeUpNow(menu);
		JSONObject first = lastRequest();

		// typed: a description (or a street) is needed; the car is then sought at the new place
		vod.findViewById(R.id.linearPickup).performClick();
		BN_2_Add_Edit_Location_Detail detail = follow(vod, BN_2_Add_Edit_Location_Detail.class);
		assertEquals("1 Elm St, Boston", text(detail, R.id.edtDescription));
		for (int id : new int[] { R.id.edtDescription, R.id.edtStreet, R.id.edtCity, R.id.edtState, R.id.edtZip })
		{
			((EditText) detail.findViewById(id)).setText("");
		}
		detail.findViewById(R.id.btn_bottom_4).performClick();
		answer("Description can not be blank.", R.id.btnNo);
		((EditText) detail.findViewById(R.id.edtStreet)).setText("70 Rowes Wharf");
		((EditText) detail.findViewById(R.id.edtCity)).setText("Boston");
		((EditText) detail.findViewById(R.id.edtState)).setText("MA");
		((EditText) detail.findViewById(R.id.edtZip)).setText("02110");
		detail.findViewById(R.id.btn_bottom_4).performClick();
		returnTo(vod, detail);
		assertEquals("70 Rowes Wharf, Boston, MA, 02110", text(vod, R.id.tvPickup3));
		asDirectedPaidInCash(vod);
		vod.findViewById(R.id.btn_bottom_4).performClick();
		BN_0_Vehicle_On_Demand_Map map = follow(vod, BN_0_Vehicle_On_Demand_Map.class);
		JSONObject second = lastRequest();
		assertEquals(first.getString("ReqCurrID"), second.getString("ReqPrevID"));
		assertEquals("70 Rowes Wharf, Boston, MA 02110", second.getString("ReqCustAddr"));
		assertEquals("42.3567,-71.0505", second.getString("ReqLat") + "," + second.getString("ReqLong"));
		map.findViewById(R.id.btn_bottom_1).performClick();
		answer("Do you want to cancel 'Pick Me Up Now'?", R.id.btnYes);
		returnTo(vod, map);
		returnTo(menu, vod);
		cancelled(second);

		// where the phone is, saved to the history under a name of one's own
		vod = pickMeUpNow(menu);
		vod.findViewById(R.id.linearDropoff).performClick();
		BN_2_Add_Edit_Location_Main where = follow(vod, BN_2_Add_Edit_Location_Main.class);
		waitUntil("the current place", () -> text(where, R.id.tvMyLocation).equals("1 Elm St, Boston, MA, 02110"));
		where.findViewById(R.id.btnUseMyLocation).performClick();
		BN_2_Add_Edit_Location_Detail here = follow(where, BN_2_Add_Edit_Location_Detail.class);
		assertEquals("", text(here, R.id.edtDescription));
		assertEquals("1 Elm St", text(here, R.id.edtStreet));
		((EditText) here.findViewById(R.id.edtDescription)).setText("Corner");
		here.findViewById(R.id.btnSaveHistory).performClick();
		answer("Successfully saved!", R.id.btnNo);
		JSONArray historyKept = stub.customer(stub.provider("UPC"), "jdoe").getJSONArray("PUDOHistory");
		JSONObject saved = historyKept.getJSONObject(historyKept.length() - 1);
		assertEquals("Corner 1 Elm St Boston MA 02110 United States", saved.getString("LandMark") + " " + saved.getString("Street") + " "
				+ saved.getString("City") + " " + saved.getString("State") + " " + saved.getString("Zip") + " " + saved.getString("Country"));
		here.findViewById(R.id.btn_bottom_1).performClick();
		returnTo(where, here);

		// from the history (the profile's as loaded, with the home address): one must be chosen
		where.findViewById(R.id.btnHistory).performClick();
		BN_2_Add_Edit_Location_History history = follow(where, BN_2_Add_Edit_Location_History.class);
		history.findViewById(R.id.btn_bottom_4).performClick();
		answer("Please select a history address.", R.id.btnNo);
		android.widget.ListView addresses = history.findViewById(R.id.listView);
		View home = row(addresses, "Home Address");
		addresses.performItemClick(home, addresses.indexOfChild(home), 0);
		history.findViewById(R.id.btn_bottom_4).performClick();
		BN_2_Add_Edit_Location_Detail chosen = follow(history, BN_2_Add_Edit_Location_Detail.class);
		returnTo(history, chosen);
		returnTo(where, history);
		returnTo(vod, where);
		assertEquals("Home Address", text(vod, R.id.tvDropoff3));
	}

	@Test
	public void theSummaryAsksForTheCarAgainAfterAChange() throws Exception
	{
		stub.data.getJSONObject("company").put("cyreTraVODLoadSequence", "11");
		standAtElmStreet();
		A3_menu menu = logIn("jdoe", "secret1");
		BN_0_Main summary = summaryWithCarAccepted(menu);
		JSONObject first = lastRequest();
		assertEquals("Accepted", first.getString("State"));

		summary.findViewById(1).performClick();
		BN_1_Pickup_Date_Time time = follow(summary, BN_1_Pickup_Date_Time.class);
		java.util.Date later = new java.util.Date((System.currentTimeMillis() / 60000L + 45) * 60000L);
		((EditText) time.findViewById(R.id.edtValue)).setText(when(later));
		time.findViewById(R.id.btn_bottom_4).performClick();
		returnTo(summary, time);

		// a new request for the new time; the accepted car is let go and sought again
		summary.findViewById(R.id.btn_bottom_4).performClick();
		answer("You have changed your pickup information. Please wait a few seconds for processing your new request!", R.id.btnYes);
		returnTo(menu, summary);
		JSONObject second = lastRequest();
		assertEquals("Replaced", first.getString("State"));
		assertEquals(first.getString("ReqCurrID"), second.getString("ReqPrevID"));
		assertEquals("Offered", second.getString("State"));

		// the offer is shown again on the map, accepted, and booked for the new time (the screen hands its own Intent on to the map)
		BN_0_Vehicle_On_Demand vod = open(menu, BN_0_Vehicle_On_Demand.class);
		BN_0_Vehicle_On_Demand_Map map = follow(vod, BN_0_Vehicle_On_Demand_Map.class);
		assertEquals("Carl Reyes", text(map, R.id.tvValueChauffeurName));
		map.findViewById(R.id.btn_bottom_3).performClick();
		returnTo(vod, map);
		returnTo(menu, vod);
		BN_0_Main again = follow(menu, BN_0_Main.class);
		again.findViewById(R.id.btn_bottom_4).performClick();
		BN_7_Order_Confirmation confirm = follow(again, BN_7_Order_Confirmation.class);
		((CheckBox) confirm.findViewById(R.id.cbConfirm)).setChecked(true);
		confirm.findViewById(R.id.btn_bottom_4).performClick();
		returnTo(again, confirm);
		JSONObject trip = stub.trip(stub.provider("UPC"), app.getTripID_BookNow());
		assertEquals(new java.text.SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.US).format(later), trip.getString("PU"));
		assertEquals("Booked", second.getString("State"));
	}

	private static String stop(JSONObject s) throws Exception
	{
		return s.getString("AddrType") + " " + s.getString("Street") + " " + s.getString("City") + " " + s.getString("State") + " " + s.getString("Zip");
	}
}
