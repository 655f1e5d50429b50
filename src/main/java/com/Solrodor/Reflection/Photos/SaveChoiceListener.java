/*
 * Acts on the choice made in the dialog that SaveDialogListener builds: item 0 saves the edited
 * image, and item 1 sets it as wallpaper. Both paths call prepareForSave first, then show the
 * saved toast, set imageSaved and call the tracker. The dialog is dismissed after any choice.
 */
package com.Solrodor.Reflection.Photos;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

class SaveChoiceListener implements DialogInterface.OnClickListener {
	final SaveDialogListener parent;

	SaveChoiceListener(SaveDialogListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			parent.editor.photoSorter.prepareForSave();
			parent.editor.progressBar.setVisibility(View.VISIBLE);
			parent.editor.saveImage(false);
			parent.editor.progressBar.setVisibility(View.GONE);
			Toast.makeText(parent.editor,
					parent.editor.getString(R.string.messageSaved),
					Toast.LENGTH_SHORT).show();
			parent.editor.imageSaved = true;
			parent.editor.tracker.track(MainActivity.nextRequestCode());
			break;
		case 1:
			parent.editor.photoSorter.prepareForSave();
			parent.editor.progressBar.setVisibility(View.VISIBLE);
			System.gc();
			try {
				File croppedSavedFile = parent.editor.saveImage(false);
				// Asks an external crop activity for a square 1100 by 1100 JPEG written to
				// getOutputUri(); its result comes back to the editor with request code 555.
				Intent cropIntent = new Intent("com.android.camera.action.CROP");
				cropIntent.setDataAndType(Uri.fromFile(croppedSavedFile),
						"image/*");
				cropIntent.putExtra("crop", "true");
				cropIntent.putExtra("outputX", 1100);
				cropIntent.putExtra("outputY", 1100);
				cropIntent.putExtra("aspectX", 1100);
				cropIntent.putExtra("aspectY", 1100);
				cropIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						parent.editor.getOutputUri());
				cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG
						.toString());
				parent.editor.startActivityForResult(cropIntent, 555);
			} catch (ActivityNotFoundException e) {
				// No crop activity available: set the wallpaper directly
				parent.editor.saveBitmap = parent.editor.captureView(
						parent.editor.saveLayout);
				// Scales the captured layout to the display's full pixel size before handing it to
				// the wallpaper manager; an IOException is only printed.
				try {
					parent.editor.wallpaperManager.setBitmap(Bitmap
							.createScaledBitmap(parent.editor.saveBitmap,
									parent.editor.displayMetrics.widthPixels,
									parent.editor.displayMetrics.heightPixels,
									false));
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				// Recycles the captured bitmap and clears the field whether or not setting the
				// wallpaper succeeded.
				if (parent.editor.saveBitmap != null) {
					parent.editor.saveBitmap.recycle();
					parent.editor.saveBitmap = null;
				}
			}
			// Also reached right after the crop activity is launched, so the toast and imageSaved
			// do not wait for the crop result.
			parent.editor.progressBar.setVisibility(View.GONE);
			Toast.makeText(parent.editor,
					parent.editor.getString(R.string.messageSaved),
					Toast.LENGTH_SHORT).show();
			parent.editor.imageSaved = true;
			parent.editor.tracker.track(MainActivity.nextRequestCode());
			break;
		}
		dialog.dismiss();
	}
}
