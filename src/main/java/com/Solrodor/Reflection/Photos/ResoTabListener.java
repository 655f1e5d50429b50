package com.Solrodor.Reflection.Photos;

import android.view.View;

import com.Solrodor.Reflection.Photos.customComponents.HorizontalListView;

/**
 * Opens the shared list with gridMode 1, so item taps start an EffectTask of type 1, backed by
 * resolutionAdapter.
 */
class ResoTabListener implements View.OnClickListener {
	final EditorActivity editor;

	ResoTabListener(EditorActivity editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		// ScrollRestoreRunnable scrolls back to it later.
		editor.scrollOffset = editor.scrollView.getScrollX();
		editor.gridMode = 1;
		editor.closeButton.setImageResource(R.drawable.reso_btn);
		editor.backgroundList = (HorizontalListView) editor
				.findViewById(R.id.bgListViewH);
		editor.backgroundList.setAdapter(editor.resolutionAdapter);
		editor.showingBackgrounds = false;

		editor.saveButton.setVisibility(View.GONE);
		editor.shareButton.setVisibility(View.GONE);

		editor.backgroundsContainer.setVisibility(View.VISIBLE);

		editor.tracker.track(MainActivity.nextRequestCode());
	}
}
