/*
 * Opens a single-choice dialog offering saveToGalery and setAsWp with nothing preselected. A pick
 * goes to SaveChoiceListener as index 0 or 1, and cancelling goes to SaveDialogCancelListener.
 */
package com.Solrodor.Reflection.Photos;

import android.app.AlertDialog;
import android.view.View;

class SaveDialogListener implements View.OnClickListener {
	final EditorActivity editor;

	SaveDialogListener(EditorActivity editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(editor);
		builder.setSingleChoiceItems(
				new CharSequence[] {
						editor.getResources().getString(R.string.saveToGalery),
						editor.getResources().getString(R.string.setAsWp) },
				-1, new SaveChoiceListener(this));
		AlertDialog saveDialog = builder.create();
		saveDialog.setOnCancelListener(new SaveDialogCancelListener(this));
		saveDialog.show();
	}
}
