/*
 * Walks the app from WelcomeActivity through the screens it starts, up to three, saving each one
 * as a PNG and printing its texts. The main method runs the class through JUnit so the Robolectric
 * runner sets up the Android environment. The test starts BackendServer first and stops it in a
 * finally block, so the server goes down even when a step throws. Each later screen is reached by
 * waiting for the previous activity to start it and then following that start.
 */
package com.calvobex.house;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.calvobex.house.stub.BackendServer;
import com.calvobex.house.ui.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): runs the stand-in server, launches WelcomeActivity under Robolectric and follows it
 * through the first-run guide to MainActivity, writing a PNG of each screen under target/screens and printing its
 * texts. It asserts nothing and is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
	public static void main(String[] args)
	{
		// Going through JUnitCore rather than calling start() directly is what applies the RunWith
		// runner and the GraphicsMode setting; without them there is no activity environment.
		Result result = JUnitCore.runClasses(StartApp.class);
		for (Failure failure : result.getFailures())
		{
			System.out.println(failure.getTrace());
		}
		// The exit status is 0 when the run passed and 1 on any failure, so a calling script can
		// tell them apart.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception
	{
		BackendServer server = BackendServer.start();
		try
		{
			Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
			show(1, activity);
			// Screens 2 and 3 each come from the previous screen. The loop stops early once a
			// screen has no start view, since nothing would then open a further screen.
			for (int screen = 2; screen <= 3; screen++)
			{
				final Activity from = activity;
				AppDriver.idleUntil(() -> org.robolectric.Shadows.shadowOf(from).peekNextStartedActivity() != null);
				activity = AppDriver.follow(from);
				AppDriver.idleFor(3000);
				show(screen, activity);
				View start = activity.findViewById(R.id.start);
				if (start != null)
				{
					start.performClick();
				}
				else
				{
					break;
				}
			}
		}
		finally
		{
			server.stop();
		}
	}

	private static void show(int number, Activity activity) throws Exception
	{
		View root = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, so a view with zero width or height
		// would make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + number + "-" + activity.getClass().getSimpleName() + ".png");
		// Creates target/screens on first use. The file is named after the screen number and the
		// activity class, for example 1-WelcomeActivity.png.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file))
		{
			// PNG is lossless, so the quality value of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== " + activity.getClass().getSimpleName() + " (" + file + ")");
		for (String text : AppDriver.texts(root))
		{
			System.out.println("   " + text);
		}
	}
}
