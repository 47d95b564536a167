package com.calvobex.house;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.calvobex.house.bean.HouseInfo;
import com.calvobex.house.stub.BackendServer;
import com.calvobex.house.support.utils.ApplicationController;
import com.calvobex.house.support.utils.BaseUtils;
import com.calvobex.house.support.utils.PreferencesUtils;
import com.calvobex.house.ui.MainActivity;
import com.calvobex.house.ui.WelcomeActivity;
import com.github.johnpersano.supertoasts.ManagerSuperToast;
import com.github.johnpersano.supertoasts.SuperToast;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Base of the job tests: a fresh stand-in server (reached only through the JVM's SOCKS setting) for each test,
 * and the few moves a user makes: start a screen, wait for the server's answer, read what is shown.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppDriver
{
	protected BackendServer server;
	private static final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

	@Before
	public void startServer() throws Exception
	{
		server = BackendServer.start();
		toastQueue().clear();
		// ButterKnife's click debounce is a static flag that a posted runnable sets again; a test that ends
		// right after a click drops that runnable with the looper, so the flag is set here for the next test.
		Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
		enabled.setAccessible(true);
		enabled.setBoolean(null, true);
	}

	@After
	public void stopServer() throws Exception
	{
		// Volley skips a cancelled request's late answer instead of posting it into the next test's main looper
		ApplicationController.getInstance().getRequestQueue().cancelAll(request -> true);
		endScreens();
		server.stop();
	}

	/**
	 * Destroys the screens the test started, as leaving them does, and runs the main looper until the threads of the
	 * app's screens have ended. An SMS code screen's countdown thread posts a relayout each second for a minute; one
	 * that came while Robolectric sets up the next test would run before that test's application exists, and fail it.
	 */
	private static void endScreens() throws Exception
	{
		for (ActivityController<?> controller : started)
		{
			if (!controller.get().isDestroyed())
			{
				controller.pause().stop().destroy();
			}
		}
		started.clear();
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet())
		{
			for (StackTraceElement frame : thread.getValue())
			{
				if (frame.getClassName().startsWith("com.calvobex.house.ui."))
				{
					while (thread.getKey().isAlive())
					{
						idleFor(20);
					}
					break;
				}
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the app at its launcher, the first-run guide already seen, and follows the splash to MainActivity. */
	public static MainActivity launch() throws Exception
	{
		Context app = RuntimeEnvironment.getApplication();
		PreferencesUtils.putBoolean(app, String.valueOf(BaseUtils.getPackageCode(app)), false);
		final WelcomeActivity welcome = start(WelcomeActivity.class, null);
		idleUntil(new Callable<Boolean>()
		{
			@Override
			public Boolean call()
			{
				return shadowOf(welcome).peekNextStartedActivity() != null;
			}
		});
		return (MainActivity) follow(welcome);
	}

	/** Logs the seeded user with this phone in, as a finished LoginActivity leaves it: a server token in "tokenKey". */
	public void loginAs(String phone)
	{
		String token = "test-" + phone;
		synchronized (server.state())
		{
			server.state().tokens.put(token, server.state().user(phone).id);
		}
		PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "tokenKey", token);
	}

	/** Runs the main looper, letting real network threads answer, until the condition holds (fails after 10 s). */
	public static void idleUntil(Callable<Boolean> condition) throws Exception
	{
		long end = System.currentTimeMillis() + 10000;
		while (true)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.call())
			{
				return;
			}
			if (System.currentTimeMillis() > end)
			{
				throw new AssertionError("condition not met in 10 s; toasts: " + toasts());
			}
			Thread.sleep(10);
		}
	}

	/** Points the JVM's SOCKS route at a closed port: every connection the app makes is refused. */
	public static void serverGone() throws Exception
	{
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		closed.close();
		System.setProperty("socksProxyPort", String.valueOf(closed.getLocalPort()));
	}

	/** Pulls the list down as a finger does: the layout shows its spinner and tells its refresh listener. */
	public static void pullToRefresh(SwipeRefreshLayout layout) throws Exception
	{
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		layout.setRefreshing(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
	}

	/** Runs the main looper for the given time, for answers that change nothing visible. */
	public static void idleFor(long millis) throws Exception
	{
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}

	public static <T extends Activity> T start(Class<T> type, Intent intent)
	{
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		started.add(controller);
		return controller.setup().get();
	}

	/** Starts the activity that the given one started last, with the intent it was given. */
	public static Activity follow(Activity from) throws Exception
	{
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null)
		{
			throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
		}
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
		return start(type, next);
	}

	/** Waits until a SuperToast with the given text is shown or queued. */
	public static void waitToast(final String text) throws Exception
	{
		idleUntil(new Callable<Boolean>()
		{
			@Override
			public Boolean call() throws Exception
			{
				return toasts().contains(text);
			}
		});
	}

	/** The texts of the SuperToasts shown or waiting (SuperToast keeps them in its manager's queue). */
	public static List<String> toasts() throws Exception
	{
		List<String> out = new ArrayList<String>();
		for (Object toast : toastQueue())
		{
			out.add(String.valueOf(((SuperToast) toast).getText()));
		}
		return out;
	}

	/** SuperToast's static queue, which outlives a test unless emptied. */
	private static Collection<?> toastQueue() throws Exception
	{
		Method getInstance = ManagerSuperToast.class.getDeclaredMethod("getInstance");
		getInstance.setAccessible(true);
		Field queue = ManagerSuperToast.class.getDeclaredField("mQueue");
		queue.setAccessible(true);
		return (Collection<?>) queue.get(getInstance.invoke(null));
	}

	/** The texts of every shown TextView under the view, in order (all windows of the activity if view is null). */
	public static List<String> texts(View view)
	{
		List<String> out = new ArrayList<String>();
		if (view != null)
		{
			collect(view, out);
		}
		return out;
	}

	private static void collect(View view, List<String> out)
	{
		if (!view.isShown())
		{
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
		{
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
			{
				collect(group.getChildAt(i), out);
			}
		}
	}

	/** The text of the activity's TextView with this id (null if the activity has no such view). */
	public static String text(Activity activity, int id)
	{
		View view = activity.findViewById(id);
		return view == null ? null : ((TextView) view).getText().toString();
	}

	/** The activity's EditText with this id. */
	public static EditText field(Activity activity, int id)
	{
		return (EditText) activity.findViewById(id);
	}

	/** Puts the text into the activity's EditText with this id. */
	public static void type(Activity activity, int id, String text)
	{
		field(activity, id).setText(text);
	}

	/** Types six digits into a PinPasswordActivity's grid (its first child is the EditText taking them), and lets it clear. */
	public static void typePin(Activity pin, String digits) throws Exception
	{
		((EditText) ((ViewGroup) pin.findViewById(R.id.gpv_normal)).getChildAt(0)).setText(digits);
		idleFor(50);
	}

	/** Shows MainActivity's tab at the index and returns its fragment's view. */
	public static View showTab(MainActivity main, int index) throws Exception
	{
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
		idleFor(100);
		return main.getSupportFragmentManager().findFragmentByTag("tab" + index).getView();
	}

	/** The rows' house names (the list's header, if any, is skipped). */
	public static List<String> names(ListView list)
	{
		List<String> out = new ArrayList<String>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
		{
			Object item = list.getAdapter().getItem(i);
			if (item instanceof HouseInfo)
			{
				out.add(((HouseInfo) item).getName());
			}
		}
		return out;
	}

	/** Opens the filter bar's tab and taps the entry with this text in its drop-down (fails if it is not offered). */
	public static void pick(View bar, int tab, String text) throws Exception
	{
		((ViewGroup) bar).getChildAt(tab * 2).performClick();
		ViewGroup content = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ListView choices = (ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		for (int i = 0; i < choices.getCount(); i++)
		{
			if (text.equals(choices.getItemAtPosition(i)))
			{
				choices.performItemClick(null, i, i);
				idleFor(50);
				return;
			}
		}
		throw new AssertionError(text + " is not offered");
	}

	/** Flings to the list's last row and drags a little further, as a finger does to load the next page. */
	public static void scrollToEnd(ListView list) throws Exception
	{
		assertNotNull("the list has no scroll listener", shadowOf(list).getOnScrollListener());
		list.setSelection(list.getCount() - 1);
		idleFor(50);
		long t = SystemClock.uptimeMillis();
		float x = list.getWidth() / 2f, y = list.getHeight() * 0.8f;
		touch(list, t, t, MotionEvent.ACTION_DOWN, x, y);
		for (int i = 1; i <= 5; i++)
		{
			touch(list, t, t + i * 200, MotionEvent.ACTION_MOVE, x, y - i * 20);
		}
		touch(list, t, t + 1400, MotionEvent.ACTION_UP, x, y - 100);
	}

	/** Drags the list's row to the left by the given pixels in steps of 10 and lets go. */
	public static void swipe(ListView list, View row, int distance)
	{
		float x = list.getWidth() - 20, y = row.getTop() + row.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		touch(list, down, down, MotionEvent.ACTION_DOWN, x, y);
		for (int moved = 10; moved <= distance; moved += 10)
		{
			touch(list, down, down + moved, MotionEvent.ACTION_MOVE, x - moved, y);
		}
		touch(list, down, down + distance + 10, MotionEvent.ACTION_UP, x - distance, y);
	}

	/** Sends the view one touch event at the given time of a gesture that began at down. */
	public static void touch(View view, long down, long time, int action, float x, float y)
	{
		view.dispatchTouchEvent(MotionEvent.obtain(down, time, action, x, y, 0));
	}
}
