/*
 * Maps a file name to a file inside a per-app folder under the public Pictures directory, and
 * opens write streams on it. getOutputStream goes through getFile, so the folder is made before
 * every write.
 */
package com.Solrodor.Reflection.Photos.cache;

import android.content.Context;
import android.os.Environment;

import com.Solrodor.Reflection.Photos.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's pictures: files in a folder named for the app in external storage's Pictures
 * directory, made when missing.
 */
public class ImageFileSaver implements OutputFileStore
{
	final File folder;

	public ImageFileSaver(Context context)
	{
		folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				context.getString(R.string.app_name));
	}

	@Override
	public OutputStream getOutputStream(String name) throws FileNotFoundException
	{
		return new FileOutputStream(getFile(name));
	}

	@Override
	public File getFile(String name)
	{
		// The result of mkdirs is ignored; if the folder can't be made, opening the stream fails
		// with FileNotFoundException instead.
		folder.mkdirs();
		return new File(folder, name);
	}
}
