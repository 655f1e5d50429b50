/*
 * Dismisses the dialog it is attached to and does nothing more, so unlike FinishOnDismissListener
 * it leaves the editor open.
 */
package com.Solrodor.Reflection.Photos;

import android.content.DialogInterface;

class EditorDismissListener implements DialogInterface.OnClickListener
{
  final EditorActivity editor;

  EditorDismissListener(EditorActivity editor)
  {
    this.editor = editor;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
