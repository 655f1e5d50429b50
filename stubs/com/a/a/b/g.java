/* Stand-in: the image loader library that the app calls under the names com.a.a.b.*; it hands on to
 * Universal Image Loader 1.9.5. Only the members the app calls are here. */
package com.a.a.b;

import android.widget.ImageView;

import com.a.a.b.a.l;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The loader: one instance for the process.
 */
public class g extends ImageLoader
{
	private static g instance;

	/**
	 * This instance is separate from ImageLoader.getInstance(), so calling init on one leaves the
	 * other unconfigured.
	 */
	public static synchronized g a()
	{
		if (instance == null)
			instance = new g();
		return instance;
	}

	public void a(h configuration)
	{
		init(configuration.configuration);
	}

	public void a(String uri, ImageView view, d_2 options)
	{
		displayImage(uri, view, options.options);
	}

	public void a(String uri, ImageView view, l listener)
	{
		displayImage(uri, view, listener);
	}
}
