/*
 * Swaps the gallery button image between pressed and normal on touch. On release it opens
 * EditorActivity with the "camera" extra set to false when external storage is mounted. Otherwise
 * it shows a non-cancelable alert that names the current storage state.
 */
package com.Solrodor.Reflection.Photos;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

class GalleryButtonTouchListener implements View.OnTouchListener
{
  final MainActivity activity;
  
  GalleryButtonTouchListener(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public boolean onTouch(View v, MotionEvent event)
  {
    switch (event.getAction())
    {
      case MotionEvent.ACTION_DOWN:
        activity.galleryImage.setImageResource(R.drawable.gallery_btnsel);
        break;
      case MotionEvent.ACTION_UP:
        activity.galleryImage.setImageResource(R.drawable.gallery_btn);
        // storageState is set in MainActivity.onCreate, so this compares the state captured then,
        // not the live one.
        if (activity.storageState.equals(Environment.MEDIA_MOUNTED))
        {
          Intent intent = new Intent(activity, EditorActivity.class);
          intent.putExtra("camera", false);
          activity.startActivity(intent);
        }
        else
        {
          AlertDialog.Builder builder = new AlertDialog.Builder(activity);
          // The raw state string is appended to the message, e.g. "removed" or "shared" from
          // Environment.
          builder.setMessage(activity.getString(R.string.external_storage_message) + activity.storageState).setCancelable(false).setPositiveButton(R.string.ok, new GalleryDialogDismissListener(this));
          AlertDialog alert = builder.create();
          alert.show();
        }
        break;
    }
    // Consuming every event keeps this listener receiving the ACTION_UP that follows ACTION_DOWN.
    return true;
  }
}
