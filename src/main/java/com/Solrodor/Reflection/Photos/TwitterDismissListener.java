/*
 * Closes the Twitter-not-installed alert; the chooser has already been dismissed and the failed
 * pick tracked before this OK can be pressed.
 */
package com.Solrodor.Reflection.Photos;

import android.content.DialogInterface;

class TwitterDismissListener implements DialogInterface.OnClickListener
{
  final ShareChoiceListener parent;

  TwitterDismissListener(ShareChoiceListener parent)
  {
    this.parent = parent;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
