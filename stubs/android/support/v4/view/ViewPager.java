/*
 * Stand-in for the support library's android.support.v4.view.ViewPager: a ViewGroup that shows one
 * page of its PagerAdapter at a time, full size, side by side with its neighbours, and pages
 * left/right on a horizontal swipe. It keeps the current page and up to offscreenPageLimit pages on
 * each side instantiated; pages outside that window are destroyed through the adapter.
 * OnPageChangeListener tells a page indicator where the pager is.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class ViewPager extends ViewGroup
{
	public static final int SCROLL_STATE_IDLE = 0;
	public static final int SCROLL_STATE_DRAGGING = 1;

	public interface OnPageChangeListener
	{
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position);

		void onPageScrollStateChanged(int state);
	}

	private PagerAdapter adapter;
	private int offscreenPageLimit = 1;
	private int currentItem;
	private final SparseArray<Object> pages = new SparseArray<Object>();
	private OnPageChangeListener onPageChangeListener;

	private final int touchSlop;
	private final int minimumFlingVelocity;
	private VelocityTracker velocityTracker;
	private float downX;
	private float downY;
	private float lastX;
	private boolean dragging;

	public ViewPager(Context context)
	{
		this(context, null);
	}

	public ViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
	}

	public void setAdapter(PagerAdapter adapter)
	{
		if (this.adapter != null)
		{
			for (int i = 0; i < pages.size(); i++)
				this.adapter.destroyItem(this, pages.keyAt(i), pages.valueAt(i));
			pages.clear();
		}
		this.adapter = adapter;
		currentItem = 0;
		scrollTo(0, 0);
		populate();
	}

	public PagerAdapter getAdapter()
	{
		return adapter;
	}

	public void setOffscreenPageLimit(int limit)
	{
		offscreenPageLimit = Math.max(1, limit);
		populate();
	}

	public void setOnPageChangeListener(OnPageChangeListener listener)
	{
		onPageChangeListener = listener;
	}

	public int getCurrentItem()
	{
		return currentItem;
	}

	public void setCurrentItem(int item)
	{
		if (adapter == null || adapter.getCount() == 0)
			return;
		item = Math.max(0, Math.min(adapter.getCount() - 1, item));
		boolean changed = item != currentItem;
		currentItem = item;
		populate();
		scrollTo(currentItem * getPageWidth(), 0);
		if (changed && onPageChangeListener != null)
			onPageChangeListener.onPageSelected(currentItem);
	}

	/** Instantiates the pages within offscreenPageLimit of the current one and destroys the others. */
	private void populate()
	{
		if (adapter == null)
			return;
		int first = Math.max(0, currentItem - offscreenPageLimit);
		int last = Math.min(adapter.getCount() - 1, currentItem + offscreenPageLimit);
		for (int i = pages.size() - 1; i >= 0; i--)
		{
			int position = pages.keyAt(i);
			if (position < first || position > last)
			{
				Object page = pages.valueAt(i);
				pages.removeAt(i);
				adapter.destroyItem(this, position, page);
			}
		}
		for (int position = first; position <= last; position++)
		{
			if (pages.indexOfKey(position) < 0)
				pages.put(position, adapter.instantiateItem(this, position));
		}
		requestLayout();
	}

	private int getPageWidth()
	{
		return getWidth() - getPaddingLeft() - getPaddingRight();
	}

	private int positionOf(View child)
	{
		for (int i = 0; i < pages.size(); i++)
		{
			if (adapter.isViewFromObject(child, pages.valueAt(i)))
				return pages.keyAt(i);
		}
		return -1;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		int pageWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		int pageHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
		int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, pageWidth), MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, pageHeight), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).measure(childWidthSpec, childHeightSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int pageWidth = getPageWidth();
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			int position = Math.max(0, positionOf(child));
			int left = getPaddingLeft() + position * pageWidth;
			child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
		}
		if (!dragging)
			scrollTo(currentItem * pageWidth, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		switch (ev.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				downX = lastX = ev.getX();
				downY = ev.getY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!dragging && Math.abs(ev.getX() - downX) > touchSlop && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY))
					startDrag(ev.getX());
				break;
			default:
				break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if (adapter == null || adapter.getCount() == 0)
			return false;
		if (velocityTracker == null)
			velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(ev);
		switch (ev.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				downX = lastX = ev.getX();
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (!dragging && Math.abs(ev.getX() - downX) > touchSlop)
					startDrag(ev.getX());
				if (dragging)
				{
					int pageWidth = getPageWidth();
					int maxScroll = (adapter.getCount() - 1) * pageWidth;
					int scrollX = Math.max(0, Math.min(maxScroll, getScrollX() + (int) (lastX - ev.getX())));
					scrollTo(scrollX, 0);
					lastX = ev.getX();
					if (onPageChangeListener != null && pageWidth > 0)
						onPageChangeListener.onPageScrolled(scrollX / pageWidth, (float) (scrollX % pageWidth) / pageWidth, scrollX % pageWidth);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (dragging)
				{
					velocityTracker.computeCurrentVelocity(1000);
					float velocity = velocityTracker.getXVelocity();
					int pageWidth = getPageWidth();
					float offset = pageWidth > 0 ? (float) getScrollX() / pageWidth : currentItem;
					int target;
					if (velocity < -minimumFlingVelocity)
						target = (int) Math.floor(offset) + 1;
					else if (velocity > minimumFlingVelocity)
						target = (int) Math.floor(offset);
					else
						target = Math.round(offset);
					dragging = false;
					setCurrentItem(target);
					if (onPageChangeListener != null)
						onPageChangeListener.onPageScrollStateChanged(SCROLL_STATE_IDLE);
				}
				velocityTracker.recycle();
				velocityTracker = null;
				break;
			default:
				break;
		}
		return true;
	}

	private void startDrag(float x)
	{
		dragging = true;
		lastX = x;
		if (getParent() != null)
			getParent().requestDisallowInterceptTouchEvent(true);
		if (onPageChangeListener != null)
			onPageChangeListener.onPageScrollStateChanged(SCROLL_STATE_DRAGGING);
	}
}
