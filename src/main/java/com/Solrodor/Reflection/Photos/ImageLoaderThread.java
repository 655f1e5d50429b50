package com.Solrodor.Reflection.Photos;

import android.os.Looper;

/**
 * Prepares a looper on this thread, but the posted work runs on the handler's own thread. The
 * looper is quit once the work is posted, so the thread ends.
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
    Looper.myLooper().quit();
  }
}
