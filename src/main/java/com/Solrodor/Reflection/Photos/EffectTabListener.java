package com.Solrodor.Reflection.Photos;

import android.view.View;

import com.Solrodor.Reflection.Photos.customComponents.HorizontalListView;

/**
 * Opens the shared list with gridMode 3, which ItemClickListener treats as filters and textures,
 * backed by effectAdapter.
 */
class EffectTabListener implements View.OnClickListener {
	final EditorActivity editor;

	EffectTabListener(EditorActivity editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		// ScrollRestoreRunnable scrolls back to it.
		editor.scrollOffset = editor.scrollView.getScrollX();
		editor.gridMode = 3;
		editor.closeButton.setImageResource(R.drawable.effect_btn);
		editor.backgroundList = (HorizontalListView) editor
				.findViewById(R.id.bgListViewH);
		editor.backgroundList.setAdapter(editor.effectAdapter);
		editor.showingBackgrounds = false;
		editor.saveButton.setVisibility(View.GONE);
		editor.shareButton.setVisibility(View.GONE);
		editor.backgroundsContainer.setVisibility(View.VISIBLE);
	}
}
