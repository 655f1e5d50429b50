package com.Solrodor.Reflection.Photos;

/**
 * Scrolls horizontally to the pixel offset stored in scrollOffset, with y fixed at 0.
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
    editor.scrollView.scrollTo(editor.scrollOffset, 0);
  }
}
