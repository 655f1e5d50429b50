/*
 * Launch screen with a gallery button and a camera button, each opening EditorActivity through its
 * own touch listener. onCreate records the external storage state, hides the three images and
 * wires the listeners. Title and button positions are computed only once the window gains focus,
 * when display size and view heights are known, and the images are shown then. The class also
 * holds a static request counter used when the editor reports share outcomes to the tracker, plus
 * a camera-feature check.
 */
package com.Solrodor.Reflection.Photos;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.Solrodor.Reflection.Photos.cache.AppTracker;

public class MainActivity extends Activity
{
  String              storageState;
  ImageView           titleImage, galleryImage, cameraImage;
  LinearLayout        bottomContainer;
  AppTracker          tracker;
  /**
   * Static and not reset anywhere in this class, so codes keep rising for the life of the process,
   * across activities.
   */
  public static int   requestCounter = 0;
  
  /**
   * Increments before returning, so the first call returns 1.
   */
  public static int nextRequestCode()
  {
    requestCounter++;
    return requestCounter;
  }
  
  @Override
  public void onBackPressed()
  {
    // The tracker is told about the exit before the default back handling finishes the activity.
    tracker.onExit();
    super.onBackPressed();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.main_activity);
    tracker = new AppTracker(this);
    storageState = Environment.getExternalStorageState();
    // Referencing the views
    titleImage = (ImageView) findViewById(R.id.titleI);
    // The images start invisible and are revealed in onWindowFocusChanged once they can be sized
    // and placed.
    titleImage.setVisibility(View.INVISIBLE);
    galleryImage = (ImageView) findViewById(R.id.galeryI);
    galleryImage.setVisibility(View.INVISIBLE);
    cameraImage = (ImageView) findViewById(R.id.cameraI);
    cameraImage.setVisibility(View.INVISIBLE);
    bottomContainer = (LinearLayout) findViewById(R.id.bottomContainerL);
    // Setting listeners
    galleryImage.setOnTouchListener(new GalleryButtonTouchListener(this));
    cameraImage.setOnTouchListener(new CameraButtonTouchListener(this));
  }
  
  @Override
  public void onWindowFocusChanged(boolean hasFocus)
  {
    if (hasFocus)
    {
      //Calculating button positions
      DisplayMetrics metrics = new DisplayMetrics();
      getWindowManager().getDefaultDisplay().getMetrics(metrics);
      float displayWidth = metrics.widthPixels, displayHeight = metrics.heightPixels;
      titleImage.setVisibility(View.VISIBLE);
      galleryImage.setVisibility(View.VISIBLE);
      cameraImage.setVisibility(View.VISIBLE);
      // The title keeps a 720:920 aspect at full screen width; e.g. a 1080 px wide screen gives
      // 1080/720*920 = 1380 px tall.
      int titleHeight = (int) ((displayWidth / 720) * 920);
      RelativeLayout.LayoutParams titleLP = new RelativeLayout.LayoutParams((int) displayWidth, (int) titleHeight);
      titleLP.addRule(RelativeLayout.ALIGN_PARENT_TOP, View.NO_ID);
      titleLP.addRule(RelativeLayout.CENTER_HORIZONTAL, View.NO_ID);
      titleImage.setLayoutParams(titleLP);
      // Centres the buttons in the space below the title by using half the remaining height minus
      // half a button height as the bottom margin; e.g. a 1920 px screen, a 1380 px title and a
      // 200 px button give 270 - 100 = 170. getHeight is 0 before layout, which is why this runs
      // on focus.
      int bottomMargins = (int) ((displayHeight - titleHeight) / 2) - galleryImage.getHeight()/2;
      RelativeLayout.LayoutParams bottomContainerLP = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
      bottomContainerLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, View.NO_ID);
      // A zero or negative margin, when the title leaves too little room, is skipped so the
      // container sits flush at the bottom.
      if (bottomMargins > 0) bottomContainerLP.setMargins(0, 0, 0, bottomMargins);
      bottomContainer.setLayoutParams(bottomContainerLP);
    }
    super.onWindowFocusChanged(hasFocus);
  }
  
  public static boolean hasCamera(Context context)
  {
    return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
  }
}
