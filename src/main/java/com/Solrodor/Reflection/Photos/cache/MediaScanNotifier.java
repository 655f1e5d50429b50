/*
 * All the work is in the constructor: building an instance starts a scan of the file's absolute
 * path, with no MIME type and no completion callback.
 */
package com.Solrodor.Reflection.Photos.cache;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Asks the media scanner to scan one file, so that a written picture shows in the device's
 * gallery and a deleted one leaves it.
 */
public class MediaScanNotifier
{
	public MediaScanNotifier(Context context, File file)
	{
		MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() }, null, null);
	}
}
