/*
 * Static helpers for views: visibility, colors and backgrounds from resources, layout sizes,
 * dp-to-pixel conversion, list measuring and scroll-edge checks. It also has one helper that
 * refills an adapter's backing list for refresh or load-more paging. Colors resolve through
 * SDResourcesUtil, so no Context is passed in.
 */
package com.raltedex.library.utils;

import java.util.List;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.raltedex.library.adapter.SDBaseAdapter;

public class SDViewUtil
{

	public static void show(View v)
	{
		v.setVisibility(View.VISIBLE);
	}

	public static void hide(View v)
	{
		// GONE also frees the view's layout space, unlike INVISIBLE.
		v.setVisibility(View.GONE);
	}

	public static void setTextViewColorResId(TextView tv, int colorResId)
	{
		tv.setTextColor(SDResourcesUtil.getColor(colorResId));
	}

	public static void setBackgroundColorResId(View v, int colorResId)
	{
		v.setBackgroundColor(SDResourcesUtil.getColor(colorResId));
	}

	public static void setBackgroundDrawable(View v, Drawable d)
	{
		v.setBackground(d);
	}

	public static void setBackgroundResource(View v, int drawableResId)
	{
		v.setBackgroundResource(drawableResId);
	}

	public static void setViewWidth(View v, int px)
	{
		// The view must already have layout params, as it does once it is inflated with a parent
		// or added to one. The params are set again so the new width triggers a layout pass.
		ViewGroup.LayoutParams params = v.getLayoutParams();
		params.width = px;
		v.setLayoutParams(params);
	}

	public static void setViewHeight(View v, int px)
	{
		ViewGroup.LayoutParams params = v.getLayoutParams();
		params.height = px;
		v.setLayoutParams(params);
	}

	public static int dp2px(float dp)
	{
		// Adding 0.5 before truncating rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 = 5
		// px.
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	public static int getScreenHeight()
	{
		return Resources.getSystem().getDisplayMetrics().heightPixels;
	}

	public static int getListViewTotalHeight(ListView lv)
	{
		ListAdapter adapter = lv.getAdapter();
		if (adapter == null || adapter.getCount() == 0)
		{
			return 0;
		}
		// One divider sits between each pair of rows: 3 rows of 40 px with 2 px dividers give 2 ×
		// 2 + 120 = 124.
		int height = lv.getDividerHeight() * (adapter.getCount() - 1);
		for (int i = 0; i < adapter.getCount(); i++)
		{
			// Each row is built fresh from the adapter and never added to the list, just to
			// measure it.
			View item = adapter.getView(i, null, lv);
			// A measure spec of 0 is UNSPECIFIED, so the row reports its natural height.
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		return height;
	}

	public static boolean isFirstItemTotallyVisible(AbsListView lv)
	{
		View first = lv.getChildAt(0);
		// An empty list counts as fully visible. Otherwise position 0 must be on screen with its
		// top not above the top padding.
		return lv.getCount() == 0 || (lv.getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= lv.getPaddingTop()));
	}

	public static boolean isLastItemTotallyVisible(AbsListView lv)
	{
		// The last child view on screen is checked, and its bottom must not pass the height minus
		// the bottom padding.
		View last = lv.getChildAt(lv.getChildCount() - 1);
		return lv.getCount() == 0
				|| (lv.getLastVisiblePosition() == lv.getCount() - 1 && (last == null || last.getBottom() <= lv.getHeight() - lv.getPaddingBottom()));
	}

	/** Replaces (or, when loading more, extends) listOriginal in place and refreshes the adapter. */
	public static <T> void updateAdapterByList(List<T> listOriginal, List<T> listNew, SDBaseAdapter<T> adapter, boolean isLoadMore)
	{
		// On a refresh the old rows are dropped first, and a null new list then leaves the list
		// empty. On load more, the new rows are appended. The adapter is given the same list
		// object, so listOriginal must be the list it shows.
		if (!isLoadMore)
		{
			listOriginal.clear();
		}
		if (listNew != null)
		{
			listOriginal.addAll(listNew);
		}
		adapter.updateData(listOriginal);
	}
}
