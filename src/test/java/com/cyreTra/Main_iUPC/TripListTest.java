package com.cyreTra.Main_iUPC;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.print.PrintDocumentInfo;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** My Trips: the list, a trip's detail, its price, its flight, the calendar and print. */
public class TripListTest extends TripHarness
{
	@Test
	public void theTripsFromTodayAndADetailWithItsPriceAndFlight() throws Exception
	{
		A4_trip_list list = myTrips();
		List<String> rows = rows(list);
		assertEquals(2, rows.size());	// the trip of 5 days ago is before today
		assertTrue(rows.get(0), rows.get(0).endsWith(" John Doe (1) On The Way"));
		assertTrue(rows.get(1), rows.get(1).endsWith(" John Doe (1) Reserved"));

		View detail = expand(list, "5001");
		assertEquals("Sedan", text(detail, R.id.tvVehicleName));
		assertEquals("Plate# ABC123", text(detail, R.id.tvVehiclePlate));
		assertEquals("Bob Driver", text(detail, R.id.tvChauffeurName));
		assertEquals("John Doe", text(detail, R.id.tvPassengerList));
		String route = shownText(detail.findViewById(R.id.linearRouting));
		assertTrue(route, route.startsWith("Pickup\nHome\n1 Elm St, Boston MA 02110"));
		assertTrue(route, route.endsWith("Dropoff\nLogan Airport"));
		assertEquals(": XXXXXXXXXXXX1111", text(detail, R.id.tvCardNumber));
		assertEquals("$126.31", text(detail, R.id.tvTripTotal));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btnMyCar).getVisibility());
		assertFalse(list.findViewById(R.id.btnCancel).isEnabled());	// the chauffeur is on the way

		detail.findViewById(R.id.btnDetail).performClick();
		Dialog price = dialogWith(R.id.tvBaseCharge);
		assertEquals("$ 95.00", text(price, R.id.tvBaseCharge));
		assertEquals("Tolls\n$ 6.00", shownText(price.findViewById(R.id.llAdditionalCharge)));
		assertEquals("6.25 %", text(price, R.id.tvTaxPercent));
		assertEquals("$ 6.31", text(price, R.id.tvTaxValue));
		assertEquals("$ 19.00", text(price, R.id.tvStdGratuityValue));
		assertEquals("$ 126.31", text(price, R.id.tvTotalDue));
		price.findViewById(R.id.btn_bottom_1).performClick();

		detail.findViewById(R.id.btnFlightViewURL).performClick();
		Dialog flight = dialogWith(R.id.ivFlightPicture);
		assertEquals("AA 100 BOS-JFK departs 11:55 PM\nAA 100 arrives JFK 1:10 AM", shownText(flight.findViewById(R.id.listView)));
		ImageView picture = flight.findViewById(R.id.ivFlightPicture);
		waitUntil("the first flight picture", () -> picture.getDrawable() instanceof BitmapDrawable);
		assertArrayEquals(served("FlightMaps/AA100_1.jpg"), Files.readAllBytes(new File(app.getFilesDir(), "temp/1.jpg").toPath()));
		picture.setImageDrawable(null);
		flight.findViewById(R.id.btn_bottom_4).performClick();
		waitUntil("the second flight picture", () -> picture.getDrawable() instanceof BitmapDrawable);
		assertArrayEquals(served("FlightMaps/AA100_2.jpg"), Files.readAllBytes(new File(app.getFilesDir(), "temp/1.jpg").toPath()));
		assertFalse(flight.findViewById(R.id.btn_bottom_4).isEnabled());
	}

	@Test
	@Config(shadows = PrintSpooler.class)
	public void markTheTripInTheCalendarAndPrintIt() throws Exception
	{
		stub.provider("UPC").put("Company", new JSONObject().put("cyreTra_FeaturesOption", "00100000000000000000"));	// print shown
		shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
		PhoneCalendar calendar = PhoneCalendar.install();
		A4_trip_list list = myTrips();
		View detail = expand(list, "5002");

		Button mark = list.findViewById(R.id.btnMark);
		assertEquals("Mark Calendar", mark.getText().toString());
		mark.performClick();
		assertEquals("Reservation # 5002: John Doe will be pickup by Union Park Limousine", calendar.titles());
		assertEquals("Remove Calendar", mark.getText().toString());
		mark.performClick();
		assertEquals("", calendar.titles());
		assertEquals("Mark Calendar", mark.getText().toString());

		detail.findViewById(R.id.btnPrint).performClick();
		assertEquals(Arrays.asList("Print"), PrintSpooler.jobs);
		assertEquals(1, PrintSpooler.documents.get(0).getPageCount());
		assertEquals(PrintDocumentInfo.CONTENT_TYPE_PHOTO, PrintSpooler.documents.get(0).getContentType());
	}

	@Test
	public void noTripsAndATripWhoseDetailDoesNotCome() throws Exception
	{
		JSONArray trips = stub.data.getJSONArray("trips");
		stub.data.put("trips", new JSONArray());
		A4_trip_list empty = myTrips();
		assertEquals(View.VISIBLE, empty.findViewById(R.id.tvMsgNoTrips).getVisibility());

		stub.data.put("trips", trips);
		A4_trip_list list = start(A4_trip_list.class, new android.content.Intent());
		waitUntil("the trips", () -> trips(list).getExpandableListAdapter() != null);
		stub.stop();
		tap(list, "5002");
		waitUntil("the detail's loads to fail", () -> !app.isLoadingTripDetail());
		View detail = detail(list);
		assertEquals("Loading ...", text(detail, R.id.tvLoading));
		assertEquals(View.GONE, detail.findViewById(R.id.linear).getVisibility());
		assertFalse(list.findViewById(R.id.btnCancel).isEnabled());
		assertFalse(list.findViewById(R.id.btnModify).isEnabled());
	}

	@Test
	public void backRightAfterTheTripsCome() throws Exception
	{
		A4_trip_list list = myTrips();
		list.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));	// the list's delayed refresh
		assertTrue(list.isFinishing());
	}

	/** a file as the stand-in serves it */
	private static byte[] served(String path) throws Exception
	{
		return stubserver.WebServiceStub.class.getResourceAsStream("files/" + path).readAllBytes();
	}
}
