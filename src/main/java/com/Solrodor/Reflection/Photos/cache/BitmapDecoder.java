/*
 * Decodes an image from a file path or an asset in two passes. The first pass reads only the
 * dimensions, sampleSize picks a power-of-two divisor from them, and the second pass decodes the
 * pixels at that reduced size.
 */
package com.Solrodor.Reflection.Photos.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a file or a bundled asset, sampled down by a power of two to about the given size.
 * Gives null when the image can't be read.
 */
public class BitmapDecoder
{
	public static Bitmap decodeFile(String path, int maxWidth, int maxHeight)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this call fills outWidth and outHeight and returns no
		// pixels.
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = sampleSize(options, maxWidth, maxHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap decode(Context context, String assetPath, int maxWidth, int maxHeight)
	{
		try
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = context.getAssets().open(assetPath);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			options.inSampleSize = sampleSize(options, maxWidth, maxHeight);
			options.inJustDecodeBounds = false;
			in = context.getAssets().open(assetPath);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		}
		catch (IOException e)
		{
			// An asset that can't be opened gives null.
			return null;
		}
	}

	/**
	 * The largest power of two that keeps both sides at or above the bounds.
	 */
	static int sampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight)
	{
		int sample = 1;
		// Example: a 4000x3000 image with bounds 1000x700 doubles to 4 and stops there, since
		// 4000/8 = 500 is below 1000, so it decodes at 1000x750.
		while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight)
			sample *= 2;
		return sample;
	}
}
