/*
 * Fills the gallery adapter from loadImages and then updates the empty-state image, in that order,
 * on the thread of the handler it is posted to.
 */
package com.Solrodor.Reflection.Photos;

class ImageListUpdater implements Runnable
{
  final ImageLoaderThread thread;
  
  ImageListUpdater(ImageLoaderThread thread)
  {
    this.thread = thread;
  }
  
  @Override
  public void run()
  {
    thread.activity.adapter.setItems(thread.activity.loadImages());
    thread.activity.updateNoMediaVisibility();
  }
}
