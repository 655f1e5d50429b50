/*
 * Dismisses the dialog and then finishes the editor activity, so pressing the dialog's button also
 * closes the editor screen.
 */
package com.Solrodor.Reflection.Photos;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnClickListener
{
  final EditorActivity editor;

  FinishOnDismissListener(EditorActivity editor)
  {
    this.editor = editor;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    editor.finish();
  }
}
