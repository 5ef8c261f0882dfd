package com.cyreTra.Util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.maps.OverlayItem;
import com.cyreTra.Main_iUPC.R;

/**
 * The information balloon a BalloonItemizedOverlay shows over a tapped item:
 * the balloon layout (set up by setupView) filled with the item's data (by
 * setBalloonData). Its close button hides it until the next setData.
 */
public class BalloonOverlayView<Item extends OverlayItem> extends FrameLayout
{
	private LinearLayout layout;

	private TextView title;

	private TextView snippet;

	/**
	 * @param context             - The activity context.
	 * @param balloonBottomOffset - The bottom padding (in pixels) to be applied
	 *                              when rendering this view, so the balloon stands
	 *                              above the item's marker.
	 */
	public BalloonOverlayView(Context context, int balloonBottomOffset)
	{
		super(context);
		setPadding(10, 0, 10, balloonBottomOffset);

		layout = new LinearLayout(context);
		layout.setVisibility(VISIBLE);
		setupView(context, layout);

		View close = layout.findViewById(R.id.balloon_close);
		close.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				layout.setVisibility(GONE);
			}
		});

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.NO_GRAVITY;
		addView(layout, params);
	}

	/**
	 * Inflates the balloon layout into parent.
	 */
	protected void setupView(Context context, ViewGroup parent)
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.balloon_overlay_example2, parent);
		title = (TextView) v.findViewById(R.id.balloon_item_title);
		snippet = (TextView) v.findViewById(R.id.balloon_item_snippet);
	}

	/**
	 * Shows the balloon with the data of item.
	 */
	public void setData(Item item)
	{
		layout.setVisibility(VISIBLE);
		setBalloonData(item, layout);
	}

	/**
	 * Puts the item's data into the balloon's views.
	 */
	protected void setBalloonData(Item item, ViewGroup parent)
	{
		title.setText(item.getTitle());
		snippet.setText(item.getSnippet());
	}
}
