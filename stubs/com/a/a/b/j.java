/* Stand-in: the image loader library that the app calls under the names com.a.a.b.*; it hands on to
 * Universal Image Loader 1.9.5. Only the members the app calls are here. */
package com.a.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Builder of a loader configuration.
 */
public class j extends ImageLoaderConfiguration.Builder
{
	public j(Context context)
	{
		super(context);
	}

	public j a(d_2 defaultOptions)
	{
		defaultDisplayImageOptions(defaultOptions.options);
		return this;
	}

	public h a()
	{
		return new h(build());
	}
}
