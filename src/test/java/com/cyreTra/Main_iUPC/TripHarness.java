package com.cyreTra.Main_iUPC;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cyreTra.AppHarness;
import com.cyreTra.Object.Trip_List_Item_Parent;

import org.json.JSONObject;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The way to My Trips and to a trip's detail, for the trip tests; the screens opened are closed after each test (their timers stop). */
abstract class TripHarness extends AppHarness
{
	private final List<ActivityController<? extends Activity>> opened = new ArrayList<ActivityController<? extends Activity>>();

	@After
	public void closeScreens()
	{
		for (int i = opened.size() - 1; i >= 0; i--)
		{
			try
			{
				opened.get(i).pause().stop().destroy();
			} catch (RuntimeException e)
			{
				// closed already
			}
		}
	}

	/** closes a screen opened by open() or start() (its timers stop) */
	void close(Activity screen)
	{
		for (ActivityController<? extends Activity> controller : opened)
		{
			if (controller.get() == screen)
			{
				controller.pause().stop().destroy();
				opened.remove(controller);
				return;
			}
		}
	}

	/** starts a screen as follow() does, and closes it after the test */
	<T extends Activity> T open(Activity from, Class<T> screen)
	{
		return start(screen, started(from, screen));
	}

	/** starts a screen with that intent, and closes it after the test */
	<T extends Activity> T start(Class<T> screen, Intent intent)
	{
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen));
		opened.add(controller);
		return controller.setup().get();
	}

	/** jdoe logged in, My Trips open and its list in */
	A4_trip_list myTrips() throws Exception
	{
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		A3_menu menu = logIn("jdoe", "secret1");
		menu.findViewById(R.id.btnMyTrips).performClick();
		A4_trip_list list = open(menu, A4_trip_list.class);
		waitUntil("the trips", () -> trips(list).getExpandableListAdapter() != null);
		return list;
	}

	/** does what makes the list load its trips again, and waits until they are in (it makes a new adapter) */
	static void reloaded(Activity list, Runnable action)
	{
		Object before = trips(list).getExpandableListAdapter();
		action.run();
		waitUntil("the trips again", () -> trips(list).getExpandableListAdapter() != before);
	}

	static ExpandableListView trips(Activity list)
	{
		return list.findViewById(R.id.ListView);
	}

	/** the header rows' texts, one line a trip */
	static List<String> rows(Activity list)
	{
		ExpandableListView lv = trips(list);
		List<String> rows = new ArrayList<String>();
		for (int g = 0; g < lv.getExpandableListAdapter().getGroupCount(); g++)
		{
			View row = lv.getExpandableListAdapter().getGroupView(g, false, null, lv);
			rows.add(((TextView) row.findViewById(R.id.tvPUDate)).getText() + " " + ((TextView) row.findViewById(R.id.tvPassengerName_PassengerCount)).getText()
					+ " " + ((TextView) row.findViewById(R.id.tvStatus)).getText());
		}
		return rows;
	}

	/** taps the trip's row */
	static void tap(Activity list, String tripID)
	{
		ExpandableListView lv = trips(list);
		int group = -1;
		for (int g = 0; g < lv.getExpandableListAdapter().getGroupCount(); g++)
		{
			if (((Trip_List_Item_Parent) lv.getExpandableListAdapter().getGroup(g)).getTripID().equals(tripID))
			{
				group = g;
			}
		}
		int flat = lv.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
		lv.setSelection(flat);
		shadowOf(Looper.getMainLooper()).idle();
		lv.performItemClick(lv.getChildAt(flat - lv.getFirstVisiblePosition()), flat, lv.getItemIdAtPosition(flat));
	}

	/** taps the trip's row and waits until its detail is shown; returns the detail view */
	static View expand(Activity list, String tripID)
	{
		tap(list, tripID);
		return detailShown(list, tripID);
	}

	/** waits until the trip's detail is shown; returns the detail view */
	static View detailShown(Activity list, String tripID)
	{
		View[] detail = new View[1];
		waitUntil("the detail of " + tripID, () -> {
			detail[0] = detail(list);
			return detail[0] != null && detail[0].findViewById(R.id.linear).getVisibility() == View.VISIBLE
					&& ((TextView) detail[0].findViewById(R.id.tvTripID)).getText().toString().equals(tripID);
		});
		return detail[0];
	}

	/** the expanded trip's detail view, or null */
	static View detail(Activity list)
	{
		ExpandableListView lv = trips(list);
		for (int i = 0; i < lv.getChildCount(); i++)
		{
			if (lv.getChildAt(i).findViewById(R.id.linear) != null)
			{
				return lv.getChildAt(i);
			}
		}
		return null;
	}

	/** the text of a view of the detail */
	static String text(View detail, int id)
	{
		TextView view = detail.findViewById(id);
		assertNotNull(view);
		return view.getText().toString();
	}
	/** the stored trip */
	JSONObject trip(String tripID)
	{
		return stub.trip(stub.provider("UPC"), tripID);
	}
}
