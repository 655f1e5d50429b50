package com.Solrodor.Reflection.Photos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.Solrodor.Reflection.Photos.R;
import com.a.a.b.d_2;
import com.a.a.b.f_2;
import com.a.a.b.g;
import com.a.a.b.h;
import com.a.a.b.j;

public class ResourceAdapter extends BaseAdapter {
	
	Context context;
	int mode = 0;
	
	h config;
	d_2 imageOptions;
	g imageLoader;
	
	/**
	 * Builds config with j and imageOptions with f_2, hands config to g.a().a, and keeps g.a() as
	 * imageLoader.
	 */
	public ResourceAdapter(Context con, int mode) {
		
		this.context = con;
		this.mode = mode;
		
		config = new j(context).a();
		
		imageOptions = new f_2()
	.a(false)
	.b(false)
	.c(true)
	.a() ;
		
		g.a().a(config) ;
		
		imageLoader = g.a() ;
	}
	
	
	public int getCount() {
		// Item counts per mode are number_of_pins pins, 18 modes and 9 resos; mode 3 has filters
		// plus textures plus one, e.g. 10 filters and 5 textures give 16. Any other mode gives 0.
		return mode == 2 ? Integer.valueOf(context.getString(R.string.number_of_pins)) : mode == 0 ? 18 : mode == 1 ? 9 : mode == 3 ? Integer.valueOf(context.getString(R.string.number_of_filter)) + 1 + Integer.valueOf(context.getString(R.string.number_of_texture)) : 0;
	}

  
	public Object getItem(int pos) {
		return null;
	}

   
	public long getItemId(int pos) {
		return 0;
	}

   // Inflates a new item layout for each position and loads its drawable
	public View getView(int position, View convertView, ViewGroup parent) {
		View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_listview_item, null);
	    ImageView imageView = (ImageView)layout.findViewById(R.id.imageI);
	    
	    if (mode == 2) {
	    	// Sticker
	    	String pinID = "pin" + String.valueOf(position + 1);
	    	int resId = context.getResources().getIdentifier(pinID, "drawable", context.getPackageName());
	    	// getIdentifier returns 0 for a missing name, so a position without a drawable leaves
	    	// the image empty.
	    	if (resId > 0)
	    		imageLoader.a("drawable://"+resId, imageView, imageOptions);
	    } else
	    if (mode == 0) {
	    	// Mode Background
	    	String modeID = "mode" + String.valueOf(position + 1);
	    	int resId = context.getResources().getIdentifier(modeID, "drawable", context.getPackageName());
	    	if (resId > 0)
	    		imageLoader.a("drawable://"+resId, imageView, imageOptions);
	    } else
	    if (mode == 1) {
	    	String resoID = "reso" + String.valueOf(position + 1);
	    	int resId = context.getResources().getIdentifier(resoID, "drawable", context.getPackageName());
	    	if (resId > 0)
	    		imageLoader.a("drawable://"+resId, imageView, imageOptions);
	    } else
	    if (mode == 3) {
	    	// Filters followed by textures; position 0 is "no texture"
	    	int resId ;
	    	if (position > 0){
	    		// With 10 filters, positions 1 to 10 map to filter1 to filter10, and position 12
	    		// maps to texture2.
	    		if (position <= Integer.valueOf(context.getString(R.string.number_of_filter))) {
	    			// Filter
	    			String filterID = "filter" + String.valueOf(position) ;
	    			resId = context.getResources().getIdentifier(filterID, "drawable", context.getPackageName());
	    		} else {
	    			// Texture
	    			String textureID = "texture" + String.valueOf(position - Integer.valueOf(context.getString(R.string.number_of_filter))) ;
	    			resId = context.getResources().getIdentifier(textureID, "drawable", context.getPackageName());
	    		}
	    		
	    	}else
	    		resId = context.getResources().getIdentifier("no_texture", "drawable", context.getPackageName());
	    	
	    	if (resId > 0 )
	    		imageLoader.a("drawable://"+resId, imageView, imageOptions);
	    } 
	    
	    return layout ;
	}
}
