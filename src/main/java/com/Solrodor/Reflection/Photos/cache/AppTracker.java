/*
 * Writes one info log line for each action code, and one when the session exits. Each line starts
 * with the simple class name of the context the tracker was built with.
 */
package com.Solrodor.Reflection.Photos.cache;

import android.content.Context;
import android.util.Log;

/**
 * Records the user's actions, each with the fresh code the caller takes from
 * MainActivity.nextRequestCode(), in the log under this class's tag.
 */
public class AppTracker
{
	/**
	 * All lines are logged under this tag.
	 */
	static final String TAG = "AppTracker";
	final Context context;

	public AppTracker(Context context)
	{
		this.context = context;
	}

	public void track(int code)
	{
		Log.i(TAG, context.getClass().getSimpleName() + " action " + code);
	}

	/**
	 * The end of the session, when the start screen is left.
	 */
	public void onExit()
	{
		Log.i(TAG, context.getClass().getSimpleName() + " exit");
	}
}
