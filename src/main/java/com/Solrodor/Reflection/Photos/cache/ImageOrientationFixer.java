/*
 * Reads the orientation tag from the file's EXIF data and returns the bitmap turned clockwise by
 * 90, 180 or 270 degrees. The same bitmap comes back when no turn is needed or the file can't be
 * read.
 */
package com.Solrodor.Reflection.Photos.cache;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Turns a decoded photo upright by the EXIF orientation of its file.
 */
public class ImageOrientationFixer
{
	public static Bitmap fixOrientation(String path, Bitmap bitmap)
	{
		if (bitmap == null)
			return null;
		int degrees;
		try
		{
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Mirrored and unknown orientation values become 0 and leave the bitmap as it is.
			degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
					: orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
					: orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
		}
		catch (IOException e)
		{
			return bitmap;
		}
		if (degrees == 0)
			return bitmap;
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// Builds a new bitmap whose width and height swap for 90 and 270 degrees; filter true
		// smooths the resampling. The input bitmap isn't recycled here.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
