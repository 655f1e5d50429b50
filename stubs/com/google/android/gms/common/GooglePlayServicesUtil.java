/* Stand-in for Google Play services: always answers that the services are available, so the app's
 * own ad requests run (the ad view stand-in shows no ad). */
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil
{
	public static int isGooglePlayServicesAvailable(Context context)
	{
		return ConnectionResult.SUCCESS;
	}
}
