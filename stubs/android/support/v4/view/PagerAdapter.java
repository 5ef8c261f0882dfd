/*
 * Stand-in for the support library's android.support.v4.view.PagerAdapter: supplies the pages a
 * ViewPager shows. The pager asks for a page with instantiateItem (the adapter adds the page view to
 * the container and returns a key object), matches views to keys with isViewFromObject, and hands
 * pages it no longer keeps back to destroyItem.
 */
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter
{
	public abstract int getCount();

	public abstract boolean isViewFromObject(View view, Object object);

	public abstract Object instantiateItem(ViewGroup container, int position);

	public abstract void destroyItem(ViewGroup container, int position, Object object);
}
