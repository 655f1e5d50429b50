/*
 * Acts on a tap in the shared list according to editor.gridMode, which the tab listeners set. Mode
 * 2 adds a pin sticker directly. Modes 0, 1 and 3 hide the editing views, show the progress bar
 * and start an EffectTask with type 0, 1 or 2 and the position. Every tap ends with a tracker
 * call.
 */
package com.Solrodor.Reflection.Photos;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final EditorActivity editor;

	ItemClickListener(EditorActivity editor) {
		this.editor = editor;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (editor.gridMode == 2) {
			// Position 0 maps to drawable pin1; getIdentifier returns 0 for a missing name, so the
			// tap then adds nothing.
			int resId = editor.getResources().getIdentifier(
					"pin" + String.valueOf(position + 1), "drawable",
					editor.getPackageName());
			if (resId > 0)
				editor.photoSorter.addSticker(resId, true);
		} else if (editor.gridMode == 0) {
			editor.mainLayout.setVisibility(View.INVISIBLE);
			editor.photoSorter.setVisibility(View.INVISIBLE);
			editor.progressBar.setVisibility(View.VISIBLE);

			// Wraps the position onto the group count, e.g. position 7 with 5 groups gives 2;
			// groups must not be empty.
			editor.currentGroupIndex = position % editor.groups.size();
			editor.mainLayout.removeAllViews();
			// Cancels the previous load so only the newest EffectTask is left uncancelled.
			if (editor.loadTask != null)
				editor.loadTask.cancel(true);
			editor.loadTask = new EffectTask(editor);
			editor.loadTask.execute(0, position);
		} else if (editor.gridMode == 1) {
			editor.mainLayout.setVisibility(View.INVISIBLE);
			editor.photoSorter.setVisibility(View.INVISIBLE);
			editor.progressBar.setVisibility(View.VISIBLE);
			editor.mainLayout.removeAllViews();
			if (editor.loadTask != null)
				editor.loadTask.cancel(true);
			editor.loadTask = new EffectTask(editor);
			editor.loadTask.execute(1, position);
		} else {
			if (editor.gridMode == 3) {
				// Texture Filter
				editor.photoSorter.setBackgroundColor(0x00000000);
				editor.mainLayout.setVisibility(View.INVISIBLE);
				editor.photoSorter.setVisibility(View.INVISIBLE);
				editor.progressBar.setVisibility(View.VISIBLE);
				// Position 0 and positions 1 to number_of_filter set no texture; e.g. with 10
				// filters, position 12 sets background texture2.
				if (position > Integer.valueOf(editor
						.getString(R.string.number_of_filter))) {
					String textureID = "texture"
							+ String.valueOf(position
									- Integer.valueOf(editor
											.getString(R.string.number_of_filter)));
					int resId = editor.getResources().getIdentifier(textureID,
							"drawable", editor.getPackageName());
					if (resId > 0)
						editor.photoSorter.setBackgroundResource(resId);
				}
				if (editor.loadTask != null)
					editor.loadTask.cancel(true);
				editor.loadTask = new EffectTask(editor);
				editor.loadTask.execute(2, position);
			}
		}

		editor.tracker.track(MainActivity.nextRequestCode());
	}
}
