/*
 * When run, selects item 0 of the editor's background list and does nothing else.
 */
package com.Solrodor.Reflection.Photos;

class ProgressRunnable implements Runnable
{
  final EditorActivity editor;
  
  ProgressRunnable(EditorActivity editor)
  {
    this.editor = editor;
  }

  @Override
  public void run()
  {
    editor.backgroundList.selectItem(0);
  }
}
