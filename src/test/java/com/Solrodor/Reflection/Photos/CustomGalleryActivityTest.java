/*
 * Drives the picker activity under Robolectric. open inserts device images into the MediaStore,
 * writes a JPEG at each path the store reports, starts the picker with a pick action and waits
 * until its list fills. The tests then tap grid cells and check the marks, the toasts and the
 * result intent the picker returns. await, tap, marked and pixel are the helpers both tests share.
 */
package com.Solrodor.Reflection.Photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore.Images;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomGalleryActivityTest
{
	/** Opens the picker with the given device images, into the MediaStore, and waits for its list. */
	static CustomGalleryActivity open(String action, String... devicePaths) throws Exception
	{
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		for (String path : devicePaths)
		{
			ContentValues image = new ContentValues();
			// Up to and including the first slash is the relative folder, and the rest is the
			// display name: DCIM/a.jpg gives DCIM/ and a.jpg.
			image.put(Images.Media.RELATIVE_PATH, path.substring(0, path.indexOf('/') + 1));
			image.put(Images.Media.DISPLAY_NAME, path.substring(path.indexOf('/') + 1));
			// Reads back the DATA column, the file path the store gave the new row.
			Cursor row = resolver.query(resolver.insert(Images.Media.EXTERNAL_CONTENT_URI, image), new String[] { Images.Media.DATA }, null, null, null);
			row.moveToFirst();
			// The folder and the file are made on disk so that the path holds a real image.
			new File(row.getString(0)).getParentFile().mkdirs();
			EditorActivityTest.writeJpeg(new File(row.getString(0)), 40, 40);
		}
		CustomGalleryActivity picker = Robolectric.buildActivity(CustomGalleryActivity.class, new Intent(action)).setup().get();
		// The list is filled off the main thread, so the helper keeps idling the main looper until
		// the adapter isn't empty.
		await(() -> !picker.adapter.isEmpty());
		return picker;
	}

	static void await(java.util.function.BooleanSupplier done) throws Exception
	{
		// Polls up to 500 times at 10 ms each, about 5 seconds, idling the main looper between
		// checks. A timeout doesn't fail here; the assertions that follow do.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// One last idle runs anything posted after the final check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void tap(CustomGalleryActivity picker, int position)
	{
		picker.gridView.performItemClick(picker.gridView.getChildAt(position), position, position);
	}

	static boolean marked(CustomGalleryActivity picker, int position)
	{
		// A cell counts as marked when its mark view is in the selected state.
		return picker.gridView.getChildAt(position).findViewById(R.id.imgQueueMultiSelected).isSelected();
	}

	static int pixel(ImageView thumbnail)
	{
		// Samples pixel (2, 2) of the thumbnail's bitmap. It gives 0 while no bitmap is set, so
		// colour checks stay false until loading finishes.
		return thumbnail.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(2, 2) : 0;
	}

	@Test
	public void singlePickListsBundledAndVisibleDeviceImagesNewestFirstAndReturnsTheTappedOne() throws Exception
	{
		// .hidden/b.jpg lies in a dot folder and is expected to be left out.
		CustomGalleryActivity picker = open("mirror.ACTION_PICK", "DCIM/a.jpg", ".hidden/b.jpg", "DCIM/c.jpg");
		String[] bundled = picker.getResources().getStringArray(R.array.customImages);
		// The count is the bundled images plus the two visible device images, a and c.
		assertEquals(bundled.length + 2, picker.adapter.getCount());
		// Position 0 holds the last bundled image, so bundled images come in reverse order, ahead
		// of the device images.
		assertEquals(bundled[bundled.length - 1], picker.adapter.getPhoto(0).path);
		assertFalse(picker.adapter.getPhoto(0).isOnSdCard);
		// a is the older device image, so it comes last.
		assertTrue(picker.adapter.getPhoto(bundled.length + 1).path.contains("/DCIM/a"));
		// In single-pick mode the bottom container is expected to be hidden.
		assertEquals(View.GONE, picker.findViewById(R.id.llBottomContainer).getVisibility());
		// The loader's thread ends once it has handed the list over.
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread instanceof ImageLoaderThread)
			{
				// Waits up to 2 seconds for each loader thread to end.
				thread.join(2000);
				assertFalse(thread.isAlive());
			}
		// The loader puts the bundled image (light green behind the shape) and the device file (red) into their thumbnails.
		ImageView bundledThumbnail = picker.gridView.getChildAt(0).findViewById(R.id.imgQueue);
		// Index bundled.length is the first device entry, the newest file, c.
		ImageView deviceThumbnail = picker.gridView.getChildAt(bundled.length).findViewById(R.id.imgQueue);
		// Waits until both thumbnails show their expected colours, rather than assuming the loader
		// has already finished.
		await(() -> Color.green(pixel(bundledThumbnail)) > 230 && Color.red(pixel(deviceThumbnail)) > 230);
		assertTrue(Color.green(pixel(bundledThumbnail)) > 230);
		// The device thumbnail must be strongly red with almost no green.
		assertTrue(Color.red(pixel(deviceThumbnail)) > 230 && Color.green(pixel(deviceThumbnail)) < 30);

		// A single tap on c returns it at once and finishes the picker.
		tap(picker, bundled.length);
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertTrue(shadowOf(picker).getResultIntent().getStringExtra("single_path").contains("/DCIM/c"));
		assertTrue(shadowOf(picker).getResultIntent().getBooleanExtra("single_isOnSdCard", false));
		assertTrue(picker.isFinishing());

		// An empty list must show the no-media image.
		picker.adapter.setItems(new ArrayList());
		picker.updateNoMediaVisibility();
		assertEquals(View.VISIBLE, picker.noMediaImage.getVisibility());
		// An intent with no pick action makes the picker finish straight away.
		assertTrue(Robolectric.buildActivity(CustomGalleryActivity.class, new Intent()).setup().get().isFinishing());
	}

	@Test
	public void multiPickTogglesMarksUpToSixAndNextReturnsThePickedOnes() throws Exception
	{
		CustomGalleryActivity picker = open("mirror.ACTION_MULTIPLE_PICK", "DCIM/1.jpg", "DCIM/2.jpg", "DCIM/3.jpg", "DCIM/4.jpg", "DCIM/5.jpg");
		// A bare ACTION_UP at (1, 1) is all the next button needs here.
		MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0);
		// With nothing picked, the picker shows the minimum alert and stays open.
		picker.nextButton.dispatchTouchEvent(up);
		assertEquals(picker.getString(R.string.min_photo_alert), ShadowToast.getTextOfLatestToast());
		assertFalse(picker.isFinishing());

		// Taps on positions 0 to 6: the first six mark, and the seventh goes over the limit of six
		// and brings the maximum alert.
		for (int i = 0; i < 7; i++)
			tap(picker, i);
		assertEquals(picker.getString(R.string.max_photo_alert), ShadowToast.getTextOfLatestToast());
		assertTrue(marked(picker, 5));
		assertFalse(marked(picker, 6));
		// Tapping a marked cell unmarks it, which leaves positions 1 to 5 picked.
		tap(picker, 0);
		assertFalse(marked(picker, 0));

		picker.nextButton.dispatchTouchEvent(up);
		Intent result = shadowOf(picker).getResultIntent();
		// The result keeps grid order: its last entry, position 5, is the third-newest device
		// file, and its first, position 1, is bundled.
		assertEquals(5, result.getStringArrayExtra("all_path").length);
		assertTrue(result.getStringArrayExtra("all_path")[4].contains("/DCIM/3"));
		assertTrue(result.getBooleanArrayExtra("all_bolean")[4]);
		assertFalse(result.getBooleanArrayExtra("all_bolean")[0]);
		assertTrue(picker.isFinishing());
	}
}
