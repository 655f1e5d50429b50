/*
 * Exercises the two custom views without an activity by feeding them synthetic MotionEvents. The
 * sticker layer is checked for selection, drag, pinch scaling, rotation and letting through a
 * touch that misses every sticker. The photo tile is checked for its fit, pan clamping and reset,
 * and both views' package-visible fields are read directly.
 */
package com.Solrodor.Reflection.Photos.customComponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.Solrodor.Reflection.Photos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewsTest
{
	static MotionEvent touch(int action, float x, float y)
	{
		// One pointer, with down time and event time both 0.
		return MotionEvent.obtain(0, 0, action, x, y, 0);
	}

	/** A two-finger event: the first finger at (100, 100), the second at (x, y). */
	static MotionEvent twoFingers(int action, float x, float y)
	{
		MotionEvent.PointerProperties[] properties = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		properties[1].id = 1;
		coords[0].x = coords[0].y = 100;
		coords[1].x = x;
		coords[1].y = y;
		// Pointer index 1 goes into the action's index bits, so POINTER_DOWN reports the second
		// finger; the first stays at (100, 100).
		return MotionEvent.obtain(0, 0, action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void oneFingerSelectsAndMovesAStickerTwoFingersScaleAndTurnItAndATouchBesideItGoesThrough()
	{
		int[] icon = { 1 };
		PhotoSortrView layer = new PhotoSortrView(RuntimeEnvironment.getApplication(), null);
		layer.setListener(state -> icon[0] = state);
		layer.layout(0, 0, 300, 300);
		layer.addSticker(R.drawable.pin1, false);
		PhotoSortrView.Sticker sticker = (PhotoSortrView.Sticker) layer.stickers.get(0);
		// A newly added sticker starts unselected.
		assertNull(layer.selected);

		// The down at (140, 150) hits the sticker and returns true; the listener gets -1 while a
		// sticker is selected.
		assertTrue(layer.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 140, 150)));
		assertSame(sticker, layer.selected);
		assertEquals(-1, icon[0]);
		// A move of (-50, -50) brings the sticker to (100, 100), so it started at (150, 150), the
		// middle of the 300 × 300 layer.
		layer.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 90, 100));
		assertEquals(100, sticker.x, 0.01);
		assertEquals(100, sticker.y, 0.01);

		// Relative to the first finger, the second goes from (150, 100) to (100, 200): the
		// distance grows from 50 to 100, giving scale 2, and the direction turns from 0° to 90°.
		layer.onTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN, 150, 100));
		layer.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 100, 200));
		assertEquals(2, sticker.scale, 0.01);
		assertEquals(90, sticker.angle, 0.01);
		layer.onTouchEvent(touch(MotionEvent.ACTION_UP, 100, 100));

		// A down at (299, 1) misses the sticker, returns false so the touch goes through, clears
		// the selection and sends 0.
		assertFalse(layer.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 299, 1)));
		assertNull(layer.selected);
		assertEquals(0, icon[0]);
	}

	@Test
	public void aTileReportsUnmirroredPhotoUnitsKeepsItsCellCoveredAndKeepsTheFramingUnlessReset()
	{
		float[] pressed = new float[1];
		PhotoTileView tile = new PhotoTileView(RuntimeEnvironment.getApplication(), new PhotoEventListener()
		{
			public void onPhotoTapped(int id)
			{
			}

			public void onPhotoPressed(int id, float x, float y)
			{
				pressed[0] = x;
			}

			public void onPhotoReleased(int id, float x, float y)
			{
			}
		}, 1);
		Bitmap photo = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
		// A 400 × 200 photo covering a 100 × 100 cell takes the larger ratio, 100 / 200 = 0.5 over
		// 100 / 400, giving 200 × 100. Centring the 100 extra pixels gives left 100 in photo units
		// (50 pixels / 0.5).
		tile.setCellBitmap(photo, 100, 100, true);
		assertEquals(0.5, tile.scale, 0.001);
		assertEquals(100, tile.left, 0.01);

		tile.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
		assertEquals(180, pressed[0], 0.01);
		// A 20-pixel move is 40 photo units at scale 0.5, so left goes from 100 to 140.
		tile.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 30, 10));
		assertEquals(140, tile.left, 0.01);
		// left stops at 200, the photo width of 400 minus the 200 units the cell shows, so the
		// cell stays covered.
		tile.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 1000, 10));
		assertEquals(200, tile.left, 0.01);

		// false keeps the framing at 200; true centres it again at 100.
		tile.setCellBitmap(photo, 100, 100, false);
		assertEquals(200, tile.left, 0.01);
		tile.setCellBitmap(photo, 100, 100, true);
		assertEquals(100, tile.left, 0.01);
	}
}
