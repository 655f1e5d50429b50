/* Stand-in: the image loader library that the app calls under the names com.a.a.b.*; it hands on to
 * Universal Image Loader 1.9.5. Only the members the app calls are here. */
package com.a.a.b.a;

/**
 * The scale type of a loaded image.
 */
public enum e
{
	EXACTLY
}
