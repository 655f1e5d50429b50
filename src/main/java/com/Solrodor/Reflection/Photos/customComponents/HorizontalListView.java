/*
 * Lays out one child view per adapter item in a horizontal LinearLayout wrapped by the scroll
 * view. A tap on a child becomes an OnItemClickListener call with the child's index as both
 * position and id. The adapter is read only in setAdapter, so later changes to it show only after
 * another call.
 */
package com.Solrodor.Reflection.Photos.customComponents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * The editor's horizontal list of layouts, ratios, stickers and effects: one scrolling row that
 * holds a view for each of the adapter's items.
 */
public class HorizontalListView extends HorizontalScrollView implements View.OnClickListener
{
	final LinearLayout row;
	AdapterView.OnItemClickListener listener;

	public HorizontalListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Shows the adapter's items from the start; a tap on one hands its position to the listener.
	 */
	public void setAdapter(ListAdapter adapter)
	{
		scrollTo(0, 0);
		row.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++)
		{
			// No view is reused: each item is built fresh with a null convertView.
			View item = adapter.getView(i, null, row);
			item.setOnClickListener(this);
			row.addView(item);
		}
	}

	@Override
	public void onClick(View item)
	{
		int position = row.indexOfChild(item);
		// The parent argument is null, since the row isn't an AdapterView.
		listener.onItemClick(null, item, position, position);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Brings the item at position back into view.
	 */
	public void selectItem(int position)
	{
		// Scrolls so that the item's left edge lines up with the view's left edge. This relies on
		// layout having run, because getLeft is 0 before that.
		scrollTo(row.getChildAt(position).getLeft(), 0);
	}
}
