/* Stand-in: the image loader library that the app calls under the names com.a.a.b.*; it hands on to
 * Universal Image Loader 1.9.5. Only the members the app calls are here. */
package com.a.a.b;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * A loader configuration, built by j.
 */
public class h
{
	final ImageLoaderConfiguration configuration;

	h(ImageLoaderConfiguration configuration)
	{
		this.configuration = configuration;
	}
}
