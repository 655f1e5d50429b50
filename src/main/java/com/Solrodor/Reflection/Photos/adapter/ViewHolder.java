/*
 * Holds one gallery row's thumbnail and selection mark; GalleryAdapter stores it as the row's tag.
 */
package com.Solrodor.Reflection.Photos.adapter;

import android.widget.ImageView;

public class ViewHolder {
	final GalleryAdapter owner;
	ImageView thumbnail;
	ImageView selectedMark;

	public ViewHolder(GalleryAdapter owner) {
		this.owner = owner;
	}

}
