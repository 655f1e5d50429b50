/*
 * Acts on the service picked in the share chooser. For an installed app it shows progress, saves
 * the image with saveImage(true), keeps the file in shareFile and passes it to shareImage with a
 * short service key and a single space as text. For a missing app it shows a non-cancelable alert
 * instead. The chooser is dismissed in every case, and the tracker is called only when no share
 * was started.
 */
package com.Solrodor.Reflection.Photos;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

class ShareChoiceListener implements DialogInterface.OnClickListener
{
  final ShareClickListener parent;
  
  ShareChoiceListener(ShareClickListener parent)
  {
    this.parent = parent;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // Stays true for a missing app or any index outside 0 to 2, so those outcomes are tracked like
    // a cancel.
    boolean cancelled = true;
    switch (which)
    {
      case 0:
        if (parent.editor.isFacebookInstalled(parent.editor))
        {
          cancelled = false;
          parent.editor.progressBar.setVisibility(View.VISIBLE);
          parent.editor.shareFile = parent.editor.saveImage(true);
          // The keys "facebook", "twi" and "insta" are what shareImage receives for indexes 0, 1
          // and 2.
          parent.editor.shareImage("facebook", parent.editor.shareFile, " ");
        }
        else
        {
          AlertDialog.Builder fbBuilder = new AlertDialog.Builder(parent.editor);
          fbBuilder.setMessage(parent.editor.getString(R.string.fb_not_installed)).setCancelable(false).setPositiveButton(R.string.ok, new FacebookDismissListener(this));
          AlertDialog fbDialog = fbBuilder.create();
          fbDialog.show();
        }
        break;
      case 1:
        if (parent.editor.hasTwitterApp(parent.editor))
        {
          cancelled = false;
          parent.editor.progressBar.setVisibility(View.VISIBLE);
          parent.editor.shareFile = parent.editor.saveImage(true);
          parent.editor.shareImage("twi", parent.editor.shareFile, " ");
        }
        else
        {
          AlertDialog.Builder twitterBuilder = new AlertDialog.Builder(parent.editor);
          twitterBuilder.setMessage(parent.editor.getString(R.string.twitter_not_installed)).setCancelable(false).setPositiveButton(R.string.ok, new TwitterDismissListener(this));
          AlertDialog twitterDialog = twitterBuilder.create();
          twitterDialog.show();
        }
        break;
      case 2:
        if (parent.editor.isInstagramInstalled(parent.editor))
        {
          cancelled = false;
          parent.editor.progressBar.setVisibility(View.VISIBLE);
          parent.editor.shareFile = parent.editor.saveImage(true);
          parent.editor.shareImage("insta", parent.editor.shareFile, " ");
        }
        else
        {
          AlertDialog.Builder instagramBuilder= new AlertDialog.Builder(parent.editor);
          instagramBuilder.setMessage(parent.editor.getString(R.string.instagram_not_installed)).setCancelable(false).setPositiveButton(R.string.ok, new InstagramDismissListener(this));
          AlertDialog twitterDialog = instagramBuilder.create();
          twitterDialog.show();
        }
        break;
    }
    // The chooser is dismissed after the branch, so any alert shown above stays up on its own.
    dialog.dismiss();
    // Each cancelled or failed pick takes the next value of the shared static counter, so no two
    // reports get the same code.
    if (cancelled) parent.editor.tracker.track(MainActivity.nextRequestCode());
  }
}
