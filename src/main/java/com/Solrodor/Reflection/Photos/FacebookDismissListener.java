/*
 * Closes the Facebook-not-installed alert; the chooser has already been dismissed and the failed
 * pick tracked before this OK can be pressed.
 */
package com.Solrodor.Reflection.Photos;

import android.content.DialogInterface;

class FacebookDismissListener implements DialogInterface.OnClickListener
{
  final ShareChoiceListener parent;

  FacebookDismissListener(ShareChoiceListener parent)
  {
    this.parent = parent;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
