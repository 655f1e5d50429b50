/*
 * When the share chooser is cancelled without a choice, reports a fresh code from
 * MainActivity.nextRequestCode to the editor's tracker.
 */
package com.Solrodor.Reflection.Photos;

import android.content.DialogInterface;

class ShareCancelListener implements DialogInterface.OnCancelListener
{
  final ShareClickListener parent;

  ShareCancelListener(ShareClickListener parent)
  {
    this.parent = parent;
  }
  
  @Override
  public void onCancel(DialogInterface dialog)
  {
    parent.editor.tracker.track(MainActivity.nextRequestCode());
  }
}
