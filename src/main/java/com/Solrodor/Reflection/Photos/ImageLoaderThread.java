package com.Solrodor.Reflection.Photos;

import android.os.Looper;

/**
 * Prepares a looper on this thread, but the posted work runs on the handler's own thread.
 */
class ImageLoaderThread extends Thread
{
  final CustomGalleryActivity activity;
  
  ImageLoaderThread(CustomGalleryActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    Looper.prepare();
    activity.handler.post(new ImageListUpdater(this));
    // Blocks for the rest of this thread's life.
    Looper.loop();
  }
}
