/*
 * PhotoTileView passes its own getId() as id, so a receiver can tell which cell sent each event.
 */
package com.Solrodor.Reflection.Photos.customComponents;

/**
 * Told by a PhotoTileView of a tap, and of each press (down and move) and release of a finger, with
 * x and y in the unmirrored photo's frame.
 */
public interface PhotoEventListener
{
	void onPhotoTapped(int id);

	void onPhotoPressed(int id, float x, float y);

	void onPhotoReleased(int id, float x, float y);
}
