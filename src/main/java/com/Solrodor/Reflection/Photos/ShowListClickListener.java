/*
 * Returns from a list to the edit controls and, through a posted ScrollRestoreRunnable, restores
 * the scroll offset saved when the list opened.
 */
package com.Solrodor.Reflection.Photos;

import android.view.View;

class ShowListClickListener implements View.OnClickListener {
	final EditorActivity editor;

	ShowListClickListener(EditorActivity editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		editor.showingBackgrounds = true;
		editor.showEditControls();
		editor.scrollView.post(new ScrollRestoreRunnable(this));

		editor.tracker.track(MainActivity.nextRequestCode());
	}
}
