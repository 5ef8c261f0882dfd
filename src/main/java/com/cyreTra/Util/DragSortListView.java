package com.cyreTra.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.cyreTra.Main_iUPC.R;

/**
 * A ListView whose rows are reordered by dragging them by their R.id.drag_handle
 * (rows without a visible handle stay put). On release the DropListener gets the row's
 * old and new positions; the adapter moves the item.
 */
public class DragSortListView extends ListView
{
	public interface DropListener
	{
		void drop(int from, int to);
	}

	private DropListener dropListener;

	private boolean isDragging = false;
	private int dragFrom;
	private int dragTo;
	private Bitmap dragBitmap;
	private int dragTouchOffset;	// finger y minus the top of the dragged row
	private int dragY;			// finger y
	private Paint dragPaint;
	private Paint markPaint;

	public DragSortListView(Context context)
	{
		super(context);
		init();
	}

	public DragSortListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public DragSortListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	private void init()
	{
		dragPaint = new Paint();
		dragPaint.setAlpha(180);
		markPaint = new Paint();
		markPaint.setColor(0xFF33B5E5);
		markPaint.setStrokeWidth(4);
	}

	public void setDropListener(DropListener listener)
	{
		dropListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		if (ev.getAction() == MotionEvent.ACTION_DOWN && dropListener != null)
		{
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			int position = pointToPosition(x, y);
			if (position != INVALID_POSITION)
			{
				View row = getChildAt(position - getFirstVisiblePosition());
				View handle = row == null ? null : row.findViewById(R.id.drag_handle);
				if (handle != null && handle.getVisibility() == View.VISIBLE && isOnView(handle, row, x, y))
				{
					startDrag(row, position, y);
					return true;
				}
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	/** Is the point (x, y) of this list inside handle, a view within row? */
	private boolean isOnView(View handle, View row, int x, int y)
	{
		Rect rect = new Rect(0, 0, handle.getWidth(), handle.getHeight());
		offsetDescendantRectToMyCoords(handle, rect);
		return rect.contains(x, y);
	}

	private void startDrag(View row, int position, int y)
	{
		if (row.getWidth() <= 0 || row.getHeight() <= 0)
		{
			return;
		}
		dragBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
		row.draw(new Canvas(dragBitmap));
		dragFrom = position;
		dragTo = position;
		dragTouchOffset = y - row.getTop();
		dragY = y;
		isDragging = true;
		if (getParent() != null)
		{
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if (!isDragging)
		{
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction())
		{
			case MotionEvent.ACTION_MOVE:
				dragY = (int) ev.getY();
				updateDropPosition();
				autoScroll();
				invalidate();
				break;

			case MotionEvent.ACTION_UP:
				dragY = (int) ev.getY();
				updateDropPosition();
				stopDrag();
				if (dropListener != null)
				{
					dropListener.drop(dragFrom, dragTo);
				}
				break;

			case MotionEvent.ACTION_CANCEL:
				stopDrag();
				break;
		}
		return true;
	}

	/** The drop position is the row under the middle of the dragged row. */
	private void updateDropPosition()
	{
		int middle = dragY - dragTouchOffset + dragBitmap.getHeight() / 2;
		if (middle < 0)
		{
			dragTo = Math.max(getFirstVisiblePosition(), getHeaderViewsCount());
			return;
		}
		if (middle >= getHeight())
		{
			dragTo = Math.min(getLastVisiblePosition(), getCount() - getFooterViewsCount() - 1);
			return;
		}
		int position = pointToPosition(getWidth() / 2, middle);
		if (position == INVALID_POSITION)
		{
			// below the last row
			View last = getChildAt(getChildCount() - 1);
			if (last != null && middle > last.getBottom())
			{
				dragTo = getCount() - getFooterViewsCount() - 1;
			}
			return;
		}
		if (position >= getHeaderViewsCount() && position < getCount() - getFooterViewsCount())
		{
			dragTo = position;
		}
	}

	/** Scrolls while the dragged row is held near the top or the bottom. */
	private void autoScroll()
	{
		int zone = getHeight() / 6;
		if (dragY < zone)
		{
			smoothScrollBy(-(zone - dragY) / 2 - 1, 30);
		}
		else if (dragY > getHeight() - zone)
		{
			smoothScrollBy((dragY - (getHeight() - zone)) / 2 + 1, 30);
		}
	}

	private void stopDrag()
	{
		isDragging = false;
		if (dragBitmap != null)
		{
			dragBitmap.recycle();
			dragBitmap = null;
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
		if (isDragging && dragBitmap != null)
		{
			// mark where the row will go
			View target = getChildAt(dragTo - getFirstVisiblePosition());
			if (target != null)
			{
				float markY = dragTo > dragFrom ? target.getBottom() : target.getTop();
				canvas.drawLine(0, markY, getWidth(), markY, markPaint);
			}
			canvas.drawBitmap(dragBitmap, 0, dragY - dragTouchOffset, dragPaint);
		}
	}
}
