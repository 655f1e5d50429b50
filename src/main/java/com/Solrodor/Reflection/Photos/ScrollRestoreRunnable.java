package com.Solrodor.Reflection.Photos;

/**
 * Scrolls back to the pixel offset stored in scrollOffset. The vertical offset is always 0.
 */
class ScrollRestoreRunnable implements Runnable {
	final ShowListClickListener parent;

	ScrollRestoreRunnable(ShowListClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.editor.scrollView.scrollTo(parent.editor.scrollOffset, 0);
	}
}
