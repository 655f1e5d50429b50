/*
 * Drives EditorActivity under Robolectric on a 320 × 640 dp screen. Each test starts the activity
 * and answers the picker or camera request it launches. It then waits for the background load,
 * clicks toolbar buttons, list items and dialog items, and asserts on the editor's fields, its
 * tiles' image matrices, toasts, started intents and written files. The static helpers build on
 * each other: start and answer make up open, settle follows every step that may load or post work,
 * and pick, choose and drag wrap the clicks and touches.
 */
package com.Solrodor.Reflection.Photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.Solrodor.Reflection.Photos.customComponents.PhotoTileView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h640dp")
public class EditorActivityTest
{
	/**
	 * Handed over as single_path with single_isOnSdCard false; the first test expects the editor
	 * to load it at 320 pixels wide.
	 */
	static final String ASSET = "samples/circle.jpg";

	@Before
	public void mountStorage()
	{
		// Runs before each test so every editor sees external storage as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	static EditorActivity start(boolean camera)
	{
		// setup() takes the activity through create, start and resume, so the picker or camera
		// request has already been started when this returns; the camera extra chooses which of
		// the two, as the first two tests show.
		return Robolectric.buildActivity(EditorActivity.class, new Intent().putExtra("camera", camera)).setup().get();
	}

	/** Answers the started request as the picker or the camera would, and waits for the editor. */
	static void answer(EditorActivity editor, int result, Intent data) throws Exception
	{
		// get rather than peek removes the request from the queue, so a later peek sees only the
		// next one; receiveResult needs this same intent to route the result back to the editor.
		Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
		shadowOf(editor).receiveResult(request, result, data);
		settle(editor);
	}

	static void settle(EditorActivity editor) throws Exception
	{
		// Blocks until the background load has finished before idling the main looper, so whatever
		// the load posted is run; idling first could find nothing posted yet. A null loadTask
		// means nothing is loading, and only the looper is idled.
		if (editor.loadTask != null)
			editor.loadTask.get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static EditorActivity open(String path, boolean onSdCard) throws Exception
	{
		EditorActivity editor = start(false);
		// Gallery mode answered as the picker would with one path; the tests pass true for a file
		// on the device and false for the bundled asset path.
		answer(editor, Activity.RESULT_OK, new Intent().putExtra("single_path", path).putExtra("single_isOnSdCard", onSdCard));
		return editor;
	}

	static File writeJpeg(File file, int width, int height) throws Exception
	{
		// Solid red ARGB bitmap stored as JPEG at quality 90; the same file is returned so calls
		// can be used inline.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(file))
		{
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	static PhotoTileView tile(EditorActivity editor, int index)
	{
		// Cells are mainLayout's direct children in order; the cast fails if a child is not a
		// PhotoTileView.
		return (PhotoTileView) editor.mainLayout.getChildAt(index);
	}

	static float[] matrix(PhotoTileView tile)
	{
		// The tests read the signs of MSCALE_X and MSCALE_Y for mirroring and MTRANS_X for panning
		// from these nine values.
		float[] values = new float[9];
		tile.getImageMatrix().getValues(values);
		return values;
	}

	@Test
	public void editorLoadsADeviceFileOrABundledImageIntoOneCellAndClosesOnAnUnreadableOne() throws Exception
	{
		EditorActivity editor = open(ASSET, false);
		assertEquals(320, editor.originalBitmap.getWidth());
		assertEquals(1, editor.mainLayout.getChildCount());
		assertNotNull(tile(editor, 0).getDrawable());
		assertFalse(editor.isFinishing());

		File photo = writeJpeg(new File(editor.getCacheDir(), "photo.jpg"), 1280, 960);
		editor = open(photo.getPath(), true);
		// The 1280 × 960 file is expected back at 640 wide, half its width, while the 320-wide
		// asset stays at 320.
		assertEquals(640, editor.originalBitmap.getWidth());
		assertEquals(1, editor.mainLayout.getChildCount());

		// A path that cannot be read must end in the loadImageError toast and the editor
		// finishing.
		editor = open("/no/such/file.jpg", true);
		assertEquals(editor.getString(R.string.loadImageError), ShadowToast.getTextOfLatestToast());
		assertTrue(editor.isFinishing());

		editor = start(false);
		// peek leaves the request queued so answer can still take it; resolving it shows the
		// picker is CustomGalleryActivity.
		Intent pick = shadowOf(editor).peekNextStartedActivityForResult().intent;
		assertEquals(CustomGalleryActivity.class.getName(), editor.getPackageManager().resolveActivity(pick, 0).activityInfo.name);
		// A cancelled pick with null data closes the editor.
		answer(editor, Activity.RESULT_CANCELED, null);
		assertTrue(editor.isFinishing());
	}

	@Test
	public void cameraModeDecodesTheCaptureUprightByItsExifOrientation() throws Exception
	{
		EditorActivity editor = start(true);
		Intent capture = shadowOf(editor).peekNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The capture target is read back from the request's output extra so the photo can be
		// written where the editor will look for it.
		File output = new File(((Uri) capture.getParcelableExtra("output")).getPath());
		assertEquals(".savecamera.jpg", output.getName());
		// A 640 × 320 JPEG tagged ORIENTATION_ROTATE_90 must come back as 320 × 640: the quarter
		// turn swaps width and height.
		writeJpeg(output, 640, 320);
		ExifInterface exif = new ExifInterface(output.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
		answer(editor, Activity.RESULT_OK, null);
		assertEquals(320, editor.originalBitmap.getWidth());
		assertEquals(640, editor.originalBitmap.getHeight());
		assertEquals(1, editor.mainLayout.getChildCount());
	}

	static View item(EditorActivity editor, int position)
	{
		// The list's first child holds the items, so position indexes that inner group, not the
		// list.
		return ((ViewGroup) editor.backgroundList.getChildAt(0)).getChildAt(position);
	}

	static void pick(EditorActivity editor, View tab, int position) throws Exception
	{
		// The tab click opens the panel whose list holds the items; settle then waits for any load
		// the item starts.
		tab.performClick();
		item(editor, position).performClick();
		settle(editor);
	}

	static void drag(View view, float fromX, float toX, float y)
	{
		// Down, move and up 50 ms apart at one height; equal fromX and toX makes a tap that still
		// goes through touch dispatch.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, toX, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, y, 0));
	}

	static AlertDialog choose(View button, int item)
	{
		button.performClick();
		// The item may open a second dialog, such as the share message, so the latest dialog is
		// fetched again after the click.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void modeItemShowsThatLayoutWithEachCellMirroredByItsMode() throws Exception
	{
		EditorActivity editor = open(ASSET, false);
		editor.modeButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		editor.backgroundList.selectItem(10);
		// Item 10's left edge in the list's visible coordinates (left minus scroll) plus 20, so
		// the zero-length drag lands inside that item after selectItem has scrolled the list.
		float x = item(editor, 10).getLeft() - editor.backgroundList.getScrollX() + 20, y = item(editor, 10).getTop() + 20;
		drag(editor.backgroundList, x, x, y);
		shadowOf(Looper.getMainLooper()).idle();
		settle(editor);
		// Layout 10 is the 2x2 grid with modes 1, 3, 0 and 2.
		assertEquals(4, editor.mainLayout.getChildCount());
		float[] leftRight = matrix(tile(editor, 0)), both = matrix(tile(editor, 1));
		float[] plain = matrix(tile(editor, 2)), topBottom = matrix(tile(editor, 3));
		// A negative MSCALE_X flips the image left to right and a negative MSCALE_Y flips it top
		// to bottom, so mode 1 mirrors sideways, 3 both ways, 0 not at all and 2 vertically.
		assertTrue(leftRight[Matrix.MSCALE_X] < 0 && leftRight[Matrix.MSCALE_Y] > 0);
		assertTrue(both[Matrix.MSCALE_X] < 0 && both[Matrix.MSCALE_Y] < 0);
		assertTrue(plain[Matrix.MSCALE_X] > 0 && plain[Matrix.MSCALE_Y] > 0);
		assertTrue(topBottom[Matrix.MSCALE_X] > 0 && topBottom[Matrix.MSCALE_Y] < 0);
	}

	@Test
	public void resolutionItemResizesTheWorkingAreaToItsRatioWithinTheContainer() throws Exception
	{
		EditorActivity editor = open(ASSET, false);
		// Item 4 gives a 2:1 working area: the height is half the width, and saveLayout takes
		// exactly that size.
		pick(editor, editor.resolutionButton, 4);
		assertEquals(editor.viewWidth / 2, editor.viewHeight);
		assertEquals(editor.viewHeight, editor.saveLayout.getHeight());
		assertEquals(editor.viewWidth, editor.saveLayout.getWidth());

		pick(editor, editor.resolutionButton, 8);
		// 20 dp rounded to pixels as (int)(20 × density + 0.5). Item 8 is tall, so the height is
		// the limit: container height minus this padding, width half of it, each cell as tall as
		// the area.
		int padding = (int) (20 * editor.density + 0.5f);
		assertEquals(editor.mainContainer.getHeight() - padding, editor.viewHeight);
		assertEquals(editor.viewHeight / 2, editor.viewWidth);
		assertEquals(editor.viewHeight, tile(editor, 0).getLayoutParams().height);
	}

	@Test
	public void effectItemFiltersEveryCellItemZeroRestoresAndLaterItemsAddATexture() throws Exception
	{
		EditorActivity editor = open(ASSET, false);
		// Mode item 1 leaves two cells, which the loop below checks.
		pick(editor, editor.modeButton, 1);
		int original = editor.originalBitmap.getPixel(90, 80);
		// Effect 5 is expected to invert: each channel at (90, 80) becomes 255 minus the original.
		pick(editor, editor.effectButton, 5);
		assertEquals(Color.rgb(255 - Color.red(original), 255 - Color.green(original), 255 - Color.blue(original)),
				editor.backgroundBitmap.getPixel(90, 80));
		// Both cells must show the very same backgroundBitmap object, so one filtered bitmap
		// serves every cell.
		for (int i = 0; i < 2; i++)
			assertSame(editor.backgroundBitmap, ((BitmapDrawable) tile(editor, i).getDrawable()).getBitmap());
		pick(editor, editor.effectButton, 3);
		int sketch = editor.backgroundBitmap.getPixel(90, 80);
		// Red equal to blue at a changed pixel marks effect 3's result as grey.
		assertTrue(sketch != original && Color.red(sketch) == Color.blue(sketch));
		pick(editor, editor.effectButton, 20);
		assertFalse(editor.backgroundBitmap.sameAs(editor.originalBitmap));

		// Item 0 restores the unfiltered pixels even after several filters in a row.
		pick(editor, editor.effectButton, 0);
		assertTrue(editor.backgroundBitmap.sameAs(editor.originalBitmap));
		// The item after the number_of_filter count is expected to put a background texture on
		// photoSorter while the photo pixels stay as the original.
		pick(editor, editor.effectButton, Integer.parseInt(editor.getString(R.string.number_of_filter)) + 1);
		assertNotNull(editor.photoSorter.getBackground());
		assertTrue(editor.backgroundBitmap.sameAs(editor.originalBitmap));
	}

	@Test
	public void stickerItemAddsASelectedStickerThatTheRemoveButtonTakesAway() throws Exception
	{
		EditorActivity editor = open(ASSET, false);
		// Icon colour of the remove button with no sticker selected.
		int plain = MainActivityTest.color(editor.removeButton);
		Bitmap layer = Bitmap.createBitmap(editor.photoSorter.getWidth(), editor.photoSorter.getHeight(), Bitmap.Config.ARGB_8888);
		pick(editor, editor.pinsButton, 0);
		// Drawing photoSorter alone into a layer of its size shows pin item 0 placed over the
		// middle in #E53935, and the remove icon changes while that sticker is selected.
		editor.photoSorter.draw(new Canvas(layer));
		assertEquals(Color.parseColor("#E53935"), layer.getPixel(layer.getWidth() / 2, layer.getHeight() / 2));
		assertNotEquals(plain, MainActivityTest.color(editor.removeButton));

		editor.removeButton.performClick();
		// Cleared to transparent so the second draw shows only what is left; 0 at the middle means
		// the sticker is gone.
		layer.eraseColor(0);
		editor.photoSorter.draw(new Canvas(layer));
		assertEquals(0, layer.getPixel(layer.getWidth() / 2, layer.getHeight() / 2));
		assertEquals(plain, MainActivityTest.color(editor.removeButton));
	}

	@Test
	public void draggingThePhotoInOneCellPansEveryCellMirroredByItsMode() throws Exception
	{
		EditorActivity editor = open(ASSET, false);
		pick(editor, editor.modeButton, 1);
		float plain = matrix(tile(editor, 0))[Matrix.MTRANS_X], mirrored = matrix(tile(editor, 1))[Matrix.MTRANS_X];
		// Moving the finger 20 pixels left shifts the plain cell's translation by -20 and the
		// left-right mirrored cell's by +20, within half a pixel.
		drag(editor.saveLayout, 80, 60, 100);
		assertEquals(-20, matrix(tile(editor, 0))[Matrix.MTRANS_X] - plain, 0.5);
		assertEquals(20, matrix(tile(editor, 1))[Matrix.MTRANS_X] - mirrored, 0.5);
	}

	@Test
	public void closingTheListPanelByButtonOrBackBringsBackSaveShareAndTheToolbarScroll() throws Exception
	{
		EditorActivity editor = open(ASSET, false);
		// Scrolled to 40 before the panel opens and reset to 0 while it is open, so reading 40
		// after closing proves the scroll was stored and restored.
		editor.scrollView.scrollTo(40, 0);
		editor.effectButton.performClick();
		assertEquals(View.GONE, editor.shareButton.getVisibility());
		editor.scrollView.scrollTo(0, 0);
		editor.closeButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, editor.saveButton.getVisibility());
		assertEquals(View.VISIBLE, editor.shareButton.getVisibility());
		assertEquals(View.GONE, editor.backgroundsContainer.getVisibility());
		assertEquals(40, editor.scrollView.getScrollX());

		// Back with a panel open closes it as the close button does and leaves the editor running.
		editor.modeButton.performClick();
		editor.onBackPressed();
		assertEquals(View.VISIBLE, editor.saveButton.getVisibility());
		assertEquals(View.GONE, editor.backgroundsContainer.getVisibility());
		assertFalse(editor.isFinishing());
	}

	static File picturesFolder(EditorActivity editor)
	{
		// Saved images go to a folder named after the app under the public Pictures directory.
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), editor.getString(R.string.app_name));
	}

	@Test
	public void saveWritesTheCaptureAsAJpegInTheAppFolderAndTellsTheScanner() throws Exception
	{
		EditorActivity editor = open(ASSET, false);
		// Save item 0 must write exactly one file with a digits-only name and a .jpg extension, as
		// wide as saveLayout. It must also hand the file's absolute path to the media scanner and
		// show messageSaved.
		choose(editor.saveButton, 0);
		File[] saved = picturesFolder(editor).listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().matches("\\d+\\.jpg"));
		assertEquals(editor.saveLayout.getWidth(), BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
		assertEquals(editor.getString(R.string.messageSaved), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void setAsWallpaperCropsIntoBackgroundJpgOrSetsTheCaptureWithoutACropApp() throws Exception
	{
		EditorActivity editor = open(ASSET, false);
		choose(editor.saveButton, 1);
		// Item 1 asks for a crop whose EXTRA_OUTPUT file is Background.jpg. A 300 × 500 JPEG is
		// written there and returned with cropped true, and the wallpaper then being 300 wide
		// shows it was read from that file.
		Intent crop = shadowOf(editor).peekNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		File background = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		assertEquals("Background.jpg", background.getName());
		writeJpeg(background, 300, 500);
		answer(editor, Activity.RESULT_OK, new Intent().putExtra("cropped", true));
		WallpaperManager wallpapers = WallpaperManager.getInstance(editor);
		assertEquals(300, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
		assertEquals(editor.getString(R.string.wallpaperSuccessfullySet), ShadowToast.getTextOfLatestToast());

		// With checkActivities on, Robolectric throws ActivityNotFoundException for an intent no
		// activity resolves, so no crop app is found. The wallpaper is then expected to be the
		// capture itself, as tall as the display.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		choose(editor.saveButton, 1);
		assertEquals(editor.displayMetrics.heightPixels, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM).getHeight());
	}

	@Test
	public void shareTellsOfAMissingAppOrSendsASavedCopyToThatAppAndDeletesItOnReturn() throws Exception
	{
		EditorActivity editor = open(ASSET, false);
		// With no matching app installed, share item 0 only shows the fb_not_installed message.
		assertEquals(editor.getString(R.string.fb_not_installed), shadowOf(choose(editor.shareButton, 0)).getMessage().toString());

		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		facebook.applicationInfo = new ApplicationInfo();
		facebook.applicationInfo.packageName = facebook.packageName;
		ResolveInfo sharer = new ResolveInfo();
		sharer.activityInfo = new ActivityInfo();
		sharer.activityInfo.packageName = facebook.packageName;
		sharer.activityInfo.name = "com.facebook.ShareActivity";
		// Installs the package and registers it for ACTION_SEND with type image/jpeg, so share
		// item 0 now finds a target.
		shadowOf(editor.getPackageManager()).installPackage(facebook);
		shadowOf(editor.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/jpeg"), sharer);
		choose(editor.shareButton, 0);
		// A chooser is started for result, wrapping a send intent aimed at the installed package.
		// The .share.jpg copy exists until the result comes back, and is then deleted.
		Intent chooser = shadowOf(editor).peekNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(facebook.packageName, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
		File copy = editor.shareFile;
		assertEquals(".share.jpg", copy.getName());
		assertTrue(copy.exists());
		answer(editor, Activity.RESULT_OK, null);
		assertFalse(copy.exists());

		// Instagram is installed, but no share target is its own: no chooser opens and the editor stays.
		PackageInfo instagram = new PackageInfo();
		instagram.packageName = "com.instagram.android";
		instagram.applicationInfo = new ApplicationInfo();
		instagram.applicationInfo.packageName = instagram.packageName;
		shadowOf(editor.getPackageManager()).installPackage(instagram);
		choose(editor.shareButton, 2);
		// A null peek means nothing was started for result.
		assertNull(shadowOf(editor).peekNextStartedActivityForResult());
		assertFalse(editor.isFinishing());
	}

	@Test
	public void backAsksBeforeLeavingUnsavedWorkAndClosesOnceSaved() throws Exception
	{
		EditorActivity editor = open(ASSET, false);
		// Back with unsaved work shows exitDialog; the negative button only dismisses it, and the
		// positive one finishes.
		editor.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(editor.getString(R.string.exitDialog), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing() || editor.isFinishing());
		editor.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(editor.isFinishing());

		// After a save, back finishes at once without a dialog.
		editor = open(ASSET, false);
		choose(editor.saveButton, 0);
		editor.onBackPressed();
		assertTrue(editor.isFinishing());
	}

	@Test
	public void actionsReachTheTrackerEachWithAFreshCode() throws Exception
	{
		EditorActivity editor = open(ASSET, false);
		editor.modeButton.performClick();
		// Read after the panel opens so only the item click counts.
		int first = MainActivity.requestCounter;
		item(editor, 1).performClick();
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AppTracker");
		// One item click raises the counter by exactly one and leaves two AppTracker entries: the
		// older ends with the value before the click, the newer with that value plus one.
		assertEquals(first + 1, MainActivity.requestCounter);
		assertTrue(logs.get(logs.size() - 2).msg.endsWith(" " + first));
		assertTrue(logs.get(logs.size() - 1).msg.endsWith(" " + (first + 1)));
	}
}
