/*
 * Holds one cell's view id, its mode, which uses PhotoTileView's mode values, and the
 * RelativeLayout params that place it. The getters and setters are plain and check nothing.
 */
package com.Solrodor.Reflection.Photos.model;

import android.widget.RelativeLayout;

/**
 * One cell of a grid layout: its view id, its mirror mode and its place in the layout.
 */
public class PhotoCell
{
	private int id;
	private int mode;
	private RelativeLayout.LayoutParams layoutParams;

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public int getMode()
	{
		return mode;
	}

	public void setMode(int mode)
	{
		this.mode = mode;
	}

	public RelativeLayout.LayoutParams getLayoutParams()
	{
		return layoutParams;
	}

	public void setLayoutParams(RelativeLayout.LayoutParams layoutParams)
	{
		this.layoutParams = layoutParams;
	}
}
