package com.cyreTra.Util;

import java.util.ArrayList;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.Scroller;

/**
 * A vertical wheel of items: the item in the middle band is the current one.
 * Drag or fling to turn it; it settles on the nearest item.
 */
public class WheelView extends View
{
	/** The items of a wheel. */
	public interface WheelViewAdapter
	{
		int getItemsCount();

		String getItemText(int index);
	}

	/** Called every time the current item changes (also while the wheel is turning). */
	public interface OnWheelChangedListener
	{
		void onChanged(WheelView wheel, int oldValue, int newValue);
	}

	/** Items from an array of strings. */
	public static class ArrayWheelAdapter implements WheelViewAdapter
	{
		private String[] items;

		public ArrayWheelAdapter(String[] items)
		{
			this.items = items == null ? new String[0] : items;
		}

		public int getItemsCount()
		{
			return items.length;
		}

		public String getItemText(int index)
		{
			return items[index];
		}
	}

	/** The numbers minValue..maxValue; item index i is the number minValue + i. */
	public static class NumericWheelAdapter implements WheelViewAdapter
	{
		private int minValue;
		private int maxValue;
		private String format;

		public NumericWheelAdapter(int minValue, int maxValue, String format)
		{
			this.minValue = minValue;
			this.maxValue = maxValue;
			this.format = format;
		}

		public int getItemsCount()
		{
			return Math.max(0, maxValue - minValue + 1);
		}

		public String getItemText(int index)
		{
			int value = minValue + index;
			return format == null ? String.valueOf(value) : String.format(format, value);
		}

		public int getValue(int index)
		{
			return minValue + index;
		}
	}

	private static final int DEFAULT_VISIBLE_ITEMS = 5;

	private WheelViewAdapter adapter;
	private int currentItem = 0;
	private int visibleItems = DEFAULT_VISIBLE_ITEMS;
	private ArrayList<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	// how far (px) the items are moved from their resting place; > 0 = moved down
	private float scrollOffset = 0;

	private Paint textPaint;
	private Paint bandPaint;
	private Paint linePaint;
	private Paint shadePaint;
	private int itemHeight;
	private int textPadding;
	private int maxTextWidth = -1;

	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private float lastTouchY;
	private int lastScrollerY;
	private boolean isJustifying;
	private int minFlingVelocity;
	private int maxFlingVelocity;

	public WheelView(Context context)
	{
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context)
	{
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(Paint.Align.CENTER);

		bandPaint = new Paint();
		bandPaint.setColor(0x3033B5E5);
		linePaint = new Paint();
		linePaint.setColor(0xFF33B5E5);
		linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
		shadePaint = new Paint();

		itemHeight = (int) (textSize * 2.2f);
		textPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());

		scroller = new Scroller(context);
		ViewConfiguration config = ViewConfiguration.get(context);
		minFlingVelocity = config.getScaledMinimumFlingVelocity();
		maxFlingVelocity = config.getScaledMaximumFlingVelocity();
	}

	public void setViewAdapter(WheelViewAdapter adapter)
	{
		this.adapter = adapter;
		maxTextWidth = -1;
		int count = getItemsCount();
		if (currentItem >= count)
		{
			currentItem = Math.max(0, count - 1);
		}
		scrollOffset = 0;
		requestLayout();
		invalidate();
	}

	public WheelViewAdapter getViewAdapter()
	{
		return adapter;
	}

	public void setVisibleItems(int count)
	{
		visibleItems = Math.max(1, count);
		requestLayout();
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener)
	{
		changingListeners.add(listener);
	}

	public int getCurrentItem()
	{
		return currentItem;
	}

	public void setCurrentItem(int index)
	{
		int count = getItemsCount();
		if (count == 0)
		{
			return;
		}
		index = Math.max(0, Math.min(index, count - 1));
		scroller.forceFinished(true);
		scrollOffset = 0;
		if (index != currentItem)
		{
			int old = currentItem;
			currentItem = index;
			notifyChangingListeners(old, currentItem);
		}
		invalidate();
	}

	private int getItemsCount()
	{
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private void notifyChangingListeners(int oldValue, int newValue)
	{
		for (OnWheelChangedListener listener : changingListeners)
		{
			listener.onChanged(this, oldValue, newValue);
		}
	}

	private int getMaxTextWidth()
	{
		if (maxTextWidth < 0)
		{
			maxTextWidth = 0;
			int count = getItemsCount();
			for (int i = 0; i < count; i++)
			{
				String text = adapter.getItemText(i);
				if (text != null)
				{
					maxTextWidth = Math.max(maxTextWidth, (int) Math.ceil(textPaint.measureText(text)));
				}
			}
		}
		return maxTextWidth;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = getMaxTextWidth() + 2 * textPadding + getPaddingLeft() + getPaddingRight();
		int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		float centerY = height / 2f;
		float centerX = getPaddingLeft() + (width - getPaddingLeft() - getPaddingRight()) / 2f;

		canvas.drawColor(Color.WHITE);

		// the selection band
		float bandTop = centerY - itemHeight / 2f;
		float bandBottom = centerY + itemHeight / 2f;
		canvas.drawRect(0, bandTop, width, bandBottom, bandPaint);
		canvas.drawLine(0, bandTop, width, bandTop, linePaint);
		canvas.drawLine(0, bandBottom, width, bandBottom, linePaint);

		// the items
		int count = getItemsCount();
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		float baselineShift = -(fm.ascent + fm.descent) / 2f;
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++)
		{
			int index = currentItem + i;
			if (index < 0 || index >= count)
			{
				continue;
			}
			float y = centerY + i * itemHeight + scrollOffset;
			float distance = Math.abs(y - centerY);
			textPaint.setColor(distance < itemHeight / 2f ? Color.BLACK : Color.DKGRAY);
			String text = adapter.getItemText(index);
			if (text != null)
			{
				canvas.drawText(text, centerX, y + baselineShift, textPaint);
			}
		}

		// fade the top and the bottom
		float shadeHeight = Math.max(0, bandTop);
		if (shadeHeight > 0)
		{
			shadePaint.setShader(new LinearGradient(0, 0, 0, shadeHeight, 0xDDFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP));
			canvas.drawRect(0, 0, width, shadeHeight, shadePaint);
			shadePaint.setShader(new LinearGradient(0, height, 0, height - shadeHeight, 0xDDFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP));
			canvas.drawRect(0, height - shadeHeight, width, height, shadePaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (!isEnabled() || getItemsCount() == 0)
		{
			return false;
		}
		if (velocityTracker == null)
		{
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);

		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				ViewParent parent = getParent();
				if (parent != null)
				{
					parent.requestDisallowInterceptTouchEvent(true);
				}
				scroller.forceFinished(true);
				removeCallbacks(animationStep);
				lastTouchY = event.getY();
				break;

			case MotionEvent.ACTION_MOVE:
				float y = event.getY();
				doScroll(y - lastTouchY);
				lastTouchY = y;
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				int velocity = (int) velocityTracker.getYVelocity();
				velocityTracker.recycle();
				velocityTracker = null;
				if (Math.abs(velocity) > minFlingVelocity && event.getAction() == MotionEvent.ACTION_UP)
				{
					isJustifying = false;
					lastScrollerY = 0;
					scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
					postOnAnimation(animationStep);
				}
				else
				{
					justify();
				}
				break;
		}
		return true;
	}

	/** Moves the items by dy pixels, changing the current item as they pass the middle. */
	private void doScroll(float dy)
	{
		int count = getItemsCount();
		scrollOffset += dy;
		int old = currentItem;
		while (scrollOffset > itemHeight / 2f && currentItem > 0)
		{
			currentItem--;
			scrollOffset -= itemHeight;
		}
		while (scrollOffset < -itemHeight / 2f && currentItem < count - 1)
		{
			currentItem++;
			scrollOffset += itemHeight;
		}
		// at the ends the wheel stops
		float limit = itemHeight / 2f;
		if (currentItem == 0 && scrollOffset > limit)
		{
			scrollOffset = limit;
			scroller.forceFinished(true);
		}
		if (currentItem == count - 1 && scrollOffset < -limit)
		{
			scrollOffset = -limit;
			scroller.forceFinished(true);
		}
		if (old != currentItem)
		{
			notifyChangingListeners(old, currentItem);
		}
		invalidate();
	}

	/** Brings the current item back to the middle. */
	private void justify()
	{
		int offset = Math.round(scrollOffset);
		if (offset == 0)
		{
			scrollOffset = 0;
			invalidate();
			return;
		}
		isJustifying = true;
		lastScrollerY = 0;
		scroller.startScroll(0, 0, 0, -offset, 200);
		postOnAnimation(animationStep);
	}

	private final Runnable animationStep = new Runnable()
	{
		public void run()
		{
			boolean running = scroller.computeScrollOffset();
			int y = scroller.getCurrY();
			int delta = y - lastScrollerY;
			lastScrollerY = y;
			if (delta != 0)
			{
				doScroll(delta);
			}
			if (running && !scroller.isFinished())
			{
				postOnAnimation(this);
			}
			else if (!isJustifying)
			{
				justify();
			}
			else
			{
				isJustifying = false;
				scrollOffset = 0;
				invalidate();
			}
		}
	};

	@Override
	protected void onDetachedFromWindow()
	{
		removeCallbacks(animationStep);
		super.onDetachedFromWindow();
	}
}
