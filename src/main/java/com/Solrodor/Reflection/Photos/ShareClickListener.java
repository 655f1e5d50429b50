/*
 * Opens the share chooser with Facebook, Twitter and Instagram in that order, matching the indexes
 * 0 to 2 that ShareChoiceListener switches on. The sorter's selection is cleared first, -1 leaves
 * no item preselected, and cancelling reports to the tracker.
 */
package com.Solrodor.Reflection.Photos;

import android.app.AlertDialog;
import android.view.View;

class ShareClickListener implements View.OnClickListener
{
  final EditorActivity editor;
  
  ShareClickListener(EditorActivity editor)
  {
    this.editor = editor;
  }

  @Override
  public void onClick(View v)
  {
    editor.photoSorter.clearSelection();
    AlertDialog.Builder shareBuilder = new AlertDialog.Builder(editor);
    CharSequence[] choices = new CharSequence[] {"Facebook", "Twitter", "Instagram"};
    shareBuilder.setSingleChoiceItems(choices, -1, new ShareChoiceListener(this));
    AlertDialog shareDialog = shareBuilder.create();
    shareDialog.setOnCancelListener(new ShareCancelListener(this));
    shareDialog.show();
  }
}
