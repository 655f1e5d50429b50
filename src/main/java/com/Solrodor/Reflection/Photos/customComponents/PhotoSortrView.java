/*
 * Keeps an ordered list of stickers. It draws them in list order, so later ones lie on top, and
 * hit-tests from the end, so a touch picks the topmost. A touch-down on a sticker selects it and
 * claims the gesture. After that, one finger drags it by the change since the previous event. A
 * second finger scales it by the ratio of the finger distances and turns it by the change in their
 * angle, both measured from that finger's down. Every selection change goes to the
 * PhotoDragListener, so it has to be set before touches or a selecting addSticker.
 */
package com.Solrodor.Reflection.Photos.customComponents;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The sticker layer over the cells. One finger on a sticker selects and moves it, two fingers scale
 * and turn it; a touch on no sticker clears the selection and goes on to the cell below. Its
 * background is the texture the effect tab sets.
 */
public class PhotoSortrView extends View
{
	/**
	 * One sticker: its bitmap, centre, scale and angle in degrees.
	 */
	static class Sticker
	{
		final Bitmap bitmap;
		/**
		 * x and y are in view pixels; a scale of 1 is the bitmap's own size.
		 */
		float x, y, scale = 1, angle;

		Sticker(Bitmap bitmap)
		{
			this.bitmap = bitmap;
		}

		/**
		 * Maps the point into the sticker's unrotated, unscaled frame centred on the bitmap, then
		 * compares it with half the bitmap's size. Example: a 100x60 sticker at (200, 200) with
		 * scale 2 and angle 0 maps (290, 200) to (45, 0), which is inside.
		 */
		boolean contains(float px, float py)
		{
			float[] point = { px, py };
			Matrix inverse = new Matrix();
			// The steps undo onDraw's translate, rotate and scale in reverse order.
			inverse.setTranslate(-x, -y);
			inverse.postRotate(-angle);
			inverse.postScale(1 / scale, 1 / scale);
			inverse.mapPoints(point);
			return Math.abs(point[0]) <= bitmap.getWidth() / 2f && Math.abs(point[1]) <= bitmap.getHeight() / 2f;
		}
	}

	/**
	 * Holds Sticker objects; index order is drawing order, with the last on top.
	 */
	final ArrayList stickers = new ArrayList();
	Sticker selected;
	PhotoDragListener listener;
	final Paint framePaint = new Paint();
	/**
	 * lastX and lastY are the previous event's position for dragging; the start values are taken
	 * when the second finger goes down.
	 */
	float lastX, lastY, startDistance, startAngle, startScale, startRotation;

	public PhotoSortrView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setColor(Color.WHITE);
		framePaint.setStrokeWidth(3);
	}

	public void setListener(PhotoDragListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Takes the bitmaps of the stickers to start with; initialize places them.
	 */
	public void loadImages(ArrayList bitmaps)
	{
		// New stickers sit at (0, 0) until initialize places them; stickers already loaded are
		// kept.
		for (Object bitmap : bitmaps)
			stickers.add(new Sticker((Bitmap) bitmap));
	}

	/**
	 * Places every sticker in the middle.
	 */
	public void initialize()
	{
		// Uses the current view size, which is 0 until layout has run.
		for (Object sticker : stickers)
		{
			((Sticker) sticker).x = getWidth() / 2f;
			((Sticker) sticker).y = getHeight() / 2f;
		}
		invalidate();
	}

	public void unloadImages()
	{
		// Recycled bitmaps can't be drawn, so the list is cleared straight after. The selection is
		// dropped without telling the listener.
		for (Object sticker : stickers)
			((Sticker) sticker).bitmap.recycle();
		stickers.clear();
		selected = null;
	}

	/**
	 * Adds the drawable as a sticker in the middle, selected when select is true.
	 */
	public void addSticker(int drawableId, boolean select)
	{
		Sticker sticker = new Sticker(BitmapFactory.decodeResource(getResources(), drawableId));
		// Centred using the current view size.
		sticker.x = getWidth() / 2f;
		sticker.y = getHeight() / 2f;
		stickers.add(sticker);
		if (select)
			select(sticker);
		invalidate();
	}

	void select(Sticker sticker)
	{
		selected = sticker;
		// Every call is reported, even a repeat of the same selection.
		listener.updateRemoveIcon(sticker == null ? 0 : -1);
		invalidate();
	}

	/**
	 * Removes the selected sticker.
	 */
	public void applyChanges()
	{
		if (selected != null)
		{
			// The sticker leaves the list before its bitmap is recycled, so onDraw never reaches
			// the recycled bitmap.
			stickers.remove(selected);
			selected.bitmap.recycle();
		}
		select(null);
	}

	public void clearSelection()
	{
		select(null);
	}

	/**
	 * Drops the selection, so that a capture shows no frame.
	 */
	public void prepareForSave()
	{
		clearSelection();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		for (Object item : stickers)
		{
			Sticker sticker = (Sticker) item;
			float halfWidth = sticker.bitmap.getWidth() / 2f, halfHeight = sticker.bitmap.getHeight() / 2f;
			// save and restore keep each sticker's transform from carrying over to the next one.
			canvas.save();
			canvas.translate(sticker.x, sticker.y);
			canvas.rotate(sticker.angle);
			canvas.scale(sticker.scale, sticker.scale);
			// Drawing centred on the origin makes the sticker turn and scale about its centre.
			canvas.drawBitmap(sticker.bitmap, -halfWidth, -halfHeight, null);
			if (sticker == selected)
				canvas.drawRect(-halfWidth, -halfHeight, halfWidth, halfHeight, framePaint);
			canvas.restore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				Sticker hit = null;
				// Searching from the end finds the topmost sticker under the finger.
				for (int i = stickers.size() - 1; i >= 0 && hit == null; i--)
					if (((Sticker) stickers.get(i)).contains(event.getX(), event.getY()))
						hit = (Sticker) stickers.get(i);
				select(hit);
				// Returning false turns down the gesture, so its later events skip this view and
				// the touch can reach the view below.
				if (hit == null)
					return false;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				// A second finger only arrives here after the first one hit a sticker, so selected
				// is set.
				startDistance = distance(event);
				startAngle = angle(event);
				startScale = selected.scale;
				startRotation = selected.angle;
				return true;
			case MotionEvent.ACTION_MOVE:
				if (event.getPointerCount() > 1)
				{
					// Example: fingers 100 px apart at the start and 150 now, with a start scale
					// of 1, give a scale of 1.5.
					selected.scale = startScale * distance(event) / startDistance;
					selected.angle = startRotation + angle(event) - startAngle;
				}
				else
				{
					// Uses the primary pointer; lastX and lastY are refreshed after the switch.
					selected.x += event.getX() - lastX;
					selected.y += event.getY() - lastY;
				}
				invalidate();
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// If the first pointer lifted, the one left is at index 1, otherwise at index 0.
				// Moving the drag reference to it stops the sticker from jumping on the next move.
				int remaining = event.getActionIndex() == 0 ? 1 : 0;
				lastX = event.getX(remaining);
				lastY = event.getY(remaining);
				return true;
		}
		// Reached for down and move: records the primary finger as the next drag reference.
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}

	static float distance(MotionEvent event)
	{
		// Only pointers 0 and 1 are measured; any further finger is ignored.
		return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
	}

	static float angle(MotionEvent event)
	{
		return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
	}
}
