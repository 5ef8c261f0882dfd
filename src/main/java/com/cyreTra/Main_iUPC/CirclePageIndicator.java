package com.cyreTra.Main_iUPC;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * One circle per page of the pager's adapter, in a row; the filled one follows the page on screen
 * (also while it is being swiped).
 */
public class CirclePageIndicator extends View implements PageIndicator, ViewPager.OnPageChangeListener
{
	private ViewPager viewPager;
	private int currentPage = 0;
	private float pageOffset = 0;

	private float radius;
	private Paint paintPage;
	private Paint paintStroke;
	private Paint paintFill;

	public CirclePageIndicator(Context context)
	{
		super(context);
		init();
	}

	public CirclePageIndicator(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	private void init()
	{
		radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());

		paintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintPage.setStyle(Paint.Style.FILL);
		paintPage.setColor(0x80FFFFFF);

		paintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintStroke.setStyle(Paint.Style.STROKE);
		paintStroke.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
		paintStroke.setColor(Color.GRAY);

		paintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintFill.setStyle(Paint.Style.FILL);
		paintFill.setColor(Color.WHITE);
	}

	public void setViewPager(ViewPager view)
	{
		viewPager = view;
		viewPager.setOnPageChangeListener(this);
		currentPage = viewPager.getCurrentItem();
		pageOffset = 0;
		requestLayout();
		invalidate();
	}

	private int getPageCount()
	{
		if (viewPager == null || viewPager.getAdapter() == null)
		{
			return 0;
		}
		return viewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int count = getPageCount();
		// circles 2 radius wide with 1 radius between them
		int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * radius + 2);
		int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * radius + 2);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		int count = getPageCount();
		if (count == 0)
		{
			return;
		}
		float step = 3 * radius;
		float rowWidth = count * 2 * radius + (count - 1) * radius;
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f + radius;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

		for (int i = 0; i < count; i++)
		{
			float cx = left + i * step;
			canvas.drawCircle(cx, cy, radius, paintPage);
			canvas.drawCircle(cx, cy, radius, paintStroke);
		}
		float cx = left + (currentPage + pageOffset) * step;
		canvas.drawCircle(cx, cy, radius, paintFill);
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		currentPage = position;
		pageOffset = positionOffset;
		invalidate();
	}

	public void onPageSelected(int position)
	{
		currentPage = position;
		pageOffset = 0;
		invalidate();
	}

	public void onPageScrollStateChanged(int state)
	{
	}
}
