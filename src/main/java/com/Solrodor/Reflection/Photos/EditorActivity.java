/*
 * Runs the photo editor screen: it gets one image from a picker or the camera, decodes it into
 * originalBitmap, and draws a working copy of it into a grid of PhotoTileView cells inside
 * mainLayout. onCreate wires up the views and listeners, builds every grid arrangement with
 * buildCellGrid, then starts the picker or the camera. onActivityResult decodes the returned
 * image, and startBackgroundLoad copies it and launches an EffectTask. The groups list and
 * currentGroupIndex are shared by addGroupViews, refreshCellImages and the touch callbacks, so
 * buildCellGrid must run before any of them. saveImage snapshots saveLayout into a JPEG,
 * shareImage hands that file to matching apps, and onDestroy recycles the bitmaps still held.
 */
package com.Solrodor.Reflection.Photos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.Solrodor.Reflection.Photos.adapter.ResourceAdapter;
import com.Solrodor.Reflection.Photos.cache.AppTracker;
import com.Solrodor.Reflection.Photos.cache.BitmapDecoder;
import com.Solrodor.Reflection.Photos.cache.ImageFileSaver;
import com.Solrodor.Reflection.Photos.cache.ImageOrientationFixer;
import com.Solrodor.Reflection.Photos.cache.MediaScanNotifier;
import com.Solrodor.Reflection.Photos.cache.OutputFileStore;
import com.Solrodor.Reflection.Photos.customComponents.HorizontalListView;
import com.Solrodor.Reflection.Photos.customComponents.PhotoDragListener;
import com.Solrodor.Reflection.Photos.customComponents.PhotoEventListener;
import com.Solrodor.Reflection.Photos.customComponents.PhotoSortrView;
import com.Solrodor.Reflection.Photos.customComponents.PhotoTileView;
import com.Solrodor.Reflection.Photos.model.PhotoCell;
import com.Solrodor.Reflection.Photos.model.PhotoCellGroup;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EditorActivity extends Activity implements
		PhotoEventListener, PhotoDragListener
{
	/**
	 * Hidden in onActivityResult when the share chooser returns and a shareFile was set.
	 */
	ProgressBar progressBar;
	/**
	 * Request code for the picker started in onCreate; onActivityResult compares against it. It
	 * differs from cameraRequestCode (0), the share code 100 and the wallpaper code 555, so each
	 * result reaches exactly one branch.
	 */
	private static int pickRequestCode = 1;
	private static int cameraRequestCode = 0;
	/**
	 * The decoded source image, bounded by the screen width in both directions.
	 * startBackgroundLoad copies it into backgroundBitmap on each call, and onDestroy recycles it.
	 */
	Bitmap originalBitmap;
	/**
	 * The working copy that addGroupViews and refreshCellImages draw into every cell of the
	 * current group, sized from each cell's layout params.
	 */
	Bitmap backgroundBitmap;
	/**
	 * Starts as the display density and is scaled by 2 on screens with a diagonal over 9 inches,
	 * or by 1.5 over 6 inches (see onCreate).
	 */
	float density;
	/**
	 * Path of the image to decode. It comes from the picker's "single_path" extra, or, in the
	 * camera case, it is set in onCreate to the camera output file so the camera branch of
	 * onActivityResult can decode that same file.
	 */
	String imagePath;
	AdView adView;
	/**
	 * Snapshot made by saveImage. It is recycled right after a successful write; if writing
	 * throws, it stays set until onDestroy recycles it.
	 */
	Bitmap saveBitmap;
	WallpaperManager wallpaperManager;
	/**
	 * Last coordinates reported by onPhotoPressed or onPhotoReleased.
	 */
	public float touchX, touchY;
	/**
	 * Set only in the camera branch of onCreate and read in the camera branch of onActivityResult.
	 * saveImage uses its own local store of the same name, so it never reads this field.
	 */
	OutputFileStore outputFileStore;
	/**
	 * Four ResourceAdapter instances that differ only in their integer argument (2, 0, 1 and 3).
	 * stickerAdapter is the first adapter given to backgroundList.
	 */
	BaseAdapter stickerAdapter;
	BaseAdapter modeAdapter;
	BaseAdapter resolutionAdapter;
	BaseAdapter effectAdapter;
	RelativeLayout mainLayout;
	RelativeLayout mainContainer;
	DisplayMetrics displayMetrics;
	/**
	 * Scratch references while buildCellGrid runs; afterwards they hold the last group and the
	 * last cell it built.
	 */
	PhotoCellGroup currentGroup;
	PhotoCell currentCell;
	PhotoSortrView photoSorter;
	RelativeLayout saveLayout;
	ImageView saveButton;
	/**
	 * Deleted and rescanned when the share chooser (request 100) returns.
	 */
	File shareFile;
	ImageView shareButton, closeButton;
	ImageView removeButton, pinsButton, modeButton, resolutionButton, effectButton;
	AppTracker tracker;
	HorizontalScrollView scrollView;
	RelativeLayout backgroundsContainer;
	HorizontalListView backgroundList;
	/**
	 * groupIdCounter and cellIdCounter are never reset, so a second buildCellGrid call continues
	 * numbering from where the first stopped and gives every cell a new id.
	 */
	int cellIndex = 0, 
			groupIdCounter = 0, cellIdCounter = 100001;
    /**
     * Raw list of PhotoCellGroup objects, cast at each use. buildCellGrid fills it with 18 groups,
     * so valid indices run from 0 to 17.
     */
    ArrayList groups = new ArrayList();
    /**
     * Index of the group shown and handled by addGroupViews, refreshCellImages and the touch
     * callbacks; it must lie within groups or get throws.
     */
    int currentGroupIndex = 0;
    int gridMode = 1;
    int scrollOffset = 0;
    /**
     * onBackPressed reads it. When true, Back leaves the editor (asking first unless imageSaved);
     * when false, Back sets it true and shows the edit controls instead.
     */
    boolean showingBackgrounds = true;
    int viewWidth = 0, viewHeight = 0;
    int padding = 20;
    /**
     * When true, Back finishes without the exit dialog.
     */
    boolean imageSaved = false;
    /**
     * Name of the camera output file in the ImageFileSaver store. The leading dot names a hidden
     * file on Unix-like file systems.
     */
    String cameraFileName = ".savecamera.jpg";
    /**
     * Kept so that a new startBackgroundLoad can cancel the task still running from the previous
     * call.
     */
    EffectTask loadTask;

	/**
	 * Renders a view into a new Bitmap through its drawing cache and returns it, or null when the
	 * cache cannot be built.
	 */
	Bitmap captureView(final View view)
	{
		Bitmap image = null;
		// Clearing focus and the pressed state keeps those drawable states out of the snapshot.
		view.clearFocus();
		view.setPressed(false);
		// getDrawingCache returns null for a view marked as will-not-cache, so caching is switched
		// on here and the old flag is kept for the restore below.
		final boolean willNotCache = view.willNotCacheDrawing();
		view.setWillNotCacheDrawing(false);
		// Zero is transparent, so the cache is built without a solid background fill; the old
		// color is kept for the restore.
		final int color = view.getDrawingCacheBackgroundColor();
		view.setDrawingCacheBackgroundColor(0);
		// A cache that already exists was built with the old non-zero color, so it is destroyed to
		// force a rebuild with the transparent one.
		if (color != 0)
		{
			view.destroyDrawingCache();
		}
		view.buildDrawingCache();
		Bitmap cacheBitmap = view.getDrawingCache();
		// The cache can be null, for example before the view has been laid out, and the method
		// then returns null.
		if (cacheBitmap != null)
		{
			// The snapshot is taken before destroyDrawingCache releases the cache.
			image = Bitmap.createBitmap(cacheBitmap);

			// Restore the view
			view.destroyDrawingCache();
			view.setWillNotCacheDrawing(willNotCache);
			view.setDrawingCacheBackgroundColor(color);
		}
		return image;
	}

	/**
	 * File URI of the Background.jpg that getBackgroundFile prepares; this needs external storage
	 * to be mounted.
	 */
	final Uri getOutputUri()
	{
		return Uri.fromFile(getBackgroundFile());
	}

	/**
	 * Returns <external storage root>/<package name>/Background.jpg, creating the folder and an
	 * empty file when they are missing, or null when storage is not mounted. An IOException from
	 * createNewFile is ignored and the File object is still returned. createNewFile leaves an
	 * existing file untouched.
	 */
	private File getBackgroundFile()
	{
		File file = null;
		if (isExternalStorageMounted())
		{
			File fileDir = new File(
					new StringBuilder(Environment
									.getExternalStorageDirectory().getAbsolutePath())
							.append(File.separator).append(getPackageName())
							.append(File.separator).toString());
			if (!fileDir.exists())
			{
				// mkdirs also creates any missing parent folders.
				fileDir.mkdirs();
			}
			file = new File(fileDir, "Background.jpg");
			try
			{
				file.createNewFile();
			}
			catch (IOException e)
			{

			}
		}
		return file;
	}

	/**
	 * MEDIA_MOUNTED is the read-write state only; read-only storage reports
	 * MEDIA_MOUNTED_READ_ONLY, so this returns false for it.
	 */
	private boolean isExternalStorageMounted()
	{
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Writes a snapshot of saveLayout as a quality-100 JPEG and returns the store's File for that
	 * name. With share true the fixed name ".share.jpg" is overwritten on each call; otherwise the
	 * name is the current millisecond count, so a clock value of 1234 gives "1234.jpg".
	 */
	public File saveImage(boolean share)
	{
		// Only a request for collection before the full-size snapshot is allocated; the runtime
		// may ignore it.
		System.gc();
		saveBitmap = captureView(saveLayout);
		OutputStream outputStream;
		OutputFileStore outputFileStore = new ImageFileSaver(this);
		// The empty initializer is needed because assignments inside the try do not count as
		// definite for the return after the catch blocks.
		String fileName = "";
		try
		{
			if (share)
			{
				fileName = ".share.jpg";
			}
			else
			{
				fileName = System.currentTimeMillis() + ".jpg";
			}
			outputStream = outputFileStore.getOutputStream(fileName);
			// The finally closes the stream even when compress or flush throws; that exception
			// then reaches the outer catch blocks.
			try
			{
				saveBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
				outputStream.flush();
			}
			finally
			{
				outputStream.close();
			}
			// Tells the media scanner about the new file so gallery apps can list it.
			new MediaScanNotifier(this,
					outputFileStore.getFile(fileName));
			// Recycled only on the success path; after an exception the bitmap is left for
			// onDestroy.
			saveBitmap.recycle();
			saveBitmap = null;
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return outputFileStore.getFile(fileName);
	}

	/**
	 * Creates one PhotoTileView per cell of the current group, in the group's list order, and adds
	 * each one to mainLayout. Each view takes its cell's id so the RIGHT_OF and BELOW rules in the
	 * layout params can resolve, and so findViewById in the touch callbacks and in
	 * refreshCellImages can find it later.
	 */
	public void addGroupViews()
	{
		int size = ((PhotoCellGroup) groups.get(currentGroupIndex)).getCells().size();
		for (int i = 0; i < size; i++)
		{
			// The activity is passed twice, with the cell's mode as the third argument.
			PhotoTileView cell = new PhotoTileView(
					this,
					this,
					((PhotoCell) ((PhotoCellGroup) groups.get(currentGroupIndex))
							.getCells().get(i)).getMode());
			cell.setId(((PhotoCell) ((PhotoCellGroup) groups
					.get(currentGroupIndex)).getCells().get(i)).getId());
			// Every cell built by buildCellGrid gets layout params, so the width and height read
			// below are the sizes computed there.
			if (((PhotoCell) ((PhotoCellGroup) groups.get(currentGroupIndex))
					.getCells().get(i)).getLayoutParams() != null)
			{
				cell.setLayoutParams(((PhotoCell) ((PhotoCellGroup) groups
						.get(currentGroupIndex)).getCells().get(i)).getLayoutParams());
			}
			// The last argument is true here; refreshCellImages passes false when it redraws views
			// that already exist.
			cell.setCellBitmap(
					backgroundBitmap,
					((PhotoCell) ((PhotoCellGroup) groups
							.get(currentGroupIndex)).getCells().get(i)).getLayoutParams().width,
					((PhotoCell) ((PhotoCellGroup) groups
							.get(currentGroupIndex)).getCells().get(i)).getLayoutParams().height,
					true);
			mainLayout.addView(cell);
		}
	}

	/**
	 * Taps are ignored.
	 */
	@Override
	public void onPhotoTapped(int id)
	{

	}

	/**
	 * Records the touch point and forwards it to every other cell of the current group through
	 * onPeerPressed. The cell whose id equals pressedOn is skipped. Cells with no view in the
	 * layout make findViewById return null and are passed over.
	 */
	@Override
	public void onPhotoPressed(int pressedOn, float x, float y)
	{
		touchX = x;
		touchY = y;
		for (int i = 0; i < ((PhotoCellGroup) groups.get(currentGroupIndex))
				.getCells().size(); i++)
		{
			if (pressedOn != ((PhotoCell) ((PhotoCellGroup) groups
					.get(currentGroupIndex)).getCells().get(i)).getId())
			{
				PhotoTileView cell = (PhotoTileView) findViewById(((PhotoCell) ((PhotoCellGroup) groups
						.get(currentGroupIndex)).getCells().get(i)).getId());
				if (cell != null)
				{
					cell.onPeerPressed(x, y);
				}
			}
		}
	}

	/**
	 * Builds one ACTION_SEND intent for each activity whose package or class name contains
	 * appName. Only the target names are lowercased, so appName must be given in lowercase to
	 * match. The first match becomes the chooser's main intent, and the rest are offered through
	 * EXTRA_INITIAL_INTENTS. Request code 100 lets onActivityResult delete shareFile afterwards.
	 * Nothing is started when no activity handles image/jpeg, or none of them matches appName.
	 */
	public void shareImage(String appName, File file, String message)
	{
		List targetedShareIntents = new ArrayList();
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");
		// Lists every activity that accepts an ACTION_SEND of type image/jpeg.
		List resInfo = getPackageManager().queryIntentActivities(share, 0);
		if (!resInfo.isEmpty())
		{
			Iterator iterator = resInfo.iterator();
			while (iterator.hasNext())
			{
				ResolveInfo info = (ResolveInfo) iterator.next();
				Intent targetedShare = new Intent(Intent.ACTION_SEND);
				targetedShare.setType("image/jpeg");
				if ((!info.activityInfo.packageName.toLowerCase().contains(
						appName))
						&& (!info.activityInfo.name.toLowerCase().contains(
								appName)))
					continue;
				targetedShare.putExtra(Intent.EXTRA_TEXT, message);
				targetedShare.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
				// setPackage limits each intent to one app, so each chooser entry opens only that
				// app.
				targetedShare.setPackage(info.activityInfo.packageName);
				targetedShareIntents.add(targetedShare);
			}
			if (!targetedShareIntents.isEmpty())
			{
				// remove(0) takes the first match out of the list, so it is not offered a second
				// time among the initial intents.
				Intent chooserIntent = Intent.createChooser(
						(Intent) targetedShareIntents.remove(0),
						"Select app to share");
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
						(Parcelable[]) targetedShareIntents
								.toArray(new Parcelable[] {}));
				startActivityForResult(chooserIntent, 100);
			}
		}
	}

	/**
	 * getApplicationInfo throws NameNotFoundException when no app with that package name is
	 * installed, so the result is true only when the lookup succeeds.
	 */
	boolean isFacebookInstalled(Context context)
	{
		boolean isInstalled = false;
		try
		{
			context.getPackageManager().getApplicationInfo(
					"com.facebook.katana", 0);
			isInstalled = true;
		}
		catch (PackageManager.NameNotFoundException e)
		{

		}
		return isInstalled;
	}

	/**
	 * Redraws backgroundBitmap into the views of the current group that already exist, for example
	 * after backgroundBitmap has been replaced. Ids with no view are skipped, and no views are
	 * created here.
	 */
	public void refreshCellImages()
	{
		for (int i = 0; i < ((PhotoCellGroup) groups.get(currentGroupIndex))
				.getCells().size(); i++)
		{
			PhotoTileView cell = (PhotoTileView) findViewById(((PhotoCell) ((PhotoCellGroup) groups
					.get(currentGroupIndex)).getCells().get(i)).getId());
			if (cell != null)
			{
				cell.setCellBitmap(
						backgroundBitmap,
						((PhotoCell) ((PhotoCellGroup) groups
								.get(currentGroupIndex)).getCells().get(i)).getLayoutParams().width,
						((PhotoCell) ((PhotoCellGroup) groups
								.get(currentGroupIndex)).getCells().get(i)).getLayoutParams().height,
						false);
			}
		}
	}

	/**
	 * A pressedOn of -1 selects the remove_btnsel drawable, and any other value selects
	 * remove_btn.
	 */
	@Override
	public void updateRemoveIcon(int pressedOn)
	{
		if (pressedOn == -1)
		{
			removeButton
					.setImageResource(R.drawable.remove_btnsel);
		}
		else
		{
			removeButton
					.setImageResource(R.drawable.remove_btn);
		}
	}

	/**
	 * Mirrors onPhotoPressed: stores the release point and calls onPeerReleased on every other
	 * cell of the current group that has a view.
	 */
	@Override
	public void onPhotoReleased(int pressedOn, float x, float y)
	{
		touchX = x;
		touchY = y;
		for (int i = 0; i < ((PhotoCellGroup) groups.get(currentGroupIndex))
				.getCells().size(); i++)
		{
			if (pressedOn != ((PhotoCell) ((PhotoCellGroup) groups
					.get(currentGroupIndex)).getCells().get(i)).getId())
			{
				PhotoTileView cell = (PhotoTileView) findViewById(((PhotoCell) ((PhotoCellGroup) groups
						.get(currentGroupIndex)).getCells().get(i)).getId());
				if (cell != null)
				{
					cell.onPeerReleased(x, y);
				}
			}

		}
	}

	/**
	 * Checks every image share handler and returns true if any package or class name, lowercased,
	 * contains the literal fragment. The loop keeps going after a match, but the result stays
	 * true.
	 */
	boolean hasTwitterApp(Context context)
	{
		boolean isAppInstalled = false;
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");
		List resInfo = context.getPackageManager().queryIntentActivities(share,
				0);
		Iterator iterator = resInfo.iterator();
		while (iterator.hasNext())
		{
			ResolveInfo info = (ResolveInfo) iterator.next();
			if ((info.activityInfo.packageName.toLowerCase().contains("twi"))
					|| (info.activityInfo.name.toLowerCase().contains("twi")))
			{
				isAppInstalled = true;
			}
		}
		return isAppInstalled;
	}

	// Builds every grid arrangement; each group holds the cells of one layout,
	// positioned relative to each other by their view ids.
	public void buildCellGrid()
	{
		// The list is rebuilt from scratch on each call, while the id counters keep increasing
		// (see the field notes).
		groups.clear();
		currentGroup = new PhotoCellGroup();
		currentGroup.setId(groupIdCounter);
		groupIdCounter += 1;
		// Group 0 is one cell covering the whole viewWidth by viewHeight area.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				viewWidth, viewHeight);
		currentCell = new PhotoCell();
		// Each cell id becomes the id of its PhotoTileView in addGroupViews, and the RIGHT_OF and
		// BELOW rules refer to these ids, so ids must be unique within a group. They increase but
		// are not contiguous. In groups of three or more cells the counter is bumped after one
		// setId and again before the next, which leaves unused gaps. Nothing here derives an id by
		// arithmetic; ids are only read back through getId or the saved id and rowAnchorId.
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(0);
		currentGroup.addCell(currentCell);
		currentCell.setLayoutParams(lp);
		groups.add(currentGroup);
		// Groups 1 to 4 are two side-by-side halves, the second cell placed RIGHT_OF the first; a
		// width of 1080 gives 540 by 1080 cells. The groups differ only in the cell modes.
		currentGroup = new PhotoCellGroup();
		currentGroup.setId(groupIdCounter);
		groupIdCounter += 1;
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 2, viewHeight);
		currentCell = new PhotoCell();
		// Trace on a first call: group 0's cell takes 100001 and the counter moves to 100002; here
		// the left cell takes 100002, the right cell 100003, and group 2 starts at 100004.
		currentCell.setId(cellIdCounter);
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 2,
				viewHeight);
		lp.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(1);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		groups.add(currentGroup);
		currentGroup = new PhotoCellGroup();
		currentGroup.setId(groupIdCounter);
		groupIdCounter += 1;
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 2, viewHeight);
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		currentCell.setMode(1);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 2, viewHeight);
		lp.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		groups.add(currentGroup);
		currentGroup = new PhotoCellGroup();
		currentGroup.setId(groupIdCounter);
		groupIdCounter += 1;
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 2, viewHeight);
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 2, viewHeight);
		lp.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(4);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		groups.add(currentGroup);
		currentGroup = new PhotoCellGroup();
		currentGroup.setId(groupIdCounter);
		groupIdCounter += 1;
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 2, viewHeight);
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 2, viewHeight);
		lp.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		groups.add(currentGroup);
		// Groups 5 to 8 are two stacked halves, the second cell placed BELOW the first, full width
		// and half height each.
		currentGroup = new PhotoCellGroup();
		currentGroup.setId(groupIdCounter);
		groupIdCounter += 1;
		lp = new RelativeLayout.LayoutParams(
				viewWidth, viewHeight / 2);
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth,
				viewHeight / 2);
		lp.addRule(RelativeLayout.BELOW, currentCell.getId());
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		groups.add(currentGroup);
		currentGroup = new PhotoCellGroup();
		currentGroup.setId(groupIdCounter);
		groupIdCounter += 1;
		lp = new RelativeLayout.LayoutParams(
				viewWidth, viewHeight / 2);
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth,
				viewHeight / 2);
		lp.addRule(RelativeLayout.BELOW, currentCell.getId());
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(4);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		groups.add(currentGroup);
		currentGroup = new PhotoCellGroup();
		currentGroup.setId(groupIdCounter);
		groupIdCounter += 1;
		lp = new RelativeLayout.LayoutParams(
				viewWidth, viewHeight / 2);
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		currentCell.setMode(2);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth,
				viewHeight / 2);
		lp.addRule(RelativeLayout.BELOW, currentCell.getId());
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		groups.add(currentGroup);
		currentGroup = new PhotoCellGroup();
		currentGroup.setId(groupIdCounter);
		groupIdCounter += 1;
		lp = new RelativeLayout.LayoutParams(
				viewWidth, viewHeight / 2);
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth,
				viewHeight / 2);
		lp.addRule(RelativeLayout.BELOW, currentCell.getId());
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(2);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		groups.add(currentGroup);
		// The first 2×2 grid. id keeps the top-left cell; the list order is top-left, bottom-left
		// (BELOW id), top-right (RIGHT_OF id), then bottom-right (BELOW the top-right cell and
		// RIGHT_OF id). The list order is therefore not row by row.
		currentGroup = new PhotoCellGroup();
		currentGroup.setId(groupIdCounter);
		groupIdCounter += 1;
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 2, viewHeight / 2);
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		int id = currentCell.getId();
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 2, viewHeight / 2);
		lp.addRule(RelativeLayout.BELOW, id);
		// Trace: if the top-left id is c, the cells take c, c+1, c+3 and c+5, and the next group
		// starts at c+6. On a first call c is 100018.
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 2, viewHeight / 2);
		lp.addRule(RelativeLayout.RIGHT_OF, id);
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 2, viewHeight / 2);
		lp.addRule(RelativeLayout.BELOW, currentCell.getId());
		lp.addRule(RelativeLayout.RIGHT_OF, id);
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		groups.add(currentGroup);
		// Groups 10 to 12 repeat the 2×2 placement with other mode sets; by position the modes are
		// 1,0 over 3,2, then 0,1 over 2,3, then 2,3 over 0,1.
		currentGroup = new PhotoCellGroup();
		currentGroup.setId(groupIdCounter);
		groupIdCounter += 1;
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 2, viewHeight / 2);
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		currentCell.setMode(1);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		id = currentCell.getId();
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 2, viewHeight / 2);
		lp.addRule(RelativeLayout.BELOW, id);
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(3);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 2, viewHeight / 2);
		lp.addRule(RelativeLayout.RIGHT_OF, id);
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 2, viewHeight / 2);
		lp.addRule(RelativeLayout.BELOW, currentCell.getId());
		lp.addRule(RelativeLayout.RIGHT_OF, id);
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(2);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		groups.add(currentGroup);
		currentGroup = new PhotoCellGroup();
		currentGroup.setId(groupIdCounter);
		groupIdCounter += 1;
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 2, viewHeight / 2);
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		id = currentCell.getId();
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 2, viewHeight / 2);
		lp.addRule(RelativeLayout.BELOW, id);
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(2);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 2, viewHeight / 2);
		lp.addRule(RelativeLayout.RIGHT_OF, id);
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(1);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 2, viewHeight / 2);
		lp.addRule(RelativeLayout.BELOW, currentCell.getId());
		lp.addRule(RelativeLayout.RIGHT_OF, id);
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(3);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		groups.add(currentGroup);
		currentGroup = new PhotoCellGroup();
		currentGroup.setId(groupIdCounter);
		groupIdCounter += 1;
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 2, viewHeight / 2);
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		currentCell.setMode(2);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		id = currentCell.getId();
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 2, viewHeight / 2);
		lp.addRule(RelativeLayout.BELOW, id);
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 2, viewHeight / 2);
		lp.addRule(RelativeLayout.RIGHT_OF, id);
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(3);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 2, viewHeight / 2);
		lp.addRule(RelativeLayout.BELOW, currentCell.getId());
		lp.addRule(RelativeLayout.RIGHT_OF, id);
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(1);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		groups.add(currentGroup);
		currentGroup = new PhotoCellGroup();
		currentGroup.setId(groupIdCounter);
		groupIdCounter += 1;
		// Two columns by three rows, each row a third of the height. With a height of 1000, each
		// row is 333 pixels and one pixel is left at the bottom. rowAnchorId keeps the right cell of
		// the second row so the third row can be placed BELOW it.
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 2,
				viewHeight / 3);
		// List order here is top-left, middle-left, top-right, middle-right, bottom-left,
		// bottom-right.
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		id = currentCell.getId();
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 2,
				viewHeight / 3);
		lp.addRule(RelativeLayout.BELOW, id);
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 2,
				viewHeight / 3);
		lp.addRule(RelativeLayout.RIGHT_OF, id);
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 2,
				viewHeight / 3);
		lp.addRule(RelativeLayout.BELOW, currentCell.getId());
		lp.addRule(RelativeLayout.RIGHT_OF, id);
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		int rowAnchorId = cellIdCounter;
		cellIdCounter += 1;
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 2,
				viewHeight / 3);
		// The bottom-left cell goes BELOW currentCell, which at this point is the middle-right
		// cell of equal height, and ALIGN_PARENT_LEFT keeps it in the left column.
		lp.addRule(RelativeLayout.BELOW, currentCell.getId());
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 2,
				viewHeight / 3);
		lp.addRule(RelativeLayout.BELOW, rowAnchorId);
		// The bottom-right cell needs both rules: BELOW the middle-right cell and RIGHT_OF the
		// bottom-left cell just added.
		lp.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		groups.add(currentGroup);
		currentGroup = new PhotoCellGroup();
		currentGroup.setId(groupIdCounter);
		groupIdCounter += 1;
		// Three columns by two rows, each a third of the width. The second row hangs BELOW id, the
		// top-left cell, and each later cell is RIGHT_OF the one before. The rowAnchorId assigned in
		// this block is not read.
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 3,
				viewHeight / 2);
		// With a width of 1080, each cell is 360 by 540. Unlike the 2×3 grid, the list order here
		// is row by row.
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		id = currentCell.getId();
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 3,
				viewHeight / 2);
		lp.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 3,
				viewHeight / 2);
		lp.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 3,
				viewHeight / 2);
		lp.addRule(RelativeLayout.BELOW, id);
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		rowAnchorId = cellIdCounter;
		cellIdCounter += 1;
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 3,
				viewHeight / 2);
		// Each second-row cell repeats BELOW id, so all three share the top of the first row's
		// bottom edge.
		lp.addRule(RelativeLayout.BELOW, id);
		lp.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 3,
				viewHeight / 2);
		lp.addRule(RelativeLayout.BELOW, id);
		lp.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		groups.add(currentGroup);
		currentGroup = new PhotoCellGroup();
		currentGroup.setId(groupIdCounter);
		groupIdCounter += 1;
		// In the 3×3 grid, row two is placed BELOW the top-left cell. rowAnchorId is then moved to
		// the last cell of row two, and row three is placed BELOW that cell. All cells share one
		// height, so any cell of the previous row works as the vertical anchor.
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 3,
				viewHeight / 3);
		// With a width of 1080, each cell is 360 pixels square; the list order is row by row.
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		id = currentCell.getId();
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 3,
				viewHeight / 3);
		lp.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 3,
				viewHeight / 3);
		lp.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 3,
				viewHeight / 3);
		lp.addRule(RelativeLayout.BELOW, id);
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		rowAnchorId = cellIdCounter;
		cellIdCounter += 1;
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 3,
				viewHeight / 3);
		lp.addRule(RelativeLayout.BELOW, id);
		lp.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 3,
				viewHeight / 3);
		lp.addRule(RelativeLayout.BELOW, id);
		lp.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		rowAnchorId = cellIdCounter;
		cellIdCounter += 1;
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 3,
				viewHeight / 3);
		lp.addRule(RelativeLayout.BELOW, rowAnchorId);
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		// This id is reassigned in the next group before anything reads it.
		id = cellIdCounter;
		cellIdCounter += 1;
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 3,
				viewHeight / 3);
		lp.addRule(RelativeLayout.BELOW, rowAnchorId);
		lp.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 3,
				viewHeight / 3);
		lp.addRule(RelativeLayout.BELOW, rowAnchorId);
		lp.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		groups.add(currentGroup);
		currentGroup = new PhotoCellGroup();
		currentGroup.setId(groupIdCounter);
		groupIdCounter += 1;
		// The 4×4 grid is built the same way. Row two goes BELOW the first cell, then rowAnchorId
		// advances to the last cell of each row to anchor the next. With a width of 1080 each cell
		// is 270 pixels square. The id taken from the last cell is not read.
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 4,
				viewHeight / 4);
		// Cells are added row by row, each after the first RIGHT_OF its predecessor.
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		id = currentCell.getId();
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 4,
				viewHeight / 4);
		lp.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 4,
				viewHeight / 4);
		lp.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 4,
				viewHeight / 4);
		lp.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 4,
				viewHeight / 4);
		lp.addRule(RelativeLayout.BELOW, id);
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 4,
				viewHeight / 4);
		lp.addRule(RelativeLayout.BELOW, id);
		lp.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 4,
				viewHeight / 4);
		lp.addRule(RelativeLayout.BELOW, id);
		lp.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 4,
				viewHeight / 4);
		lp.addRule(RelativeLayout.BELOW, id);
		lp.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		rowAnchorId = cellIdCounter;
		cellIdCounter += 1;
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 4,
				viewHeight / 4);
		lp.addRule(RelativeLayout.BELOW, rowAnchorId);
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 4,
				viewHeight / 4);
		lp.addRule(RelativeLayout.BELOW, rowAnchorId);
		lp.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 4,
				viewHeight / 4);
		lp.addRule(RelativeLayout.BELOW, rowAnchorId);
		lp.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 4,
				viewHeight / 4);
		lp.addRule(RelativeLayout.BELOW, rowAnchorId);
		lp.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		rowAnchorId = cellIdCounter;
		cellIdCounter += 1;
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 4,
				viewHeight / 4);
		lp.addRule(RelativeLayout.BELOW, rowAnchorId);
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 4,
				viewHeight / 4);
		lp.addRule(RelativeLayout.BELOW, rowAnchorId);
		lp.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 4,
				viewHeight / 4);
		lp.addRule(RelativeLayout.BELOW, rowAnchorId);
		lp.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 4,
				viewHeight / 4);
		lp.addRule(RelativeLayout.BELOW, rowAnchorId);
		lp.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		id = cellIdCounter;
		cellIdCounter += 1;
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		groups.add(currentGroup);
		currentGroup = new PhotoCellGroup();
		currentGroup.setId(groupIdCounter);
		groupIdCounter += 1;
		// The last group repeats the 4×4 placement. By row, the modes alternate 0,1,0,1 then
		// 2,3,2,3, and that pair of rows repeats.
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 4,
				viewHeight / 4);
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		id = currentCell.getId();
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 4,
				viewHeight / 4);
		lp.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(1);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 4,
				viewHeight / 4);
		lp.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 4,
				viewHeight / 4);
		lp.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(1);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 4,
				viewHeight / 4);
		// Row two hangs BELOW id, the first cell of this group, as in the previous 4×4 grid.
		lp.addRule(RelativeLayout.BELOW, id);
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(2);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 4,
				viewHeight / 4);
		lp.addRule(RelativeLayout.BELOW, id);
		lp.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(3);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 4,
				viewHeight / 4);
		lp.addRule(RelativeLayout.BELOW, id);
		lp.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(2);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 4,
				viewHeight / 4);
		lp.addRule(RelativeLayout.BELOW, id);
		lp.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		rowAnchorId = cellIdCounter;
		cellIdCounter += 1;
		currentCell.setMode(3);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 4,
				viewHeight / 4);
		lp.addRule(RelativeLayout.BELOW, rowAnchorId);
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 4,
				viewHeight / 4);
		lp.addRule(RelativeLayout.BELOW, rowAnchorId);
		lp.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(1);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 4,
				viewHeight / 4);
		lp.addRule(RelativeLayout.BELOW, rowAnchorId);
		lp.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(0);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 4,
				viewHeight / 4);
		lp.addRule(RelativeLayout.BELOW, rowAnchorId);
		lp.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		rowAnchorId = cellIdCounter;
		cellIdCounter += 1;
		currentCell.setMode(1);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 4,
				viewHeight / 4);
		lp.addRule(RelativeLayout.BELOW, rowAnchorId);
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(2);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 4,
				viewHeight / 4);
		lp.addRule(RelativeLayout.BELOW, rowAnchorId);
		lp.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(3);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 4,
				viewHeight / 4);
		lp.addRule(RelativeLayout.BELOW, rowAnchorId);
		lp.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		cellIdCounter += 1;
		currentCell.setMode(2);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		lp = new RelativeLayout.LayoutParams(
				viewWidth / 4,
				viewHeight / 4);
		lp.addRule(RelativeLayout.BELOW, rowAnchorId);
		lp.addRule(RelativeLayout.RIGHT_OF, currentCell.getId());
		cellIdCounter += 1;
		currentCell = new PhotoCell();
		currentCell.setId(cellIdCounter);
		// The id stored here is not read before the method returns.
		id = cellIdCounter;
		cellIdCounter += 1;
		currentCell.setMode(3);
		currentCell.setLayoutParams(lp);
		currentGroup.addCell(currentCell);
		groups.add(currentGroup);
	}

	/**
	 * Same lookup as the check above, for a different package name: true only when
	 * getApplicationInfo finds the package.
	 */
	boolean isInstagramInstalled(Context context)
	{
		boolean isInstalled = false;
		try
		{
			context.getPackageManager().getApplicationInfo(
					"com.instagram.android", 0);
			isInstalled = true;
		}
		catch (PackageManager.NameNotFoundException e)
		{

		}
		return isInstalled;
	}

	/**
	 * Shows the save and share buttons and removes backgroundsContainer from the layout entirely
	 * (GONE frees its space). post queues ProgressRunnable to run later on the UI thread rather
	 * than inside this call.
	 */
	public void showEditControls()
	{
		saveButton.setVisibility(View.VISIBLE);
		shareButton.setVisibility(View.VISIBLE);
		backgroundsContainer.setVisibility(View.GONE);
		backgroundList.post(new ProgressRunnable(this));
	}

	/**
	 * Requires originalBitmap; without it the editor simply finishes. A fresh task object is made
	 * on each call, after cancelling any earlier one that may still be running.
	 */
	public void startBackgroundLoad()
	{
		if(originalBitmap == null)
		{
			finish();
			return;
		}
		// The cells draw from this copy, so originalBitmap stays available for the next call.
		backgroundBitmap = Bitmap.createBitmap(originalBitmap);
		// INVISIBLE hides the container while keeping its space in the layout, unlike the GONE
		// used in showEditControls.
		backgroundsContainer.setVisibility(View.INVISIBLE);
		if(loadTask != null)
		{
			loadTask.cancel(true);
		}
		loadTask = new EffectTask(this);
		// Runs the new task with the two arguments 0 and 0.
		loadTask.execute(0,0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The share chooser answers with request code 100 whatever its resultCode, so the
		// temporary share file is deleted and rescanned so the media store drops its entry.
		if (requestCode == 100)
		{
			if (shareFile != null)
			{
				shareFile.delete();
				new MediaScanNotifier(this, shareFile);
				progressBar.setVisibility(View.GONE);
			}
			tracker.track(MainActivity.nextRequestCode());
		}
		else if (requestCode == pickRequestCode && resultCode == RESULT_OK
				&& data != null)
		{
			imagePath = data.getStringExtra("single_path");
			// "single_isOnSdCard" picks the decoder: files are decoded by path and then passed
			// through ImageOrientationFixer with the same path, while other paths go to
			// BitmapDecoder.decode with this context. Both bound the image by the screen width in
			// both directions.
			if (data.getBooleanExtra("single_isOnSdCard", false))
			{
				originalBitmap = BitmapDecoder.decodeFile(imagePath,
						displayMetrics.widthPixels, displayMetrics.widthPixels);
				if (originalBitmap != null)
				{
					originalBitmap = ImageOrientationFixer.fixOrientation(imagePath,
							originalBitmap);
				}
			}
			else
			{
				originalBitmap = BitmapDecoder.decode(this, imagePath,
						displayMetrics.widthPixels, displayMetrics.widthPixels);
			}
			if (originalBitmap != null)
			{
				startBackgroundLoad();
			}
			else
			{
				// The error message is shown and the editor closes when decoding gives null.
				Toast.makeText(
						this,
						getString(R.string.loadImageError),
						Toast.LENGTH_SHORT).show();
				finish();
			}
		}
		else if (requestCode == cameraRequestCode && resultCode == RESULT_OK)
		{
			new MediaScanNotifier(this, outputFileStore.getFile(cameraFileName));
			originalBitmap = BitmapDecoder.decodeFile(imagePath,
					displayMetrics.widthPixels, displayMetrics.widthPixels);
			originalBitmap = ImageOrientationFixer.fixOrientation(imagePath, originalBitmap);
			startBackgroundLoad();
		}
		else if (requestCode == 555 && resultCode == RESULT_OK)
		{
			// The path is the same Background.jpg inside the package-named folder that
			// getBackgroundFile uses.
			String fileDir = new StringBuilder(Environment
					.getExternalStorageDirectory().getAbsolutePath())
					.append(File.separator).append(getPackageName())
					.append(File.separator).toString();
			String path = fileDir + "Background.jpg";
			Bundle extras = data.getExtras();
			if (extras != null)
			{
				Bitmap orig = BitmapDecoder.decodeFile(path,
						displayMetrics.widthPixels,
						displayMetrics.heightPixels);
				try
				{
					// setBitmap replaces the system wallpaper; the decoded bitmap is recycled only
					// after this returns without throwing.
					wallpaperManager.setBitmap(orig);
					Toast.makeText(
							this,
							getString(R.string.wallpaperSuccessfullySet),
							Toast.LENGTH_SHORT).show();
					if (orig != null)
					{
						orig.recycle();
					}
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		else
		{
			finish();
		}
	}

	/**
	 * On the main screen, Back either finishes (after a save) or asks first, with the dismiss
	 * listeners handling the answer. On a secondary screen it returns to the main screen, restores
	 * the edit controls, posts ScrollRunnable to scrollView and records a tracker event.
	 */
	@Override
	public void onBackPressed()
	{
		if (showingBackgrounds)
		{
			if (imageSaved)
			{
				finish();
			}
			else
			{
				AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
				dlgAlert.setMessage(getString(R.string.exitDialog))
						.setCancelable(false)
						.setPositiveButton(R.string.yes, new FinishOnDismissListener(this))
						.setNegativeButton(R.string.no, new EditorDismissListener(this));
				AlertDialog alert = dlgAlert.create();
				alert.show();
			}
		}
		else
		{
			showingBackgrounds = true;
			showEditControls();
			scrollView.post(new ScrollRunnable(this));
			tracker.track(MainActivity.nextRequestCode());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editor);
		tracker = new AppTracker(this);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		this.wallpaperManager = WallpaperManager.getInstance(this);
		this.saveLayout = (RelativeLayout) findViewById(R.id.imageForSaveR);
		this.mainLayout = (RelativeLayout) findViewById(R.id.mainR);
		this.mainContainer = (RelativeLayout) findViewById(R.id.mainContainerR);
		this.adView = (AdView) findViewById(R.id.adView);
		// Ads load only when Play services are available.
		if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext()) == ConnectionResult.SUCCESS)
		{
			adView.loadAd(new AdRequest.Builder().build());
		}
		// Example: 1080 × 1920 pixels at 480 dpi gives a diagonal of about 2203 pixels, which is
		// 4.59 inches, so density is unchanged; 1600 × 2560 at 320 dpi gives about 9.43 inches, so
		// density is doubled.
		this.displayMetrics = getResources().getDisplayMetrics();
		double diagonalSize = Math.sqrt((displayMetrics.widthPixels * displayMetrics.widthPixels) + (displayMetrics.heightPixels * displayMetrics.heightPixels)) / displayMetrics.densityDpi;
		density = displayMetrics.density;
		if(diagonalSize > 9)
		{
			density = density * 2;
		}
		else if(diagonalSize > 6)
		{
			density = (float) (density * 1.5);
		}
		// Both sizes come from the screen width, which makes the editing area square.
		// buildCellGrid reads them, so they must be set before it runs.
		viewWidth = displayMetrics.widthPixels;
		viewHeight = displayMetrics.widthPixels;
		shareButton = (ImageView) findViewById(R.id.shareI);
		shareButton.setOnClickListener(new ShareClickListener(this));
		saveButton = (ImageView) findViewById(R.id.saveI);
		saveButton.setOnClickListener(new SaveDialogListener(this));
		this.scrollView = ((HorizontalScrollView) findViewById(R.id.horizontalScrollView1));
		backgroundsContainer = (RelativeLayout) findViewById(R.id.bgsContainerR);
		backgroundsContainer.setVisibility(View.VISIBLE);
		stickerAdapter = new ResourceAdapter(this, 2);
		resolutionAdapter = new ResourceAdapter(this, 1);
		modeAdapter = new ResourceAdapter(this, 0);
		effectAdapter = new ResourceAdapter(this, 3);
		backgroundList = (HorizontalListView) findViewById(R.id.bgListViewH);
		removeButton = (ImageView) findViewById(R.id.removeI);
		removeButton.setOnClickListener(new ApplyClickListener(this));
		effectButton = (ImageView) findViewById(R.id.effectI);
		effectButton.setOnClickListener(new EffectTabListener(this));
		pinsButton = (ImageView) findViewById(R.id.pinsI);
		pinsButton.setOnClickListener(new StickerTabListener(this));
		modeButton = (ImageView) findViewById(R.id.modeI);
		modeButton.setOnClickListener(new ModeTabListener(this));
		resolutionButton = (ImageView) findViewById(R.id.resoI);
		resolutionButton.setOnClickListener(new ResoTabListener(this));
		closeButton = (ImageView) findViewById(R.id.closeI);
		closeButton.setOnClickListener(new ShowListClickListener(this));
		// The bottom list starts with the sticker adapter; the tab listeners take the activity so
		// they can reach the other adapters.
		backgroundList.setAdapter(stickerAdapter);
		backgroundList.setOnItemClickListener(new ItemClickListener(this));
		ArrayList bitmaps = new ArrayList();
		photoSorter = (PhotoSortrView) findViewById(R.id.imageI);
		photoSorter.setListener(this);
		// PhotoSortrView starts with an empty image list and this activity as its listener.
		photoSorter.loadImages(bitmaps);
		photoSorter.initialize();
		// Every cell size is fixed here from viewWidth and viewHeight, so changing those later
		// does not resize existing groups.
		buildCellGrid();
		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			// Only a true "camera" extra opens the camera; no extras, or any other value, opens
			// the picker through its custom action string.
			if (extras.getBoolean("camera", false))
			{
				Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				outputFileStore = new ImageFileSaver(this);
				// imagePath is set before launching so the camera branch of onActivityResult
				// decodes the file the camera writes.
				imagePath = outputFileStore.getFile(cameraFileName).getAbsolutePath();
				// With EXTRA_OUTPUT the camera writes the full image to this file instead of
				// returning a thumbnail.
				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputFileStore.getFile(cameraFileName)));
				startActivityForResult(takePictureIntent, cameraRequestCode);
			}
			else
			{
				startActivityForResult(new Intent("mirror.ACTION_PICK"),
						pickRequestCode);
			}
		}
		else
		{
			startActivityForResult(new Intent("mirror.ACTION_PICK"),
					pickRequestCode);
		}
	}

	/**
	 * Releases the image memory held by the sorter view and by the three bitmaps. Each is
	 * null-checked because a failed load, or a save already recycled, can leave it unset.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if(photoSorter != null)
		{
			photoSorter.unloadImages();
		}
		if (saveBitmap != null)
		{
			saveBitmap.recycle();
			saveBitmap = null;
		}
		if(originalBitmap != null)
		{
			originalBitmap.recycle();
			originalBitmap = null;
		}
		if (backgroundBitmap != null)
		{
			backgroundBitmap.recycle();
			backgroundBitmap = null;
		}
	}
}
