/*
 * Checks ImageFilters on a 3 × 3 bitmap of one colour and reads the middle pixel, so neighbourhood
 * filters such as sharpen, emboss and engrave see equal neighbours all round. The expected values
 * pin down each filter's per-channel arithmetic and clamping, and the source must be unchanged at
 * the end.
 */
package com.Solrodor.Reflection.Photos.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageFiltersTest
{
	static final int COLOR = Color.rgb(200, 100, 20);

	static Bitmap filled(int color)
	{
		Bitmap bitmap = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	static void assertColor(int expected, Bitmap result)
	{
		// Compares hex strings so a failure shows all four channels at once.
		assertEquals(Integer.toHexString(expected), Integer.toHexString(result.getPixel(1, 1)));
	}

	@Test
	public void filtersComputeTheirChannelsClampedAndLeaveTheSourceAsItWas()
	{
		Bitmap source = filled(COLOR);
		assertColor(Color.rgb(55, 155, 235), ImageFilters.invert(source));
		assertColor(Color.rgb(250, 150, 70), ImageFilters.adjustBrightness(source, 50));
		// Brightness 100 takes red to 300, clamped to 255; green and blue rise to 200 and 120.
		assertColor(Color.rgb(255, 200, 120), ImageFilters.adjustBrightness(source, 100));
		assertColor(Color.rgb(120, 60, 12), ImageFilters.scaleChannels(source, 0.6, 0.6, 0.6));
		// Channel 2 is green: 100 × (1 + 0.5) = 150; channel 3 is blue: 20 × (1 + 6.7) = 154.
		assertColor(Color.rgb(200, 150, 20), ImageFilters.boostChannel(source, 2, 0.5f));
		assertColor(Color.rgb(200, 100, 154), ImageFilters.boostChannel(source, 3, 6.7f));
		assertColor(Color.rgb(200, 100, 20), ImageFilters.reduceColorDepth(source, 5));
		assertColor(Color.rgb(200, 100, 20), ImageFilters.sharpen(source, 80));
		assertColor(Color.rgb(127, 127, 127), ImageFilters.emboss(source));
		assertColor(Color.rgb(95, 95, 95), ImageFilters.engrave(source));
		// Each channel is 255 × (c / 255)^(1 / 0.5): 200 gives 157, 100 gives 39 and 20 gives 2
		// after rounding.
		assertColor(Color.rgb(157, 39, 2), ImageFilters.adjustGamma(source, 0.5, 0.5, 0.5));
		// Each channel scales by shade / 255: red stays 200, 100 × 128 / 255 ≈ 50 and 20 × 128 /
		// 255 ≈ 10.
		assertColor(Color.rgb(200, 50, 10), ImageFilters.applyShading(source, Color.rgb(255, 128, 128)));
		// 0.299 × 200 + 0.587 × 100 + 0.114 × 20 = 120.78, rounded to 121.
		int grey = (int) Math.round(0.299 * 200 + 0.587 * 100 + 0.114 * 20);
		assertColor(Color.rgb(grey, grey, grey), ImageFilters.toGrayscale(source));
		// Toning adds 100, 80 and 200 to that grey: 221, 201 and 321, which clamps to 255.
		assertColor(Color.rgb(grey + 100, grey + 80, 255), ImageFilters.applyToning(source, 1, 100, 80, 200));
		// Noise is random, so only the size and a new bitmap are checked.
		assertEquals(3, ImageFilters.applyNoise(source).getWidth());
		assertNotSame(source, ImageFilters.applyNoise(source));
		assertColor(COLOR, source);
	}

	@Test
	public void filtersKeepTheAlphaOfEachPixel()
	{
		Bitmap translucent = filled(Color.argb(128, 200, 100, 20));
		assertEquals(128, Color.alpha(ImageFilters.invert(translucent).getPixel(1, 1)));
		assertEquals(128, Color.alpha(ImageFilters.emboss(translucent).getPixel(1, 1)));
		assertEquals(128, Color.alpha(ImageFilters.toGrayscale(translucent).getPixel(1, 1)));
	}
}
