/*
 * Runs one editor change off the main thread. It either recomputes the collage size for a chosen
 * layout and rebuilds the cell grid, or sets backgroundBitmap by applying a chosen filter to
 * originalBitmap. The first argument picks the kind of change and comes back as the result.
 * onPostExecute, on the main thread, then refreshes cell images after a filter or re-adds group
 * views otherwise, and finally shows the layout and hides the progress bar.
 */
package com.Solrodor.Reflection.Photos;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import cn.Ragnarok.a;
import com.Solrodor.Reflection.Photos.cache.ImageFilters;

class EffectTask extends AsyncTask<Integer, Integer, Integer>
{
  final EditorActivity editor;
  EffectTask(EditorActivity editor)
  {
    this.editor = editor;
  }
  
  @Override
  protected Integer doInBackground(Integer... params)
  {
    return applyEffect(params);
  }
  
  @Override
  protected void onPostExecute(Integer state)
  {
    updateViews(state);
  }
  
  // arguments[0]: 1 = change layout, 2 = change filter; arguments[1]: selected index
  Integer applyEffect(Integer[] arguments)
  {
    // Starts at 1:1 and is used only by the layout branch.
    int width = 1;
    int height = 1;
    // With any other argument count nothing is changed, though arguments[0] is still returned, so
    // an empty array makes that final read throw ArrayIndexOutOfBoundsException.
    if (arguments.length == 2)
    {
      if (arguments[0] == 1)
      {
        if (isCancelled()) return 0;
        // Cases 0 to 4 are width:height ratios with no padding, and cases 5 to 8 are taller ratios
        // with padding 20, which is later scaled by density.
        switch (arguments[1])
        {
          case 0:
            width = 1;
            height = 1;
            editor.padding = 0;
            break;
          case 1:
            width = 4;
            height = 3;
            editor.padding = 0;
            break;
          case 2:
            width = 3;
            height = 2;
            editor.padding = 0;
            break;
          case 3:
            width = 5;
            height = 3;
            editor.padding = 0;
            break;
          case 4:
            width = 2;
            height = 1;
            editor.padding = 0;
            break;
          case 5:
            width = 3;
            height = 4;
            editor.padding = 20;
            break;
          case 6:
            width = 2;
            height = 3;
            editor.padding = 20;
            break;
          case 7:
            width = 3;
            height = 5;
            editor.padding = 20;
            break;
          case 8:
            width = 1;
            height = 2;
            editor.padding = 20;
            break;
          default:
            width = 0;
            height = 0;
            break;
        }
        // Width is the screen width minus the padding in pixels, rounded; e.g. padding 20 at
        // density 2.0 removes 40 px, so a 1080 px screen gives 1040, and case 5 (3:4) then gives a
        // height of 1040*4/3 = 1386.
        editor.viewWidth = editor.displayMetrics.widthPixels - (int) ((editor.padding * editor.density) + 0.5f);
        editor.viewHeight = (editor.viewWidth * height) / width;
        // If that height exceeds the container height less padding, height is clamped and width
        // recomputed from the ratio; e.g. a 1200 px container with 40 px padding caps 1386 at
        // 1160, and width becomes 1160*3/4 = 870.
        if (editor.viewHeight > editor.mainContainer.getHeight() - (int) ((editor.padding * editor.density) + 0.5f))
        {
          editor.viewHeight = editor.mainContainer.getHeight() - (int) ((editor.padding * editor.density) + 0.5f);
          editor.viewWidth = (editor.viewHeight * width) / height;
        }
        // The cancellation checks return 0, but AsyncTask calls onCancelled rather than
        // onPostExecute for a cancelled task, so updateViews does not see that 0.
        if (isCancelled()) return 0;
        editor.buildCellGrid();
        if (isCancelled()) return 0;
      }
      else if (arguments[0] == 2)
      {
        // The index is compared with the number_of_filter string parsed as an integer; indexes
        // above it, and any with no case, get originalBitmap unfiltered through
        // Bitmap.createBitmap.
        if (arguments[1] <= Integer.valueOf(editor.getString(R.string.number_of_filter)))
        {
          switch (arguments[1])
          {
            case 0:
              editor.backgroundBitmap = Bitmap.createBitmap(editor.originalBitmap);
              break;
            case 1:
              editor.backgroundBitmap = ImageFilters.toGrayscale(editor.originalBitmap);
              break;
            case 2:
              editor.backgroundBitmap = ImageFilters.sharpen(editor.originalBitmap, 80d);
              break;
            case 3:
              editor.backgroundBitmap = a.a(editor.originalBitmap, 17);
              break;
            case 4:
              editor.backgroundBitmap = ImageFilters.applyNoise(editor.originalBitmap);
              break;
            case 5:
              editor.backgroundBitmap = ImageFilters.invert(editor.originalBitmap);
              break;
            case 6:
              editor.backgroundBitmap = ImageFilters.adjustGamma(editor.originalBitmap, 0.5d, 0.5d, 0.5d);
              break;
            case 7:
              editor.backgroundBitmap = ImageFilters.scaleChannels(editor.originalBitmap, 0.6d, 0.6d, 0.6d);
              break;
            case 8:
              editor.backgroundBitmap = ImageFilters.reduceColorDepth(editor.originalBitmap, 5);
              break;
            case 9:
              // Cases 9 to 13 differ only in the color resource passed for shading, read on this
              // background thread.
              editor.backgroundBitmap = ImageFilters.applyShading(editor.originalBitmap, editor.getResources().getColor(R.color.Beige));
              break;
            case 10:
              editor.backgroundBitmap = ImageFilters.applyShading(editor.originalBitmap, editor.getResources().getColor(R.color.Bisque));
              break;
            case 11:
              editor.backgroundBitmap = ImageFilters.applyShading(editor.originalBitmap, editor.getResources().getColor(R.color.DarkSeaGreen));
              break;
            case 12:
              editor.backgroundBitmap = ImageFilters.applyShading(editor.originalBitmap, editor.getResources().getColor(R.color.BurlyWood));
              break;
            case 13:
              editor.backgroundBitmap = ImageFilters.applyShading(editor.originalBitmap, editor.getResources().getColor(R.color.DarkKhaki));
              break;
            case 14:
              editor.backgroundBitmap = ImageFilters.boostChannel(editor.originalBitmap, 2, 0.5f);
              break;
            case 15:
              editor.backgroundBitmap = ImageFilters.adjustBrightness(editor.originalBitmap, 50);
              break;
            case 16:
              editor.backgroundBitmap = ImageFilters.boostChannel(editor.originalBitmap, 3, 6.7f);
              break;
            case 17:
              editor.backgroundBitmap = ImageFilters.applyToning(editor.originalBitmap, 1, 100d, 80d, 200d);
              break;
            case 18:
              editor.backgroundBitmap = ImageFilters.emboss(editor.originalBitmap);
              break;
            case 19:
              editor.backgroundBitmap = ImageFilters.engrave(editor.originalBitmap);
              break;
            case 20:
              editor.backgroundBitmap = a.a(editor.originalBitmap, 7);
              break;
            default:
              editor.backgroundBitmap = Bitmap.createBitmap(editor.originalBitmap);
          }
        }
        else editor.backgroundBitmap = Bitmap.createBitmap(editor.originalBitmap);
      }
    }
    // Returning the change kind lets onPostExecute tell a filter (2) from a layout change.
    return arguments[0];
  }
  
  void updateViews(Integer updateCode)
  {
    // Only code 2 keeps the existing views and refreshes their images; any other code, including
    // 1, rebuilds the group views.
    if (updateCode == 2) editor.refreshCellImages();
    else editor.addGroupViews();
    // These visibility changes are safe to make here because onPostExecute runs on the main
    // thread.
    editor.mainLayout.setVisibility(View.VISIBLE);
    editor.photoSorter.setVisibility(View.VISIBLE);
    editor.progressBar.setVisibility(View.INVISIBLE);
  }
}
