/* Stand-in: the image loader library that the app calls under the names com.a.a.b.*; it hands on to
 * Universal Image Loader 1.9.5. Only the members the app calls are here. */
package com.a.a.b.a;

import com.a.a.b.g;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * A list's scroll listener that pauses loading while the list scrolls or flings.
 */
public class j extends PauseOnScrollListener
{
	public j(g loader, boolean pauseOnScroll, boolean pauseOnFling)
	{
		super(loader, pauseOnScroll, pauseOnFling);
	}
}
