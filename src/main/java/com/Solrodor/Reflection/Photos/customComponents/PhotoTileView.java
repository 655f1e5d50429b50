/*
 * Shows the bitmap in a cell through an image matrix. The scale is the larger of the width and
 * height ratios, so the photo always covers the cell, and left and top pick the visible part in
 * photo pixels. panBy moves that part, clamps it so the cell stays covered, and rebuilds the
 * matrix with the mode's mirror or half turn about the cell centre. Touches are mapped back
 * through the mirror and the scale into photo pixels before panning, then sent to the listener.
 * onPeerPressed and onPeerReleased apply the same deltas coming from another cell, so all the
 * cells move together.
 */
package com.Solrodor.Reflection.Photos.customComponents;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * One cell of a grid layout. It shows the photo scaled to cover the cell, transformed by its mode:
 * 0 as it is, 1 mirrored left to right, 2 mirrored top to bottom, 3 mirrored both ways, 4 turned
 * half a turn. A finger pans the photo; positions go to the listener in the unmirrored photo's
 * frame, in photo pixels, so that the peers pan by the same amount of photo.
 */
public class PhotoTileView extends ImageView
{
	final PhotoEventListener listener;
	final int mode;
	Bitmap bitmap;
	int cellWidth, cellHeight;
	float scale = 1;
	/** The top left corner of the part shown, in the photo. */
	float left, top;
	/**
	 * lastX and lastY are the previous position in photo pixels, shared by this cell's own touches
	 * and by peer events. downX and downY are raw view pixels.
	 */
	float lastX, lastY, downX, downY;
	/**
	 * True from a peer's first press until its release.
	 */
	boolean peerPressed;

	public PhotoTileView(Context context, PhotoEventListener listener, int mode)
	{
		super(context);
		this.listener = listener;
		this.mode = mode;
		setScaleType(ScaleType.MATRIX);
	}

	/**
	 * Shows the bitmap in a cell of width x height. reset true centres the part shown; false keeps
	 * the part shown before.
	 */
	public void setCellBitmap(Bitmap bitmap, int width, int height, boolean reset)
	{
		this.bitmap = bitmap;
		cellWidth = width;
		cellHeight = height;
		// Example: a 400x300 photo in a 200x200 cell gives max(0.5, 0.667) = 0.667. The height
		// fills the cell and 300 of the 400 photo pixels of width are visible.
		scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		if (reset)
		{
			// Continuing the example: left = (400 - 300) / 2 = 50 and top = 0.
			left = (bitmap.getWidth() - width / scale) / 2;
			top = (bitmap.getHeight() - height / scale) / 2;
		}
		setImageBitmap(bitmap);
		// A zero move clamps the kept left and top to the new bitmap and cell, and builds the
		// matrix.
		panBy(0, 0);
	}

	/**
	 * Moves the photo by dx, dy photo pixels, keeping the cell covered.
	 */
	void panBy(float dx, float dy)
	{
		// left runs from 0 to the photo width minus the visible width. Subtracting dx makes the
		// photo follow the finger.
		left = Math.max(0, Math.min(left - dx, bitmap.getWidth() - cellWidth / scale));
		top = Math.max(0, Math.min(top - dy, bitmap.getHeight() - cellHeight / scale));
		Matrix matrix = new Matrix();
		// Translating first and then scaling puts photo point (left, top) at the cell's top-left
		// corner.
		matrix.setTranslate(-left, -top);
		matrix.postScale(scale, scale);
		if (mode == 1 || mode == 3)
			matrix.postScale(-1, 1, cellWidth / 2f, cellHeight / 2f);
		if (mode == 2 || mode == 3)
			matrix.postScale(1, -1, cellWidth / 2f, cellHeight / 2f);
		if (mode == 4)
			matrix.postRotate(180, cellWidth / 2f, cellHeight / 2f);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Mode 4 counts as both flips, because a half turn about the centre maps (x, y) to (w - x,
		// h - y), the same as mirroring both ways.
		boolean flipX = mode == 1 || mode == 3 || mode == 4, flipY = mode == 2 || mode == 3 || mode == 4;
		// Dividing by scale turns view pixels into photo pixels, so every cell gets the same delta
		// in photo terms.
		float x = (flipX ? cellWidth - event.getX() : event.getX()) / scale;
		float y = (flipY ? cellHeight - event.getY() : event.getY()) / scale;
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				// Raw view coordinates are kept for the tap test, since x and y are rescaled and
				// may be mirrored.
				downX = event.getX();
				downY = event.getY();
				lastX = x;
				lastY = y;
				listener.onPhotoPressed(getId(), x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				panBy(x - lastX, y - lastY);
				lastX = x;
				lastY = y;
				listener.onPhotoPressed(getId(), x, y);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Up and cancel both apply the last delta and report a release.
				panBy(x - lastX, y - lastY);
				listener.onPhotoReleased(getId(), x, y);
				int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
				// A tap is a release that stays within the touch slop of the down point on both
				// axes.
				if (Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop)
					listener.onPhotoTapped(getId());
				break;
		}
		// Always claims the gesture, so the cell receives the moves and the release.
		return true;
	}

	/**
	 * A finger went down or moved on another cell of the layout.
	 */
	public void onPeerPressed(float x, float y)
	{
		// The first peer event only sets the reference point, so where the peer's finger starts
		// causes no jump.
		if (peerPressed)
			panBy(x - lastX, y - lastY);
		peerPressed = true;
		lastX = x;
		lastY = y;
	}

	/**
	 * The finger on another cell of the layout was lifted.
	 */
	public void onPeerReleased(float x, float y)
	{
		if (peerPressed)
			panBy(x - lastX, y - lastY);
		// Cleared so that the next peer gesture starts without a jump again.
		peerPressed = false;
	}
}
