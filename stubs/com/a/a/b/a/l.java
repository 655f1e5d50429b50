/* Stand-in: the image loader library that the app calls under the names com.a.a.b.*; it hands on to
 * Universal Image Loader 1.9.5. Only the members the app calls are here. */
package com.a.a.b.a;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * A loading listener; a(uri, view) is called when loading that uri starts.
 */
public class l extends SimpleImageLoadingListener
{
	public void a(String imageUri, View view)
	{
	}

	@Override
	public void onLoadingStarted(String imageUri, View view)
	{
		a(imageUri, view);
	}
}
