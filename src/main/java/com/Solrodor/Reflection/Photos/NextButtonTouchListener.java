/*
 * Handles the finish button of multi-pick mode. On release with at least one item selected, it
 * copies the selected entries' paths and isOnSdCard flags into two parallel arrays. It returns
 * them as the "all_path" and "all_bolean" extras with RESULT_OK and closes the gallery; with
 * nothing selected it shows a short toast instead.
 */
package com.Solrodor.Reflection.Photos;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.Solrodor.Reflection.Photos.model.PhotoEntry;

import java.util.ArrayList;

class NextButtonTouchListener implements View.OnTouchListener
{
  final CustomGalleryActivity activity;
  
  NextButtonTouchListener(CustomGalleryActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public boolean onTouch(View v, MotionEvent event)
  {
    switch (event.getAction())
    {
      case (MotionEvent.ACTION_UP):
        if (activity.adapter.getSelectedCount() > 0)
        {
          ArrayList<PhotoEntry> selected = activity.adapter.getSelectedItems();
          String paths[] = new String[selected.size()];
          boolean onSdCard[] = new boolean[selected.size()];
          // Index i of both arrays describes the same photo, so a receiver has to read them
          // together.
          for (int i = 0; i < paths.length; i++)
          {
            paths[i] = selected.get(i).path;
            onSdCard[i] = selected.get(i).isOnSdCard;
          }
          Intent returningIntent = new Intent().putExtra("all_path", paths).putExtra("all_bolean", onSdCard);
          activity.setResult(Activity.RESULT_OK, returningIntent);
          activity.finish();
        }
        else Toast.makeText(activity, activity.getString(R.string.min_photo_alert), Toast.LENGTH_SHORT).show();
        break;
    }
    // Every event is consumed, though only ACTION_UP acts.
    return true;
  }
}
