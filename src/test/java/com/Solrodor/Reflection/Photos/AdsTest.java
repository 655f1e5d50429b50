/*
 * Checks that opening the picker and then the editor each ask for exactly one banner. A
 * Robolectric shadow swaps AdView.loadAd for a counter, and the ads package is instrumented so the
 * shadow applies to its classes.
 */
package com.Solrodor.Reflection.Photos;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdsTest.CountingAdView.class, instrumentedPackages = "com.google.android.gms.ads")
public class AdsTest
{
	/** Counts the banner requests that reach an ad view. */
	@Implements(AdView.class)
	public static class CountingAdView extends ShadowViewGroup
	{
		/**
		 * Static, so the count carries across both activities in the test, and nothing resets it.
		 */
		static int requests;

		@Implementation
		protected void loadAd(AdRequest request)
		{
			requests++;
		}
	}

	@Test
	public void pickerAndEditorAskForABannerWhenPlayServicesAnswerSuccess()
	{
		Robolectric.buildActivity(CustomGalleryActivity.class, new Intent("mirror.ACTION_PICK")).setup();
		// One request after the picker's setup, then one more after the editor's.
		assertEquals(1, CountingAdView.requests);
		Robolectric.buildActivity(EditorActivity.class).setup();
		assertEquals(2, CountingAdView.requests);
	}
}
