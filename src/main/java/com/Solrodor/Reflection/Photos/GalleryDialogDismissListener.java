/*
 * Dismisses the storage alert raised by the gallery button; since that alert is non-cancelable,
 * its OK button rather than the back key is what closes it.
 */
package com.Solrodor.Reflection.Photos;

import android.content.DialogInterface;

class GalleryDialogDismissListener implements DialogInterface.OnClickListener
{
  final GalleryButtonTouchListener parent;
  
  GalleryDialogDismissListener(GalleryButtonTouchListener parent)
  {
    this.parent = parent;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
