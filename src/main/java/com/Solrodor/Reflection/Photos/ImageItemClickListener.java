/*
 * Used only in multi-pick mode: each tap passes the tapped view and its position to the adapter to
 * flip that item's selection, and nothing else happens.
 */
package com.Solrodor.Reflection.Photos;

import android.view.View;
import android.widget.AdapterView;

class ImageItemClickListener implements AdapterView.OnItemClickListener
{
  final CustomGalleryActivity activity;
  
  ImageItemClickListener(CustomGalleryActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> l, View v, int position, long id)
  {
    activity.adapter.toggleSelection(v, position);
  }
}
