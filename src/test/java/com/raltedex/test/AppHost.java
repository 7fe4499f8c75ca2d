package com.raltedex.test;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raltedex.http.InterfaceServer;

/**
 * Plays the part of Android's host under Robolectric: starts the activities and services the app asks for, hands
 * results back, and lets a caller tap views by id name, type into them and go back. Used by the start command and the
 * tests alike.
 */
public class AppHost
{
	/**
	 * mStack and mRequestCodes are pushed and popped together; their tops belong to the current
	 * activity. Code -1 means no one waits for a result.
	 */
	private final Deque<ActivityController<? extends Activity>> mStack = new ArrayDeque<>();
	private final Deque<Integer> mRequestCodes = new ArrayDeque<>();
	private final Application mApp = RuntimeEnvironment.getApplication();
	/**
	 * Toasts already printed by screen(), so each toast shows once.
	 */
	private int mToasts;
	/** The app's last request for a result that no activity here answers (e.g. an image from the gallery). */
	private IntentForResult mPending;

	/** Launches the manifest's launcher activity, as the host does. */
	public Activity launch()
	{
		Intent intent = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
		return start(intent, -1);
	}

	public Activity start(Intent intent, int requestCode)
	{
		try
		{
			if (!mStack.isEmpty())
			{
				// The activity below is paused and stopped first, as on a device, and resumed
				// again in finishTop.
				mStack.peek().pause().stop();
			}
			@SuppressWarnings("unchecked")
			Class<? extends Activity> clazz = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			mStack.push(Robolectric.buildActivity(clazz, intent).setup());
			mRequestCodes.push(requestCode);
			// Handles what the new activity starts at once before returning; settle may call back
			// into start.
			settle();
			return current();
		} catch (ClassNotFoundException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public Activity current()
	{
		return mStack.isEmpty() ? null : mStack.peek().get();
	}

	/** Runs the main looper, background requests, started activities/services and finished activities until all is quiet. */
	public void settle()
	{
		// Quiet after 5 passes in a row with nothing changed, an idle looper and no running
		// request; gives up silently after 15 s of wall time.
		int quiet = 0;
		long end = System.currentTimeMillis() + 15000;
		while (quiet < 5 && System.currentTimeMillis() < end)
		{
			// Runs 100 ms of the looper's clock, not of wall time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			boolean changed = false;
			IntentForResult next;
			while ((next = shadowOf(mApp).getNextStartedActivityForResult()) != null)
			{
				// An intent without a component, such as a gallery pick, cannot be built here; it
				// waits in mPending if it asks for a result, else it is dropped.
				if (next.intent.getComponent() != null)
				{
					start(next.intent, next.requestCode);
					changed = true;
				} else if (next.requestCode >= 0)
				{
					mPending = next;
				}
			}
			Intent service;
			while ((service = shadowOf(mApp).getNextStartedService()) != null)
			{
				startService(service);
				changed = true;
			}
			// Finishing can cascade, so all finishing activities on top are removed in one pass.
			while (!mStack.isEmpty() && mStack.peek().get().isFinishing())
			{
				finishTop();
				changed = true;
			}
			if (changed)
			{
				quiet = 0;
			} else
			{
				// Wall-clock sleep lets request threads progress; the looper's clock does not move
				// them.
				sleep(20);
				quiet = shadowOf(Looper.getMainLooper()).isIdle() && InterfaceServer.getInstance().getRunningCount() == 0 ? quiet + 1 : 0;
			}
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void startService(Intent intent)
	{
		try
		{
			Class clazz = Class.forName(intent.getComponent().getClassName());
			Robolectric.buildService(clazz, intent).create().startCommand(0, 1);
		} catch (ClassNotFoundException e)
		{
			throw new IllegalStateException(e);
		}
	}

	private void finishTop()
	{
		ActivityController<? extends Activity> top = mStack.pop();
		int requestCode = mRequestCodes.pop();
		Activity finished = top.get();
		// The result is handed over before the activity below restarts and resumes, so it sees the
		// result ahead of onResume.
		top.pause().stop().destroy();
		if (!mStack.isEmpty())
		{
			ActivityController<? extends Activity> below = mStack.peek();
			if (requestCode >= 0)
			{
				shadowOf(below.get()).callOnActivityResult(requestCode, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
			}
			below.restart().resume();
		}
	}

	/** The view of that id name, in the topmost window (dialog, popup, activity); `name#n` takes the n-th (from 0). */
	public View find(String name)
	{
		int index = 0;
		int hash = name.indexOf('#');
		if (hash > 0)
		{
			index = Integer.parseInt(name.substring(hash + 1));
			name = name.substring(0, hash);
		}
		int id = mApp.getResources().getIdentifier(name, "id", mApp.getPackageName());
		if (id == 0)
		{
			id = mApp.getResources().getIdentifier(name, "id", "android");
		}
		// The index counts within one window; the first window with enough matches wins.
		for (View root : windows())
		{
			List<View> found = new ArrayList<>();
			collect(root, id, found);
			if (found.size() > index)
			{
				return found.get(index);
			}
		}
		throw new IllegalArgumentException("no view " + name + " on the screen");
	}

	private static void collect(View v, int id, List<View> out)
	{
		if (v.getVisibility() != View.VISIBLE)
		{
			return;
		}
		if (v.getId() == id)
		{
			out.add(v);
		}
		if (v instanceof ViewGroup)
		{
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++)
			{
				collect(g.getChildAt(i), id, out);
			}
		}
	}

	/** Root views of what is showing, topmost first. */
	public List<View> windows()
	{
		List<View> list = new ArrayList<>();
		PopupWindow pop = shadowOf(mApp).getLatestPopupWindow();
		if (pop != null && pop.isShowing())
		{
			list.add(pop.getContentView());
		}
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--)
		{
			if (dialogs.get(i).isShowing() && dialogs.get(i).getWindow() != null)
			{
				list.add(dialogs.get(i).getWindow().getDecorView());
			}
		}
		if (current() != null)
		{
			list.add(current().getWindow().getDecorView());
		}
		return list;
	}

	public void tap(String name)
	{
		View v = find(name);
		// performClick is false when no listener is set; a row inside an AdapterView then gets an
		// item click.
		if (!v.performClick() && v.getParent() instanceof AdapterView)
		{
			clickRow((AdapterView<?>) v.getParent(), v);
		}
		settle();
	}

	/** Taps row n of the list (AdapterView, or the refreshable view inside a pull-to-refresh list) of that id name; a row with its own click listener takes the tap itself. */
	public void tapItem(String listName, int n)
	{
		View v = find(listName);
		if (v instanceof PullToRefreshBase)
		{
			v = ((PullToRefreshBase<?>) v).getRefreshableView();
		}
		if (v instanceof se.emilsjolander.stickylistheaders.StickyListHeadersListView)
		{
			v = ((se.emilsjolander.stickylistheaders.StickyListHeadersListView) v).getWrappedList();
		}
		AdapterView<?> list = (AdapterView<?>) v;
		// n counts data rows; a ListView's header views are skipped, e.g. n 0 with one header is
		// position 1.
		int position = n + (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0);
		// Builds a fresh row from the adapter rather than the one on screen, so listeners set in
		// getView are present.
		View row = list.getAdapter().getView(position, null, list);
		if (row.hasOnClickListeners())
		{
			row.performClick();
		} else
		{
			list.performItemClick(row, position, list.getAdapter().getItemId(position));
		}
		settle();
	}

	/** Pulls the pull-to-refresh list of that id name up, as a finger does at its end, to load the next page. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void pullUp(String listName)
	{
		try
		{
			PullToRefreshBase<?> list = (PullToRefreshBase<?>) find(listName);
			// Private field of the pull-to-refresh library; no mode or gesture is checked, and a
			// null field throws NullPointerException.
			Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
			f.setAccessible(true);
			((PullToRefreshBase.OnRefreshListener2) f.get(list)).onPullUpToRefresh(list);
		} catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
		settle();
	}

	/** How many rows the pull-to-refresh list of that id name holds, its header and footer views left out. */
	public int rows(String listName)
	{
		ListView list = ((PullToRefreshListView) find(listName)).getRefreshableView();
		// E.g. 12 adapter items with one header and one footer give 10.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Holds a finger on the view of that id name for a long press, then lifts it. */
	public void longPress(String name)
	{
		View v = find(name);
		float x = v.getWidth() / 2f;
		float y = v.getHeight() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// Holds past the long-press timeout by 100 ms of looper time before lifting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		settle();
	}

	private static void clickRow(AdapterView<?> list, View row)
	{
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
	}

	/** Taps the view that shows this text, or its nearest ancestor that takes clicks (rows without ids of their own). */
	public void tapText(String text)
	{
		for (View root : windows())
		{
			View v = findText(root, text);
			if (v != null)
			{
				// Walks up to the nearest ancestor with a click listener; the text view itself may
				// have none.
				while (!v.hasOnClickListeners())
				{
					v = (View) v.getParent();
				}
				v.performClick();
				settle();
				return;
			}
		}
		throw new IllegalArgumentException("no text " + text + " on the screen");
	}

	private static View findText(View v, String text)
	{
		// Whole, exact text: screen() trims and joins lines, so its printed form may not match.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
		{
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
		{
			View found = findText(((ViewGroup) v).getChildAt(i), text);
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}

	/** The text of the TextView of that id name. */
	public String text(String name)
	{
		return ((TextView) find(name)).getText().toString();
	}

	/** Taps the n-th right item (from 0) of the topmost title (they have no id). */
	public void tapTitleRight(int n)
	{
		((ViewGroup) find("lib_title_simple_ll_right")).getChildAt(n).performClick();
		settle();
	}

	/** Types into the field of that id name; "-" is the focused field of the topmost window, else its first (fields without an id). */
	public void type(String name, String text)
	{
		View field;
		if (name.equals("-"))
		{
			// "-" uses the topmost window; with nothing focused, FOCUS_DOWN focuses its first
			// focusable view.
			View top = windows().get(0);
			if (top.findFocus() == null)
			{
				top.requestFocus(View.FOCUS_DOWN);
			}
			field = top.findFocus();
		} else
		{
			field = find(name);
		}
		if (!(field instanceof EditText))
		{
			throw new IllegalArgumentException("no field " + name + " to type into");
		}
		((EditText) field).setText(text);
		settle();
	}

	/** Answers the app's pending request (the gallery's) with this file, as the phone's gallery would. */
	public void pick(File file)
	{
		if (mPending == null)
		{
			throw new IllegalStateException("the app asks for no file");
		}
		// Passing the pending intent lets the shadow deliver the result under its request code.
		shadowOf(current()).receiveResult(mPending.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file.getAbsoluteFile())));
		mPending = null;
		settle();
	}

	/** Runs the app's clock on by that much (countdowns, delays). */
	public void waitFor(Duration duration)
	{
		shadowOf(Looper.getMainLooper()).idleFor(duration);
		settle();
	}

	public void back()
	{
		PopupWindow pop = shadowOf(mApp).getLatestPopupWindow();
		// Closes the topmost thing first: a focusable popup, then the newest showing dialog
		// (cancelled, so its cancel listener runs), then the activity.
		if (pop != null && pop.isShowing() && pop.isFocusable())
		{
			pop.dismiss();
			settle();
			return;
		}
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--)
		{
			if (dialogs.get(i).isShowing())
			{
				dialogs.get(i).cancel();
				settle();
				return;
			}
		}
		if (current() != null)
		{
			current().onBackPressed();
		}
		settle();
	}

	/** The texts on the screen, topmost window first, one a line, with the id name of the view in brackets. */
	public String screen()
	{
		StringBuilder sb = new StringBuilder();
		// Only the latest toast is printed, even if several appeared since the last call.
		if (ShadowToast.shownToastCount() > mToasts)
		{
			mToasts = ShadowToast.shownToastCount();
			sb.append("(toast) ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		}
		if (current() == null)
		{
			return sb.append("(the app has exited)\n").toString();
		}
		sb.append("== ").append(current().getClass().getSimpleName()).append('\n');
		for (View root : windows())
		{
			texts(root, sb);
		}
		return sb.toString();
	}

	private void texts(View v, StringBuilder sb)
	{
		if (v.getVisibility() != View.VISIBLE)
		{
			return;
		}
		boolean list = v instanceof AdapterView || v instanceof PullToRefreshBase
				|| v instanceof se.emilsjolander.stickylistheaders.StickyListHeadersListView;
		// Only ids whose top byte is 0x7f, the app's own (0x7f0a0012 >>> 24 = 0x7f), get a
		// bracketed name or "(list)"; framework ids and -1 do not.
		String text = v instanceof TextView ? ((TextView) v).getText().toString().trim() : list && v.getId() >>> 24 == 0x7f ? "(list)" : "";
		if (text.length() > 0 || (v.isClickable() && v.getId() > 0))
		{
			if (v.getId() > 0 && v.getId() >>> 24 == 0x7f)
			{
				sb.append('[').append(mApp.getResources().getResourceEntryName(v.getId())).append("] ");
			}
			sb.append(text.replace('\n', ' ')).append('\n');
		}
		if (v instanceof ViewGroup)
		{
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++)
			{
				texts(g.getChildAt(i), sb);
			}
		}
	}

	/** Draws the current activity's window into a PNG file. */
	public void screenshot(File file) throws Exception
	{
		View root = current().getWindow().getDecorView();
		// Before layout the size is 0, so 720 x 1280 is used instead.
		int w = root.getWidth() > 0 ? root.getWidth() : 720, h = root.getHeight() > 0 ? root.getHeight() : 1280;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void sleep(long ms)
	{
		try
		{
			Thread.sleep(ms);
		} catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}
}
