package com.cyreTra.Main_iUPC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Messages between the rider and the chauffeur about a trip. */
public class TripMessagesTest extends TripHarness
{
	/** the chauffeur writes to the rider, as the chauffeur's app does */
	private void chauffeurWrites(String id, String text, Date at) throws Exception
	{
		stub.data.getJSONArray("messages").put(new JSONObject().put("ID", id).put("TripID", "5001").put("From", "77").put("To", "1001")
				.put("Message", text).put("provider", "UPC").put("Read", false)
				.put("DateTimeStamp", new java.text.SimpleDateFormat("M/dd/yy HH:mm").format(at)));
	}

	/** the stored message with that text, or null */
	private JSONObject stored(String text)
	{
		for (JSONObject m : stub.list("messages"))
		{
			if (m.optString("Message").equals(text))
			{
				return m;
			}
		}
		return null;
	}

	/** the conversation shown: "who|text" a row, " *" after an unread one (bold) */
	private static List<String> conversation(A4_trip_list_messages screen)
	{
		ListView lv = screen.findViewById(R.id.lvMessage);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++)
		{
			View row = lv.getAdapter().getView(i, null, lv);
			TextView text = row.findViewById(R.id.tvColumn2);
			boolean bold = text.getTypeface() != null && (text.getTypeface().getStyle() & Typeface.BOLD) != 0;
			rows.add(((TextView) row.findViewById(R.id.tvColumn1)).getText() + "|" + text.getText() + (bold ? " *" : ""));
		}
		return rows;
	}

	/** Message on the trip's detail, on a device that sends no texts */
	private A4_trip_list_messages messages(A4_trip_list list)
	{
		list.findViewById(R.id.btnMessage).performClick();
		A4_trip_list_messages screen = open(list, A4_trip_list_messages.class);
		assertEquals("Trip # 5001", text(screen, R.id.tvTitle));
		return screen;
	}

	@Test
	public void writeToTheChauffeurReadTheAnswerAndDeleteIt() throws Exception
	{
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false);
		A4_trip_list list = myTrips();
		expand(list, "5001");
		A4_trip_list_messages screen = messages(list);
		waitUntil("the (empty) conversation", () -> stub.calls.contains("processDispatchingMessageEN"));
		assertNull(((ListView) screen.findViewById(R.id.lvMessage)).getAdapter());

		((EditText) screen.findViewById(R.id.edtMessage)).setText("Are you close?");
		screen.findViewById(R.id.btnSend).performClick();
		waitUntil("my message", () -> conversation(screen).size() == 1);
		assertEquals("Me: |Are you close?", conversation(screen).get(0));
		assertEquals("77", stored("Are you close?").getString("To"));
		assertEquals("tok-77", stub.list("outbox").get(stub.list("outbox").size() - 1).getString("to"));
		screen.findViewById(R.id.btnBack).performClick();

		chauffeurWrites("950", "I am outside", new Date());
		A4_trip_list again = start(A4_trip_list.class, new Intent());
		waitUntil("the trips", () -> trips(again).getExpandableListAdapter() != null);
		detailShown(again, "5001");	// the trip open before is open again
		View row = trips(again).getExpandableListAdapter().getGroupView(0, false, null, trips(again));
		assertEquals("(1)", ((TextView) row.findViewById(R.id.tvNewMessageCount)).getText().toString());
		A4_trip_list_messages read = messages(again);
		waitUntil("the conversation", () -> conversation(read).size() == 2);
		assertEquals("Bob Driver|I am outside *", conversation(read).get(1));
		assertTrue(stored("I am outside").getBoolean("Read"));

		read.findViewById(R.id.btnEditDone).performClick();
		ListView lv = read.findViewById(R.id.lvMessage);
		View mine = lv.getAdapter().getView(0, null, lv), theirs = lv.getAdapter().getView(1, null, lv);
		assertEquals(View.INVISIBLE, mine.findViewById(R.id.cbChoose).getVisibility());
		((CheckBox) theirs.findViewById(R.id.cbChoose)).performClick();
		read.findViewById(R.id.btnDelete).performClick();
		dialogWith(R.id.btnYes).findViewById(R.id.btnYes).performClick();
		waitUntil("the conversation without it", () -> conversation(read).size() == 1);
		assertEquals("Me: |Are you close?", conversation(read).get(0));
		assertNull(stored("I am outside"));
	}

	@Test
	public void aMessageOfLastWeekShowsItsDate() throws Exception
	{
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false);
		Date weekAgo = new Date(System.currentTimeMillis() - 7 * 24 * 3600 * 1000L);
		chauffeurWrites("951", "See you then", weekAgo);
		A4_trip_list list = myTrips();
		expand(list, "5001");
		A4_trip_list_messages screen = messages(list);
		waitUntil("the conversation", () -> conversation(screen).size() == 1);
		ListView lv = screen.findViewById(R.id.lvMessage);
		TextView when = lv.getAdapter().getView(0, null, lv).findViewById(R.id.tvColumn3);
		assertEquals(new java.text.SimpleDateFormat("MM/dd hh:mm a").format(weekAgo), when.getText().toString());
	}

	@Test
	public void onAPhoneTheMessageGoesAsAText() throws Exception
	{
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		A4_trip_list list = myTrips();
		expand(list, "5001");
		list.findViewById(R.id.btnMessage).performClick();
		Intent text = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, text.getAction());
		assertEquals("smsto:6175550100", text.getDataString());
		assertTrue(text.getStringExtra("sms_body"), text.getStringExtra("sms_body").matches("RE: John Doe \\(1\\) on \\d\\d/\\d\\d 11:30 PM : "));

		// a trip without a chauffeur has nobody to write to
		trips(list).collapseGroup(0);
		expand(list, "5002");
		assertFalse(list.findViewById(R.id.btnMessage).isEnabled());
	}
}
