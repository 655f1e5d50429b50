/*
 * Backs a photo grid with PhotoEntry items and lets the user mark up to six of them. setItems
 * replaces the list, and getView binds each row through a ViewHolder stored as its tag.
 * toggleSelection flips an entry's selected flag, keeps selectedCount in step and updates that
 * row's mark. getSelectedItems then collects the marked entries in list order.
 */
package com.Solrodor.Reflection.Photos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.Solrodor.Reflection.Photos.MainActivity;
import com.Solrodor.Reflection.Photos.R;
import com.Solrodor.Reflection.Photos.model.PhotoEntry;
import com.Solrodor.Reflection.Photos.cache.AppTracker;
import com.a.a.b.g;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {
	private ArrayList items = new ArrayList();
	private LayoutInflater inflater;
	private Context context;
	private boolean showSelection;

	/**
	 * Number of entries whose selected flag is true, kept in step only by toggleSelection.
	 */
	int selectedCount = 0 ;
	
	g imageLoader; 
	AppTracker tracker;

	public GalleryAdapter(Context context, g imageLoader) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		tracker = new AppTracker(this.context);
		this.imageLoader = imageLoader ;
	}

	public int getSelectedCount()
	{
		return selectedCount ;
	}
	
	public PhotoEntry getPhoto(int position) {
		return ((PhotoEntry) items.get(position));
	}

	/**
	 * v must be a row from getView, since its tag is read as a ViewHolder, and position must be
	 * valid in items.
	 */
	public void toggleSelection(View v, int position)
	{
		tracker.track(MainActivity.nextRequestCode()) ;
		
		if (getPhoto(position).selected) {
			getPhoto(position).selected = false;
			selectedCount-- ;
		} else {
			// At most six photos can be selected
			if (selectedCount < 6) {
				getPhoto(position).selected = true ;
				selectedCount ++ ;
			} else  
				Toast.makeText(context, context.getString(R.string.max_photo_alert), Toast.LENGTH_SHORT).show()	;
			
		}

		((ViewHolder) v.getTag()).selectedMark
		.setSelected(getPhoto(position).selected);
	}
	
	public void setItems(ArrayList data) {
		try {
			// Copies into the existing list rather than keeping data itself; an exception is
			// printed and the adapter is still notified.
			items.clear();
			items.addAll(data);
		} catch (Exception e) {
			e.printStackTrace();
		}

		notifyDataSetChanged();
	}

	public void setShowSelection(boolean show) {
		showSelection = show;
	}

	public ArrayList getSelectedItems() {
		ArrayList result = new ArrayList();
		for (int i = 0; i < items.size(); i++) {
			if (getPhoto(i).selected) {
				result.add(getPhoto(i));
			}
		}

		return result;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return getPhoto(i);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder = null;

		if (view == null) {
			view = inflater.inflate(R.layout.custom_gallery_item, null);
			holder = new ViewHolder(this);
			holder.thumbnail = (ImageView) view.findViewById(R.id.imgQueue);
			holder.selectedMark = (ImageView) view.findViewById(R.id.imgQueueMultiSelected);
			
			// The mark's visibility is set only when a row is first inflated; recycled rows keep
			// what they were created with.
			if (showSelection)
				holder.selectedMark
						.setVisibility(View.VISIBLE);
			else
				holder.selectedMark
						.setVisibility(View.GONE);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.thumbnail.setTag(position);
		try {
 
			if (getPhoto(position).isOnSdCard) {
				imageLoader.a("file://" + getPhoto(position).path,
						holder.thumbnail, new FileLoadListener(this, holder)); 
			} else {
				imageLoader.a("assets://" + getPhoto(position).path,
						holder.thumbnail, new AssetLoadListener(this, holder)); 
			}
			
			if (showSelection)
				holder.selectedMark
						.setSelected(getPhoto(position).selected);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}
}
