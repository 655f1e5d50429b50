/*
 * Forwards the click to the editor's photoSorter.applyChanges(), and does nothing while
 * photoSorter is still null.
 */
package com.Solrodor.Reflection.Photos;

import android.view.View;

class ApplyClickListener implements View.OnClickListener {
	final EditorActivity editor;

	ApplyClickListener(EditorActivity editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		if (editor.photoSorter != null)
			editor.photoSorter.applyChanges();
	}
}
