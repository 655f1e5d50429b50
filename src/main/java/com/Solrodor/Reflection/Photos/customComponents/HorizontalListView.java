package com.Solrodor.Reflection.Photos.customComponents;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The editor's horizontal list of layouts, ratios, stickers and effects.
 */
public class HorizontalListView extends Gallery
{
	public HorizontalListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Brings the item at position back into view.
	 */
	public void selectItem(int position)
	{
		setSelection(position);
	}
}
