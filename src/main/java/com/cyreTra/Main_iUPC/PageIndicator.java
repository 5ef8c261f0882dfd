package com.cyreTra.Main_iUPC;

import android.support.v4.view.ViewPager;

/**
 * A view that shows which page of a ViewPager is on screen.
 */
public interface PageIndicator
{
	/** Follow the pages of view (its adapter is set first). */
	void setViewPager(ViewPager view);
}
