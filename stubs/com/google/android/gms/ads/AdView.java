/* Stand-in for Google Play services ads: the ad service is not rebuilt here; this view shows no ad. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout
{
	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/** Takes the request; no ad is fetched or shown. */
	public void loadAd(AdRequest request)
	{
	}
}
