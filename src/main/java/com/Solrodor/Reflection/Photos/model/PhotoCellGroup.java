/*
 * getCells returns the list itself, so changes made through it change the group. Cells keep
 * insertion order, and duplicates are allowed.
 */
package com.Solrodor.Reflection.Photos.model;

import java.util.ArrayList;

/**
 * The cells of one grid layout, in the order they were added.
 */
public class PhotoCellGroup
{
	private int id;
	private final ArrayList cells = new ArrayList();

	public void setId(int id)
	{
		this.id = id;
	}

	public void addCell(PhotoCell cell)
	{
		cells.add(cell);
	}

	public ArrayList getCells()
	{
		return cells;
	}
}
