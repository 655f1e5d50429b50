package com.Solrodor.Reflection.Photos;

import android.view.View;

import com.Solrodor.Reflection.Photos.customComponents.HorizontalListView;

/**
 * Opens the shared list with gridMode 2, so item taps in ItemClickListener add pin stickers,
 * backed by stickerAdapter.
 */
class StickerTabListener implements View.OnClickListener {
	final EditorActivity editor;

	StickerTabListener(EditorActivity editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		// ScrollRestoreRunnable scrolls back to it later.
		editor.scrollOffset = editor.scrollView.getScrollX();

		editor.gridMode = 2;

		editor.closeButton.setImageResource(R.drawable.sticker_btn);
		editor.backgroundList = (HorizontalListView) editor
				.findViewById(R.id.bgListViewH);
		editor.backgroundList.setAdapter(editor.stickerAdapter);
		editor.showingBackgrounds = false;

		editor.saveButton.setVisibility(View.GONE);
		editor.shareButton.setVisibility(View.GONE);

		editor.backgroundsContainer.setVisibility(View.VISIBLE);

		editor.tracker.track(MainActivity.nextRequestCode());
	}
}
