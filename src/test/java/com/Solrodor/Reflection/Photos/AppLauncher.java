/*
 * Looks up the launcher activity through the package manager and starts it with setup, which runs
 * create, start, resume and visible. It then gives the window focus and runs pending main-looper
 * work so that posted layout and drawing settle. Finally it draws the decor view into an ARGB
 * bitmap and saves that as a PNG.
 */
package com.Solrodor.Reflection.Photos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app under Robolectric: `mvn -q test -Dtest=AppLauncher`. The launcher activity of
 * the manifest is started as a launcher would, its window gets focus, and the screen is written to
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher
{
	@Test
	public void start() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class is loaded by the name the launch intent gives, so the test follows whatever
		// activity the manifest declares.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
		// Sends the focus change that a real launch delivers after resume.
		controller.windowFocusChanged(true);
		// Runs tasks posted to the main looper during setup before the screen is drawn.
		shadowOf(Looper.getMainLooper()).idle();
		View screen = controller.get().getWindow().getDecorView();
		// The size comes from the decor view after layout; createBitmap throws on a zero size.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The relative path resolves against the working directory, so the target folder has to
		// exist there.
		try (FileOutputStream out = new FileOutputStream("target/screen.png"))
		{
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started " + launcher.getName() + "; screen written to target/screen.png");
	}
}
