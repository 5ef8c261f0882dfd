package com.cyreTra.Main_iUPC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cyreTra.AppHarness;
import com.cyreTra.Util.WheelView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** View Receipts: the list of the rider's done trips, its filter, one receipt, e-mail and print. */
public class ReceiptTest extends AppHarness
{
	/** the platform's print service, which Robolectric lacks: keeps the jobs it is given */
	@Implements(PrintManager.class)
	public static class PrintService
	{
		static final List<String> jobs = new ArrayList<String>();

		@Implementation
		protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes)
		{
			jobs.add(printJobName);
			return null;
		}
	}

	private A6_Receipt_List receipts() throws Exception
	{
		A3_menu menu = logIn("jdoe", "secret1");
		menu.findViewById(R.id.btnViewReceipts).performClick();
		return follow(menu, A6_Receipt_List.class);
	}

	private static ListView rows(A6_Receipt_List list, int count)
	{
		ListView rows = list.findViewById(R.id.lvReceipt);
		waitUntil(count + " receipts", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == count);
		return rows;
	}

	/** Apply Filter on the search screen: the list loads again */
	private static ListView apply(A6_Receipt_List list, A6_Receipt_Search search, int count)
	{
		ListAdapter before = ((ListView) list.findViewById(R.id.lvReceipt)).getAdapter();
		search.findViewById(R.id.btn_bottom_3).performClick();
		finishInto(list, search);
		ListView rows = list.findViewById(R.id.lvReceipt);
		waitUntil(count + " receipts", () -> rows.getAdapter() != before && rows.getAdapter().getCount() == count);
		return rows;
	}

	private static String row(ListView rows, int position)
	{
		return shownText(rows.getAdapter().getView(position, null, rows));
	}

	private static A6_Receipt_View open(A6_Receipt_List list, ListView rows, int position)
	{
		rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, 0);
		A6_Receipt_View view = follow(list, A6_Receipt_View.class);
		waitUntil("the receipt", () -> !text(view, R.id.tvTripID).isEmpty());
		return view;
	}

	/** the screen's result handed back to the one that started it */
	private static void finishInto(Activity parent, Activity child)
	{
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	private static String daysAgo(int days)
	{
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -days);
		return String.format("%02d/%02d/%d", day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH), day.get(Calendar.YEAR));
	}

	@Test
	@Config(shadows = PrintService.class)
	public void viewEmailAndPrintAReceipt() throws Exception
	{
		stub.data.getJSONObject("company").put("cyreTra_FeaturesOption", "00100000000000000000");
		A6_Receipt_List list = receipts();
		// the one done trip (5 days ago at 18:00); today's and the coming trip have no receipt yet
		ListView rows = rows(list, 1);
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -5);
		assertEquals(new SimpleDateFormat("MMM dd", Locale.US).format(day.getTime()) + "\n06:00 PM\nJohn Doe", row(rows, 0));

		A6_Receipt_View view = open(list, rows, 0);
		String receipt = shownText(view.findViewById(R.id.relativeMain));
		assertEquals(" 4990", text(view, R.id.tvTripID));
		assertEquals("Union Park Limousine", text(view, R.id.tvMyCompanyName));
		assertEquals("John Doe", text(view, R.id.tvFirstLastName));
		assertEquals(" John Doe ", text(view, R.id.tvPassengerName));
		assertEquals("Sedan", text(view, R.id.tvVehicleTypeDesc));
		assertTrue(receipt, receipt.contains("Pickup \nBoston Harbor Hotel 70 Rowes Wharf, Boston, MA 02110\nDropoff \nHome 1 Elm St, Boston, MA 02110"));
		assertEquals("Visa", text(view, R.id.tvCardName));
		assertEquals("************1111", text(view, R.id.tvCardNumber));
		// fare 80, gratuity 20 % of it, tax 6.25 % of fare and parking 12
		assertEquals("80.00", text(view, R.id.tvBaseChargesAmount));
		assertEquals("16.00", text(view, R.id.tvGratuityAmount));
		assertEquals("5.75", text(view, R.id.tvTaxAmount));
		assertTrue(receipt, receipt.contains("Parking\n12.00"));
		assertEquals("113.75", text(view, R.id.tvTripTotal));
		assertEquals("113.75", text(view, R.id.tvBalanceDue));

		// e-mail: a picture of the receipt, to the rider's address (the profile, loaded after the receipt); none without storage for the picture
		waitUntil("the rider's profile", () -> app.getProfile() != null);
		String folder = app.getURL_Save_File();
		File notAFolder = File.createTempFile("receipt", "");
		app.setURL_Save_File(notAFolder.getPath() + "/files");
		view.findViewById(R.id.btn_bottom_4).performClick();
		assertEquals("Device is not SDCard", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(view).getNextStartedActivity());
		app.setURL_Save_File(folder);
		view.findViewById(R.id.btn_bottom_4).performClick();
		Intent send = shadowOf(view).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
		assertEquals("jdoe@mail.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Receipt For Reservation # 4990", send.getStringExtra(Intent.EXTRA_SUBJECT));
		ArrayList<Uri> files = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		assertTrue(new File(files.get(0).getPath()).length() > 0);

		PrintService.jobs.clear();
		view.findViewById(R.id.btn_bottom_3).performClick();
		assertEquals("[Print]", PrintService.jobs.toString());
	}

	@Test
	public void filterByDatesPassengerAndGroup() throws Exception
	{
		// the booking put the trip in a group, at half past noon
		JSONObject trip = stub.trip(stub.provider("UPC"), "4990").put("GroupName", "Acme Offsite");
		trip.put("PU", trip.getString("PU").substring(0, 11) + "12:30");
		A6_Receipt_List list = receipts();
		rows(list, 1);

		// from 3 days ago: none
		list.findViewById(R.id.btn_bottom_3).performClick();
		A6_Receipt_Search search = follow(list, A6_Receipt_Search.class);
		search.findViewById(R.id.tvDateFrom).performClick();
		A6_Receipt_Date date = follow(search, A6_Receipt_Date.class);
		assertEquals("Date From", text(date, R.id.tvTitle));
		Calendar from = Calendar.getInstance();
		from.add(Calendar.DAY_OF_MONTH, -3);
		((WheelView) date.findViewById(R.id.year)).setCurrentItem(from.get(Calendar.YEAR));
		((WheelView) date.findViewById(R.id.month)).setCurrentItem(from.get(Calendar.MONTH));
		((WheelView) date.findViewById(R.id.day)).setCurrentItem(from.get(Calendar.DAY_OF_MONTH) - 1);
		date.findViewById(R.id.btn_bottom_4).performClick();
		finishInto(search, date);
		assertEquals(daysAgo(3), text(search, R.id.tvDateFrom));
		assertEquals(daysAgo(0), text(search, R.id.tvDateTo));
		apply(list, search, 0);

		// the filter stays; Back leaves the list as it is
		list.findViewById(R.id.btn_bottom_3).performClick();
		search = follow(list, A6_Receipt_Search.class);
		assertEquals(daysAgo(3), text(search, R.id.tvDateFrom));
		int shown = ShadowDialog.getShownDialogs().size();
		search.findViewById(R.id.btn_bottom_1).performClick();
		finishInto(list, search);
		assertEquals(shown, ShadowDialog.getShownDialogs().size());

		// no start date, another passenger: none; the rider and his group: the trip
		list.findViewById(R.id.btn_bottom_3).performClick();
		search = follow(list, A6_Receipt_Search.class);
		search.findViewById(R.id.tvDateFrom).performClick();
		date = follow(search, A6_Receipt_Date.class);
		date.findViewById(R.id.btnClear).performClick();
		finishInto(search, date);
		assertEquals("", text(search, R.id.tvDateFrom));
		((EditText) search.findViewById(R.id.edtPassengerName)).setText("Mary");
		apply(list, search, 0);

		list.findViewById(R.id.btn_bottom_3).performClick();
		search = follow(list, A6_Receipt_Search.class);
		((EditText) search.findViewById(R.id.edtPassengerName)).setText("john");
		((EditText) search.findViewById(R.id.edtGroupName)).setText("offsite");
		ListView rows = apply(list, search, 1);
		assertTrue(row(rows, 0), row(rows, 0).endsWith("\n12:30 PM\nAcme Offsite\nJohn Doe"));

		// this company does not print receipts
		A6_Receipt_View view = open(list, rows, 0);
		assertEquals("Acme Offsite", text(view, R.id.tvGroupName));
		assertEquals(View.INVISIBLE, view.findViewById(R.id.btn_bottom_3).getVisibility());
	}
}
