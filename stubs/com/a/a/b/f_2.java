/* Stand-in: the image loader library that the app calls under the names com.a.a.b.*; it hands on to
 * Universal Image Loader 1.9.5. Only the members the app calls are here. */
package com.a.a.b;

import android.graphics.Bitmap;

import com.a.a.b.a.e;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Builder of display options.
 */
public class f_2 extends DisplayImageOptions.Builder
{
	/** The drawable shown while loading. */
	public f_2 a(int loadingDrawable)
	{
		showImageOnLoading(loadingDrawable);
		return this;
	}

	public f_2 a(boolean inMemory)
	{
		cacheInMemory(inMemory);
		return this;
	}

	public f_2 b(boolean onDisk)
	{
		cacheOnDisk(onDisk);
		return this;
	}

	/** Whether the EXIF orientation is respected. */
	public f_2 c(boolean exif)
	{
		considerExifParams(exif);
		return this;
	}

	public f_2 a(e scaleType)
	{
		// The scale type passes over by constant name, so a constant of e with no same-named
		// ImageScaleType throws IllegalArgumentException.
		imageScaleType(ImageScaleType.valueOf(scaleType.name()));
		return this;
	}

	public f_2 a(Bitmap.Config config)
	{
		bitmapConfig(config);
		return this;
	}

	public d_2 a()
	{
		return new d_2(build());
	}
}
