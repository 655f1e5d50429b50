package com.Solrodor.Reflection.Photos;

import android.view.View;

import com.Solrodor.Reflection.Photos.customComponents.HorizontalListView;

/**
 * Opens the shared list with gridMode 0, so item taps start an EffectTask of type 0, backed by
 * modeAdapter.
 */
class ModeTabListener implements View.OnClickListener {
	final EditorActivity editor;

	ModeTabListener(EditorActivity editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		// ScrollRestoreRunnable scrolls back to it later.
		editor.scrollOffset = editor.scrollView.getScrollX();

		editor.gridMode = 0;

		editor.closeButton.setImageResource(R.drawable.mode_btn);
		editor.backgroundList = (HorizontalListView) editor
				.findViewById(R.id.bgListViewH);
		editor.backgroundList.setAdapter(editor.modeAdapter);
		editor.showingBackgrounds = false;

		editor.saveButton.setVisibility(View.GONE);

		editor.shareButton.setVisibility(View.GONE);

		editor.backgroundsContainer.setVisibility(View.VISIBLE);

		editor.tracker.track(MainActivity.nextRequestCode());
	}
}
