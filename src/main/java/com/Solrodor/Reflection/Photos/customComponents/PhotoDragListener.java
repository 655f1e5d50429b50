/*
 * Lets the host show or hide a remove control as the sticker selection changes.
 */
package com.Solrodor.Reflection.Photos.customComponents;

/**
 * Told by the sticker layer whether a sticker is selected: -1 when one is, 0 when none is.
 */
public interface PhotoDragListener
{
	void updateRemoveIcon(int pressedOn);
}
