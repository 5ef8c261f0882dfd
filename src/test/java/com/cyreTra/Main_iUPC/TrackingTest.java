package com.cyreTra.Main_iUPC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.cyreTra.Service.BestLocation;
import com.cyreTra.Service.S2_Alert_GPS_Tracking;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.List;

/** Tracking the car of a trip, the voice alert, the passengers' pictures, and locating the chauffeur from the menu. */
public class TrackingTest extends TripHarness
{
	private final List<ServiceController<? extends Service>> services = new ArrayList<ServiceController<? extends Service>>();

	@After
	public void stopServices()
	{
		for (ServiceController<? extends Service> service : services)
		{
			try
			{
				service.destroy();
			} catch (RuntimeException e)
			{
				// stopped already
			}
		}
	}

	/** runs the service the app started last of that class, as Android would */
	private <T extends Service> T run(Class<T> service)
	{
		Intent intent, started = null;
		while ((intent = shadowOf(app).getNextStartedService()) != null)
		{
			if (intent.getComponent().getClassName().equals(service.getName()))
			{
				started = intent;
			}
		}
		assertNotNull(service.getSimpleName() + " started", started);
		ServiceController<T> controller = Robolectric.buildService(service, started);
		services.add(controller);
		return controller.create().startCommand(0, 0).get();
	}

	private static GoogleMap map(A4_trip_list_gps_track_vehicle screen)
	{
		GoogleMap[] map = new GoogleMap[1];
		((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.Map)).getMapAsync(m -> map[0] = m);
		waitUntil("the map", () -> map[0] != null);
		return map[0];
	}

	/** the markers on the map: "title|snippet|lat,lng" */
	private static List<String> markers(A4_trip_list_gps_track_vehicle screen)
	{
		List<String> markers = new ArrayList<String>();
		for (Marker m : map(screen).getMarkers())
		{
			markers.add(m.getTitle() + "|" + m.getSnippet() + "|" + m.getPosition().latitude + "," + m.getPosition().longitude);
		}
		return markers;
	}

	/** the tracking screen once its first position is in */
	private A4_trip_list_gps_track_vehicle tracked(A4_trip_list_gps_track_vehicle screen, String status)
	{
		waitUntil("the car's status", () -> text(screen, R.id.tvStatusValue).equals(status) && !stub.calls.isEmpty()
				&& (!status.equals("On The Way") && !status.equals("Customer In Car") || !map(screen).getMarkers().isEmpty() && markers(screen).size() > 1));
		return screen;
	}

	/** what My Car started the tracking screen with */
	private Intent carIntent;

	/** My Car on the trip's detail */
	private A4_trip_list_gps_track_vehicle myCar(A4_trip_list list, String tripID)
	{
		expand(list, tripID).findViewById(R.id.btnMyCar).performClick();
		waitUntil("the tracking screen", () -> shadowOf(list).peekNextStartedActivity() != null);
		carIntent = new Intent(shadowOf(list).peekNextStartedActivity());
		return open(list, A4_trip_list_gps_track_vehicle.class);
	}

	/** the rider closes the tracking screen and opens it again (it shows the car's state at once) */
	private A4_trip_list_gps_track_vehicle reopen(A4_trip_list_gps_track_vehicle screen)
	{
		close(screen);
		return start(A4_trip_list_gps_track_vehicle.class, new Intent(carIntent));
	}

	/** the rider's phone knows where it is */
	private void riderAt(double lat, double lng)
	{
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(lat);
		here.setLongitude(lng);
		here.setTime(System.currentTimeMillis());
		shadowOf(locations).simulateLocation(here);
	}

	private static String spoken()
	{
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		return tts == null ? null : shadowOf(tts).getLastSpokenText();
	}

	@Test
	public void followTheCarOnItsWayWithTheVoiceAlert() throws Exception
	{
		A4_trip_list list = myTrips();
		riderAt(42.3551, -71.0601);
		A4_trip_list_gps_track_vehicle car = myCar(list, "5001");
		run(BestLocation.class);
		assertEquals(42.3551, app.getBestMyLocation().getLatitude(), 1e-9);
		tracked(car, "On The Way");
		assertEquals("ETA Arrival :", text(car, R.id.tvEstimate));
		assertEquals("0.6 miles (0:01:13)", text(car, R.id.tvEstimateValue));
		assertEquals("[Bob Driver||42.3588,-71.0707, Arrived Location|1 Elm St|42.355,-71.06]", markers(car).subList(0, 2).toString());
		assertEquals(42.3588, map(car).getCameraPosition().target.latitude, 1e-9);

		// the rider's own position, known since, is on the map with the next positions
		car = tracked(reopen(car), "On The Way");
		assertEquals("[Bob Driver||42.3588,-71.0707, Arrived Location|1 Elm St|42.355,-71.06, Current Location||42.3551,-71.0601]", markers(car).toString());

		car.findViewById(R.id.btn_bottom_3).performClick();
		assertTrue(app.getAlertOnOff());
		run(S2_Alert_GPS_Tracking.class);
		waitUntil("the alert", () -> spoken() != null);
		assertEquals("Your chauffeur is 1 minute 13 seconds  away (0.6 miles ).", spoken());

		while (shadowOf(app).getNextStoppedService() != null)
		{
			// the stops before
		}
		car.findViewById(R.id.btn_bottom_3).performClick();
		assertFalse(app.getAlertOnOff());
		assertEquals(S2_Alert_GPS_Tracking.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

		// the rider lets the chauffeur see their picture
		car.findViewById(R.id.btn_bottom_4).performClick();
		waitUntil("the setting stored", () -> stub.customer(stub.provider("UPC"), "1001").optInt("PassengerPicture") == 1);
	}

	@Test
	public void theCarArrivesTakesTheRiderAndIsDoneAndATripWithoutRoute() throws Exception
	{
		A4_trip_list list = myTrips();
		A4_trip_list_gps_track_vehicle car = tracked(myCar(list, "5001"), "On The Way");

		trip("5001").put("Status", "Arrived");
		car = tracked(reopen(car), "Arrived");
		assertEquals("Waiting For Passenger(s)", text(car, R.id.tvEstimateValue));
		car.findViewById(R.id.btn_bottom_3).performClick();
		run(S2_Alert_GPS_Tracking.class);
		waitUntil("the alert", () -> spoken() != null);
		assertEquals("Your chauffeur has arrived.", spoken());

		trip("5001").put("Status", "Customer In Car");
		stub.chauffeur("77").put("Position", "42.3601,-71.0589");
		car = tracked(reopen(car), "Customer In Car");
		assertEquals("ETA Dropoff :", text(car, R.id.tvEstimate));
		assertEquals("2.5 miles (0:05:06)", text(car, R.id.tvEstimateValue));
		assertEquals("[Bob Driver||42.3601,-71.0589, Dropoff Location|BOS - Logan International|42.3656,-71.0096]", markers(car).toString());

		trip("5001").put("Status", "Done");
		car = tracked(reopen(car), "Done");
		assertEquals(View.GONE, car.findViewById(R.id.btn_bottom_3).getVisibility());
		assertFalse(app.getAlertOnOff());
		assertTrue(markers(car).isEmpty());

		// a pickup the directions don't know: the status without an arrival time
		trip("5001").put("Status", "On The Way");
		trip("5001").getJSONArray("Stops").getJSONObject(0).put("Street", "12 Unknown Way").put("City", "Nowhere").put("State", "ZZ").put("Zip", "00000");
		A4_trip_list_gps_track_vehicle lost = reopen(car);
		waitUntil("the car's status", () -> text(lost, R.id.tvStatusValue).equals("On The Way"));
		assertEquals("ETA :", text(lost, R.id.tvEstimate).trim());
		assertEquals("", text(lost, R.id.tvEstimateValue));
		assertEquals("[Bob Driver||42.3601,-71.0589]", markers(lost).toString());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)	// pictures decoded for real: a missing one makes no bitmap
	public void thePicturesOfThePassengersOfATripBookedForOthers() throws Exception
	{
		JSONArray riders = trip("5001").getJSONArray("Passengers");
		JSONObject john = riders.getJSONObject(0);
		riders.put(0, new JSONObject(john.toString()).put("Name", "Kid Guest").put("CustomerID", 1004).put("mobile", ""));	// no picture
		riders.put(1, new JSONObject(john.toString()).put("Name", "Mary Lee").put("CustomerID", 1002).put("mobile", "6175559876"));
		riders.put(2, new JSONObject(john.toString()).put("Name", "Tom Guest").put("CustomerID", 1003).put("mobile", "6175550199"));
		stub.customer(stub.provider("UPC"), "1002").put("PassengerPicture", 1);

		A4_trip_list list = myTrips();
		A4_trip_list_gps_track_vehicle car = tracked(myCar(list, "5001"), "On The Way");
		assertEquals(View.VISIBLE, car.findViewById(R.id.btn_bottom_4).getVisibility());
		car.findViewById(R.id.btn_bottom_4).performClick();
		A4_trip_list_passenger_image pictures = open(car, A4_trip_list_passenger_image.class);
		ViewPager pager = pictures.findViewById(R.id.pager);
		waitUntil("the pictures", () -> pager.getAdapter() != null);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals("Mary Lee\n6175559876", shownText(pager.getChildAt(0)));
		assertNotNull(((ImageView) pager.getChildAt(0).findViewById(R.id.imgView)).getDrawable());
		pager.setCurrentItem(1);
		assertEquals("Tom Guest\n6175550199", shownText(pager.getChildAt(pager.getCurrentItem())));

		pictures.findViewById(R.id.btn_top_2).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(pictures).getResultCode());
	}

	/** Locate Chauffeur on the menu */
	private A3_menu locate() throws Exception
	{
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		A3_menu menu = logIn("jdoe", "secret1");
		assertEquals(View.VISIBLE, menu.findViewById(R.id.btnLocateChauffeur).getVisibility());
		menu.findViewById(R.id.btnLocateChauffeur).performClick();
		return menu;
	}

	@Test
	public void locateTheChauffeurOfTheOnlyTripOnItsWay() throws Exception
	{
		JSONArray riders = trip("5001").getJSONArray("Passengers");	// booked for Mary
		riders.put(0, new JSONObject(riders.getJSONObject(0).toString()).put("Name", "Mary Lee").put("CustomerID", 1002).put("mobile", "6175559876"));
		stub.customer(stub.provider("UPC"), "1002").put("PassengerPicture", 1);
		A3_menu menu = locate();
		A4_trip_list_gps_track_vehicle car = tracked(open(menu, A4_trip_list_gps_track_vehicle.class), "On The Way");
		assertEquals("5001", car.getIntent().getStringExtra("sTripID"));
		assertEquals("[Bob Driver||42.3588,-71.0707, Arrived Location|1 Elm St|42.355,-71.06]", markers(car).toString());

		car.findViewById(R.id.btn_bottom_4).performClick();	// the tracked trip's riders
		ViewPager pager = open(car, A4_trip_list_passenger_image.class).findViewById(R.id.pager);
		waitUntil("the pictures", () -> pager.getAdapter() != null);
		assertEquals(1, pager.getAdapter().getCount());
		assertEquals("Mary Lee\n6175559876", shownText(pager.getChildAt(0)));
	}

	@Test
	public void pickWhichOfTwoChauffeursToLocate() throws Exception
	{
		trip("5002").put("Status", "On The Way").put("ChauffeurID", "78");
		A3_menu menu = locate();
		A8_Locate_Chauffeur pick = open(menu, A8_Locate_Chauffeur.class);
		ListView trips = pick.findViewById(R.id.listView);
		assertEquals(2, trips.getAdapter().getCount());
		String second = shownText(trips.getAdapter().getView(1, null, trips));
		assertTrue(second, second.contains("Trip #: 5002") && second.contains("2 Oak St, Boston, MA 02110"));

		pick.findViewById(R.id.btn_top_2).performClick();	// Done, nothing chosen
		Dialog none = dialogWith(R.id.btnNo);
		assertEquals("Please select a trip.", text(none, R.id.tvTextMessage));
		none.findViewById(R.id.btnNo).performClick();

		trips.performItemClick(trips.getAdapter().getView(1, null, trips), 1, 1);
		pick.findViewById(R.id.btn_top_2).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
		shadowOf(menu).receiveResult(new Intent(menu, A8_Locate_Chauffeur.class), Activity.RESULT_OK, shadowOf(pick).getResultIntent());
		A4_trip_list_gps_track_vehicle car = tracked(open(menu, A4_trip_list_gps_track_vehicle.class), "On The Way");
		assertEquals("Ana Silva", car.getIntent().getStringExtra("ChauffeurName"));
		assertEquals("Ana Silva||42.3505,-71.076", markers(car).get(0));
	}
}
