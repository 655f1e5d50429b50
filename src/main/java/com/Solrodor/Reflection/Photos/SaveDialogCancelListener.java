/*
 * Calls the tracker when the save dialog is cancelled without a choice, reaching the editor
 * through the owning SaveDialogListener.
 */
package com.Solrodor.Reflection.Photos;

import android.content.DialogInterface;

class SaveDialogCancelListener implements DialogInterface.OnCancelListener {
	final SaveDialogListener parent;

	SaveDialogCancelListener(SaveDialogListener parent) {
		this.parent = parent;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		parent.editor.tracker.track(MainActivity.nextRequestCode());
	}
}
