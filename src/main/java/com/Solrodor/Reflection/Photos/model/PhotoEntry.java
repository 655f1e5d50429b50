/*
 * Public fields with no accessors. A new entry has a null path, counts as a device file and is
 * unselected.
 */
package com.Solrodor.Reflection.Photos.model;

/**
 * One picker entry. isOnSdCard is true for device files and false for bundled assets.
 */
public class PhotoEntry
{
	public String path;
	public boolean isOnSdCard = true;
	public boolean selected;
}
