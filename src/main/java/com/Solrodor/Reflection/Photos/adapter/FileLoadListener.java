package com.Solrodor.Reflection.Photos.adapter;

import android.view.View;

import com.Solrodor.Reflection.Photos.R;
import com.a.a.b.a.l;

/**
 * Used for file thumbnails in GalleryAdapter. Whenever a is called, it sets no_media on the
 * holder's thumbnail, then passes the call to the superclass.
 */
class FileLoadListener extends l {
	final GalleryAdapter adapter;
	private final ViewHolder holder;

	FileLoadListener(GalleryAdapter adapter, ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void a(String imageUri, View view) {
		holder.thumbnail
				.setImageResource(R.drawable.no_media);
		super.a(imageUri, view);
	}
}
