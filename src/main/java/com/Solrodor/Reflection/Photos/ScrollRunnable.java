package com.Solrodor.Reflection.Photos;

/**
 * selectedIndex is used directly as the horizontal scroll position in pixels, with y fixed at 0.
 */
class ScrollRunnable implements Runnable
{
  final EditorActivity editor;

  ScrollRunnable(EditorActivity editor)
  {
    this.editor = editor;
  }
  
  @Override
  public void run()
  {
    editor.scrollView.scrollTo(editor.selectedIndex, 0);
  }
}
