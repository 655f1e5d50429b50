/*
 * Starts MainActivity under Robolectric on a 320 × 700 dp screen and checks its start screen
 * through touches: the buttons sit under the title, a press shows the pressed image, and back ends
 * the session. The gallery and camera buttons either start EditorActivity with the matching camera
 * extra or show a dialog when storage or a camera is missing. Every check uses a freshly started
 * activity that has been given window focus.
 */
package com.Solrodor.Reflection.Photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h700dp")
public class MainActivityTest
{
	static MainActivity start()
	{
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Sizes and positions are read only after window focus and an idle looper, so anything the
		// activity does on focus has already run.
		controller.windowFocusChanged(true);
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}

	static void touch(View view, int action)
	{
		long now = SystemClock.uptimeMillis();
		// One event at (10, 10); down and up are sent separately, as the tests need.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
	}

	/** The colour in the middle of the left edge of the image the view shows. */
	static int color(ImageView view)
	{
		BitmapDrawable drawable = (BitmapDrawable) view.getDrawable();
		// Expects a BitmapDrawable; x 6 at mid height samples the image's left edge.
		return drawable.getBitmap().getPixel(6, drawable.getBitmap().getHeight() / 2);
	}

	@Test
	public void startScreenPlacesButtonsUnderTheTitleShowsPressedImageAndEndsSessionOnBack()
	{
		MainActivity main = start();
		int[] title = new int[2], button = new int[2];
		assertEquals(View.VISIBLE, main.galleryImage.getVisibility());
		main.titleImage.getLocationInWindow(title);
		main.cameraImage.getLocationInWindow(button);
		// The title fills the 320-wide screen at a 720:920 ratio: 320 × 920 / 720 = 408 by integer
		// division.
		assertEquals(320 * 920 / 720, main.titleImage.getHeight());
		assertTrue(button[1] >= title[1] + main.titleImage.getHeight());

		int normal = color(main.cameraImage);
		// ACTION_DOWN alone swaps the camera image for a differently coloured one.
		touch(main.cameraImage, MotionEvent.ACTION_DOWN);
		assertFalse(normal == color(main.cameraImage));

		main.onBackPressed();
		assertTrue(main.isFinishing());
		// The first AppTracker entry mentions exit.
		assertTrue(ShadowLog.getLogsForTag("AppTracker").get(0).msg.contains("exit"));
	}

	@Test
	public void galleryButtonOpensTheEditorInGalleryModeOrTellsTheStorageState()
	{
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity main = start();
		touch(main.galleryImage, MotionEvent.ACTION_DOWN);
		touch(main.galleryImage, MotionEvent.ACTION_UP);
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(EditorActivity.class.getName(), started.getComponent().getClassName());
		// A default of true makes reading false a value the editor really received.
		assertFalse(started.getBooleanExtra("camera", true));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		main = start();
		// With storage removed, the up touch starts nothing and the dialog shows
		// external_storage_message followed by the state string.
		touch(main.galleryImage, MotionEvent.ACTION_UP);
		assertEquals(null, shadowOf(main).getNextStartedActivity());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(main.getString(R.string.external_storage_message) + Environment.MEDIA_REMOVED,
				shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void cameraButtonOpensTheEditorInCameraModeOnlyWithACamera()
	{
		// A throwaway activity supplies the package manager; the feature set on it holds for the
		// activities started afterwards.
		PackageManager packages = Robolectric.setupActivity(MainActivity.class).getPackageManager();
		shadowOf(packages).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		MainActivity main = start();
		touch(main.cameraImage, MotionEvent.ACTION_UP);
		// A default of false makes reading true a value actually sent.
		assertTrue(shadowOf(main).getNextStartedActivity().getBooleanExtra("camera", false));

		shadowOf(packages).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
		main = start();
		touch(main.cameraImage, MotionEvent.ACTION_UP);
		assertEquals(null, shadowOf(main).getNextStartedActivity());
		assertEquals(main.getString(R.string.noCamera), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
	}
}
