package com.cyreTra.Util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView with pull-to-refresh: pulling the top of the list down far enough and
 * letting go shows "Loading..." and calls the OnRefreshListener; the screen calls
 * onRefreshCompleted when its data is in. The message is drawn in a top padding that opens
 * while pulling (no header row, so the screen's flat positions stay those of its groups).
 */
public class CustomeExpandListView extends ExpandableListView
{
	public interface OnRefreshListener
	{
		void onRefresh();
	}

	private static final int STATE_DONE = 0;
	private static final int STATE_PULL = 1;		// pulled, not far enough yet
	private static final int STATE_RELEASE = 2;	// pulled far enough: letting go refreshes
	private static final int STATE_REFRESHING = 3;

	// the pull is damped: the header opens by a third of the finger's way
	private static final int PULL_RATIO = 3;

	private OnRefreshListener onRefreshListener;
	private int state = STATE_DONE;

	private int headerHeight;
	private int headerShown = 0;	// how much of the top padding is open, px
	private int basePaddingTop;
	private Paint headerPaint;

	private boolean isPulling = false;
	private boolean isListCancelled = false;	// the list was sent a cancel when the pull began
	private float startY;

	private int positionExpandFirst = -1;

	public CustomeExpandListView(Context context)
	{
		super(context);
		init(context);
	}

	public CustomeExpandListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public CustomeExpandListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context)
	{
		headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
		basePaddingTop = getPaddingTop();
		headerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		headerPaint.setColor(Color.GRAY);
		headerPaint.setTextAlign(Paint.Align.CENTER);
		headerPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
	}

	public void setOnRefreshListener(OnRefreshListener listener)
	{
		onRefreshListener = listener;
	}

	/** The group the screen expanded: it is brought back to the top when a refresh completes. */
	public void setPositionExpandFirst(int groupPosition)
	{
		positionExpandFirst = groupPosition;
	}

	/**
	 * Expanding a group that is open already does nothing: the screen's expand listener expands the
	 * group again, and the list calls the listener on every expand.
	 */
	@Override
	public boolean expandGroup(int groupPos, boolean animate)
	{
		if (getExpandableListAdapter() != null && groupPos < getExpandableListAdapter().getGroupCount() && isGroupExpanded(groupPos))
		{
			return false;
		}
		return super.expandGroup(groupPos, animate);
	}

	/** Collapsing a group that is closed already does nothing (as for expanding). */
	@Override
	public boolean collapseGroup(int groupPos)
	{
		if (getExpandableListAdapter() != null && groupPos < getExpandableListAdapter().getGroupCount() && !isGroupExpanded(groupPos))
		{
			return false;
		}
		return super.collapseGroup(groupPos);
	}

	/** The screen's data is in: close the header. */
	public void onRefreshCompleted()
	{
		state = STATE_DONE;
		isPulling = false;
		setHeaderShown(0);
		if (positionExpandFirst >= 0 && getExpandableListAdapter() != null
				&& positionExpandFirst < getExpandableListAdapter().getGroupCount()
				&& isGroupExpanded(positionExpandFirst))
		{
			int flatPosition = getFlatListPosition(getPackedPositionForGroup(positionExpandFirst));
			setSelectionFromTop(flatPosition, 0);
		}
		positionExpandFirst = -1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if (onRefreshListener != null && state != STATE_REFRESHING)
		{
			switch (ev.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					isPulling = false;
					isListCancelled = false;
					if (isAtTop())
					{
						isPulling = true;
						startY = ev.getY();
					}
					break;

				case MotionEvent.ACTION_MOVE:
					if (!isPulling && isAtTop())
					{
						isPulling = true;
						startY = ev.getY();
					}
					if (isPulling)
					{
						int pulled = (int) ((ev.getY() - startY) / PULL_RATIO);
						if (pulled > 0)
						{
							if (!isListCancelled)
							{
								// the pull is ours: the list must not take it for a tap, a long press or a scroll
								MotionEvent cancel = MotionEvent.obtain(ev);
								cancel.setAction(MotionEvent.ACTION_CANCEL);
								super.onTouchEvent(cancel);
								cancel.recycle();
								isListCancelled = true;
							}
							state = pulled >= headerHeight ? STATE_RELEASE : STATE_PULL;
							setHeaderShown(pulled);
							return true;
						}
						else if (state != STATE_DONE)
						{
							state = STATE_DONE;
							setHeaderShown(0);
						}
					}
					break;

				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					if (isPulling)
					{
						isPulling = false;
						if (state == STATE_RELEASE && ev.getAction() == MotionEvent.ACTION_UP)
						{
							state = STATE_REFRESHING;
							setHeaderShown(headerHeight);
							onRefreshListener.onRefresh();
							return true;
						}
						else if (state != STATE_DONE)
						{
							state = STATE_DONE;
							setHeaderShown(0);
						}
					}
					if (isListCancelled)
					{
						return true;
					}
					break;
			}
		}
		return super.onTouchEvent(ev);
	}

	/** Is the list scrolled to its very top? */
	private boolean isAtTop()
	{
		if (getFirstVisiblePosition() != 0)
		{
			return false;
		}
		return getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop();
	}

	/** Opens the top padding by shown pixels. */
	private void setHeaderShown(int shown)
	{
		headerShown = shown;
		setPadding(getPaddingLeft(), basePaddingTop + shown, getPaddingRight(), getPaddingBottom());
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
		if (headerShown > 0)
		{
			String text;
			if (state == STATE_REFRESHING)
			{
				text = "Loading...";
			}
			else if (state == STATE_RELEASE)
			{
				text = "Release to refresh";
			}
			else
			{
				text = "Pull down to refresh";
			}
			Paint.FontMetrics fm = headerPaint.getFontMetrics();
			float y = basePaddingTop + headerShown / 2f - (fm.ascent + fm.descent) / 2f;
			canvas.drawText(text, getWidth() / 2f, y, headerPaint);
		}
	}
}
