/*
 * Swaps the main screen's camera button image between pressed and normal on touch down and up. On
 * release it opens EditorActivity with the "camera" extra set to true. When the device reports no
 * camera feature, it instead shows a non-cancelable alert whose OK button only closes it.
 */
package com.Solrodor.Reflection.Photos;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class CameraButtonTouchListener implements View.OnTouchListener
{
  final MainActivity activity;
  
  CameraButtonTouchListener(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public boolean onTouch(View v, MotionEvent event)
  {
    switch (event.getAction())
    {
      case MotionEvent.ACTION_DOWN:
        activity.cameraImage.setImageResource(R.drawable.camera_btnsel); 
        break;
      case MotionEvent.ACTION_UP:
        // The normal image is restored before branching, so the pressed look is cleared on every
        // release path.
        activity.cameraImage.setImageResource(R.drawable.camera_btn);
        if(MainActivity.hasCamera(activity))
        {
          Intent intent = new Intent(activity, EditorActivity.class);
          intent.putExtra("camera", true);
          activity.startActivity(intent);
        }
        else
        {
          AlertDialog.Builder builder = new AlertDialog.Builder(activity);
          builder.setMessage(activity.getString(R.string.noCamera)).setCancelable(false).setPositiveButton(R.string.ok, new CameraDialogDismissListener(this));
          AlertDialog alert = builder.create();
          alert.show();
        }
        break;
    }
    // Returning true consumes every event, which is what keeps the ACTION_UP that follows an
    // ACTION_DOWN coming to this listener.
    return true;
  }
}
