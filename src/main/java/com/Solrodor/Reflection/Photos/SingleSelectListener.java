/*
 * In single-pick mode the first tap ends the gallery: the tapped entry's path and isOnSdCard flag
 * go back as the "single_path" and "single_isOnSdCard" extras with RESULT_OK, and the activity
 * finishes.
 */
package com.Solrodor.Reflection.Photos;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.Solrodor.Reflection.Photos.model.PhotoEntry;

class SingleSelectListener implements AdapterView.OnItemClickListener
{
  final CustomGalleryActivity activity;
  
  SingleSelectListener(CustomGalleryActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> l, View v, int position, long id)
  {
    PhotoEntry photo = activity.adapter.getPhoto(position);
    Intent returningIntent = new Intent().putExtra("single_path", photo.path).putExtra("single_isOnSdCard", photo.isOnSdCard);
    activity.setResult(Activity.RESULT_OK, returningIntent);
    activity.finish();
  }
}
