/*
 * Shows a grid of device and bundled images to pick from, in a mode set by the launching intent's
 * action. "mirror.ACTION_MULTIPLE_PICK" shows the bottom bar and toggles selections, while
 * "mirror.ACTION_PICK" returns on the first tap. onCreate loads a banner ad when Play services are
 * available and finishes at once if there is no action. It then sets up the image loader before
 * the views, since initViews hands imageLoader to the adapter and scroll listener. The list itself
 * is built through a background thread that posts back to the handler created in initViews.
 */
package com.Solrodor.Reflection.Photos;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore.Images;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.Solrodor.Reflection.Photos.adapter.GalleryAdapter;
import com.Solrodor.Reflection.Photos.model.PhotoEntry;
import com.a.a.b.a.e;
import com.a.a.b.d_2;
import com.a.a.b.f_2;
import com.a.a.b.g;
import com.a.a.b.h;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.ArrayList;
import java.util.Collections;

public class CustomGalleryActivity extends Activity 
{
	GridView gridView;
	GalleryAdapter adapter;
	private g imageLoader;
	ImageView noMediaImage,nextButton;
	String action;
	AdView adView;
	Handler handler;
	/**
	 * Both listeners are built with the activity up front; initViews attaches only the one that
	 * matches the action.
	 */
	AdapterView.OnItemClickListener multiPickListener = new ImageItemClickListener(this);
	AdapterView.OnItemClickListener singlePickListener = new SingleSelectListener(this);
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_gallery);
		adView = (AdView) findViewById(R.id.adView);
		int isAvail=GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
		if(isAvail==ConnectionResult.SUCCESS)
		{
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		}
		action = getIntent().getAction();
		// Returning here also keeps initViews from calling equalsIgnoreCase on a null action.
		if (action == null) 
		{
			finish();
			return;
		}
		initImageLoader();
		initViews();
	}
	
	private void initImageLoader() 
	{
		// An exception from any step of building or applying the loader configuration is caught
		// and ignored, so onCreate still goes on to initViews.
		try 
		{
			f_2 conf = new f_2().a(R.drawable.loading).b(true).a(e.EXACTLY).a(Bitmap.Config.RGB_565);
			d_2 defaultOptions = conf.a();
			h config = new com.a.a.b.j(getBaseContext()).a(defaultOptions).a();
			imageLoader = g.a();
			imageLoader.a(config);
		}
		catch (Exception e) {}
	}
	
	private void initViews() 
	{
		handler =  new Handler();
		gridView = (GridView) findViewById(R.id.gridGallery);
		gridView.setFastScrollEnabled(true);
		adapter = new GalleryAdapter(getApplicationContext(), imageLoader);
		com.a.a.b.a.j listener = new com.a.a.b.a.j(imageLoader, true, true);
		gridView.setOnScrollListener(listener);
		// An action that matches neither string leaves the grid with no item click listener and
		// the bottom bar as the layout defines it.
		if (action.equalsIgnoreCase("mirror.ACTION_MULTIPLE_PICK")) 
		{
			findViewById(R.id.llBottomContainer).setVisibility(View.VISIBLE);
			gridView.setOnItemClickListener(multiPickListener);
			adapter.setShowSelection(true);
		} 
		else if (action.equalsIgnoreCase("mirror.ACTION_PICK")) 
		{
			findViewById(R.id.llBottomContainer).setVisibility(View.GONE);
			gridView.setOnItemClickListener(singlePickListener);
			adapter.setShowSelection(false);
		}
		
		gridView.setAdapter(adapter);
		noMediaImage = (ImageView) findViewById(R.id.imgNoMedia);
		nextButton = (ImageView) findViewById(R.id.nextI);
		nextButton.setOnTouchListener(new NextButtonTouchListener(this));
		 // The thread posts the list building to handler, which was created here on the main
		 // thread, so loadImages and setItems run there after onCreate returns.
		 new ImageLoaderThread(this).start();
	}
	
	/**
	 * Called right after the adapter gets its items, so the empty-state image matches the loaded
	 * list.
	 */
	final void updateNoMediaVisibility() 
	{
		if (adapter.isEmpty()) noMediaImage.setVisibility(View.VISIBLE);
		else noMediaImage.setVisibility(View.GONE);
	}

	/**
	 * Builds the list from media store rows in ascending _ID order, then appends the customImages
	 * array entries marked as not on the SD card. Reversing at the end puts the bundled entries
	 * first, in reverse array order, followed by the newest media rows. For example, media ids 1,2
	 * and bundled A,B give B, A, 2, 1.
	 */
	final ArrayList loadImages() 
	{
		ArrayList temp = new ArrayList();
		try 
		{
			String[] projection = { Images.Media.DATA, Images.Media._ID };
			Cursor cursor = managedQuery(Images.Media.EXTERNAL_CONTENT_URI,projection, null, null, Images.Media._ID);

			// A null or empty cursor skips only the media rows; the bundled images are still
			// added.
			if (cursor != null && cursor.getCount() > 0) 
			{
				while (cursor.moveToNext()) 
				{
					PhotoEntry photo = new PhotoEntry();
					photo.path = cursor.getString(cursor.getColumnIndex(Images.Media.DATA));
					// Skip files inside hidden folders
					if (!photo.path.contains("/."))
						temp.add(photo);
				}
			}
			
			String [] arr= getResources().getStringArray(R.array.customImages);
			for(int i=0;i<arr.length;i++)
			{
				PhotoEntry photo = new PhotoEntry();
				photo.path = arr[i];
				photo.isOnSdCard = false;
				temp.add(photo);
			}
			
		}
		catch (Exception e) 
		{
			// On a failure in either part, the entries added so far are still reversed and
			// returned.
			e.printStackTrace();
		}
		Collections.reverse(temp);
		return temp;
	}
}
