/*
 * Builds colour filters from two helpers. map runs a PixelOp on the channels of each pixel, and
 * convolve runs a 3x3 kernel over each pixel's neighbours. Both read the source pixels into an int
 * array, keep each source alpha byte, clamp every channel to 0..255 through rgb, and build the
 * result with create. Gamma curves are worked out once into 256-entry tables, so the work per
 * pixel is a lookup.
 */
package com.Solrodor.Reflection.Photos.cache;

import android.graphics.Bitmap;
import java.util.Random;

/**
 * Pixel filters. Each returns a new ARGB_8888 bitmap of the source size,
 * keeps the source alpha and leaves the source bitmap unchanged.
 */
public final class ImageFilters
{
	/** Computes the new colour of one pixel from its channels. */
	private interface PixelOp
	{
		int apply(int r, int g, int b);
	}

	private ImageFilters()
	{
	}

	/** Returns a luminance greyscale copy. */
	public static Bitmap toGrayscale(Bitmap src)
	{
		return map(src, (r, g, b) ->
		{
			// The same luminance goes into all three channels.
			double l = luminance(r, g, b);
			return rgb(l, l, l);
		});
	}

	/** Returns a sharpened copy; weight is the centre of the 3x3 kernel. */
	public static Bitmap sharpen(Bitmap src, double weight)
	{
		double[] k = {-1, -1, -1, -1, weight, -1, -1, -1, -1};
		// Dividing by weight minus 8 makes the kernel sum 1, so flat areas keep their colour.
		// Example: with weight 10 the kernel sums to 2 and the factor is 0.5, so a flat 100 gives
		// 200 * 0.5 = 100.
		return convolve(src, k, 1 / (weight - 8), 0);
	}

	/** Returns a copy with random grey noise added to some pixels. */
	public static Bitmap applyNoise(Bitmap src)
	{
		Random random = new Random();
		return map(src, (r, g, b) ->
		{
			// About one pixel in eight gets noise; the rest pass through unchanged.
			if (random.nextInt(8) != 0)
			{
				return rgb(r, g, b);
			}
			// n lies in -64..64 and is added equally to all three channels, so the noise is grey;
			// rgb clamps any overflow.
			int n = random.nextInt(129) - 64;
			return rgb(r + n, g + n, b + n);
		});
	}

	/** Returns a copy with every colour channel inverted. */
	public static Bitmap invert(Bitmap src)
	{
		return map(src, (r, g, b) -> rgb(255 - r, 255 - g, 255 - b));
	}

	/** Returns a copy with gamma correction applied per channel. */
	public static Bitmap adjustGamma(Bitmap src, double red, double green, double blue)
	{
		// The channel values are 0..255, so indexing these tables never goes out of range.
		int[] rt = gammaTable(red);
		int[] gt = gammaTable(green);
		int[] bt = gammaTable(blue);
		return map(src, (r, g, b) -> rgb(rt[r], gt[g], bt[b]));
	}

	/** Returns a copy with each channel multiplied by its factor. */
	public static Bitmap scaleChannels(Bitmap src, double red, double green, double blue)
	{
		// Factors above 1 saturate at 255 through clamp.
		return map(src, (r, g, b) -> rgb(r * red, g * green, b * blue));
	}

	/** Returns a posterised copy, channels rounded to multiples of bitOffset. */
	public static Bitmap reduceColorDepth(Bitmap src, int bitOffset)
	{
		// Example with bitOffset 64: 100 becomes round(1.56) * 64 = 128, and 230 becomes
		// round(3.59) * 64 = 256, which clamps to 255.
		return map(src, (r, g, b) -> rgb(step(r, bitOffset), step(g, bitOffset), step(b, bitOffset)));
	}

	/** Returns a copy shaded channel by channel with the given colour. */
	public static Bitmap applyShading(Bitmap src, int color)
	{
		// The alpha of color is ignored. Each channel acts as a factor of value/255, so white
		// leaves the image as it is.
		int sr = (color >> 16) & 0xFF;
		int sg = (color >> 8) & 0xFF;
		int sb = color & 0xFF;
		return map(src, (r, g, b) -> rgb(r * sr / 255.0, g * sg / 255.0, b * sb / 255.0));
	}

	/** Returns a copy with one channel (1 red, 2 green, 3 blue) raised by percent. */
	public static Bitmap boostChannel(Bitmap src, int channel, float percent)
	{
		// percent is a fraction: 0.2 raises the chosen channel from 200 to 240. A channel number
		// outside 1..3 changes nothing.
		return map(src, (r, g, b) -> rgb(
			channel == 1 ? r + r * percent : r,
			channel == 2 ? g + g * percent : g,
			channel == 3 ? b + b * percent : b));
	}

	/** Returns a copy with value added to each colour channel. */
	public static Bitmap adjustBrightness(Bitmap src, int value)
	{
		return map(src, (r, g, b) -> rgb(r + value, g + value, b + value));
	}

	/** Returns a toned copy: grey plus depth times each channel's amount. */
	public static Bitmap applyToning(Bitmap src, int depth, double red, double green, double blue)
	{
		return map(src, (r, g, b) ->
		{
			double l = luminance(r, g, b);
			// Example: luminance 100, depth 20 and red 1 give a red of 120.
			return rgb(l + depth * red, l + depth * green, l + depth * blue);
		});
	}

	/** Returns an embossed copy. */
	public static Bitmap emboss(Bitmap src)
	{
		// The weights sum to 0, so flat areas come out at the 127 offset, mid grey.
		return convolve(src, new double[] {-1, 0, -1, 0, 4, 0, -1, 0, -1}, 1, 127);
	}

	/** Returns an engraved copy. */
	public static Bitmap engrave(Bitmap src)
	{
		// The weights sum to 0 here as well, so flat areas come out at 95 on each channel.
		return convolve(src, new double[] {-2, 0, 0, 0, 2, 0, 0, 0, 0}, 1, 95);
	}

	private static Bitmap map(Bitmap src, PixelOp op)
	{
		int w = src.getWidth();
		int h = src.getHeight();
		int[] px = new int[w * h];
		src.getPixels(px, 0, w, 0, 0, w, h);
		for (int i = 0; i < px.length; i++)
		{
			int p = px[i];
			// rgb leaves the top byte zero, so OR-ing in the source alpha restores it unchanged.
			px[i] = (p & 0xFF000000) | op.apply((p >> 16) & 0xFF, (p >> 8) & 0xFF, p & 0xFF);
		}
		return create(px, w, h);
	}

	private static Bitmap convolve(Bitmap src, double[] kernel, double factor, double offset)
	{
		int w = src.getWidth();
		int h = src.getHeight();
		int[] in = new int[w * h];
		int[] out = new int[w * h];
		src.getPixels(in, 0, w, 0, 0, w, h);
		for (int y = 0; y < h; y++)
		{
			for (int x = 0; x < w; x++)
			{
				double r = 0;
				double g = 0;
				double b = 0;
				for (int k = 0; k < 9; k++)
				{
					// k % 3 - 1 and k / 3 - 1 walk the kernel's columns and rows from -1 to 1.
					// Clamping the coordinates makes border pixels reuse their nearest edge pixel.
					int nx = Math.min(w - 1, Math.max(0, x + k % 3 - 1));
					int ny = Math.min(h - 1, Math.max(0, y + k / 3 - 1));
					int p = in[ny * w + nx];
					r += kernel[k] * ((p >> 16) & 0xFF);
					g += kernel[k] * ((p >> 8) & 0xFF);
					b += kernel[k] * (p & 0xFF);
				}
				// Alpha is taken from the centre pixel, outside the kernel.
				out[y * w + x] = (in[y * w + x] & 0xFF000000)
					| rgb(r * factor + offset, g * factor + offset, b * factor + offset);
			}
		}
		return create(out, w, h);
	}

	private static Bitmap create(int[] px, int w, int h)
	{
		// The result is always ARGB_8888, whatever the source's config.
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(px, 0, w, 0, 0, w, h);
		return out;
	}

	private static int[] gammaTable(double gamma)
	{
		int[] t = new int[256];
		for (int i = 0; i < 256; i++)
		{
			// The exponent is 1/gamma, so gamma above 1 brightens mid tones. Example: gamma 2 maps
			// 64 to 255 * sqrt(64/255), which is about 128.
			t[i] = clamp(255 * Math.pow(i / 255.0, 1 / gamma));
		}
		return t;
	}

	private static double step(int c, int size)
	{
		// Rounds to the nearest multiple of size; halves round up.
		return Math.round((double) c / size) * (double) size;
	}

	private static double luminance(int r, int g, int b)
	{
		// Uses the ITU-R BT.601 luma weights.
		return 0.299 * r + 0.587 * g + 0.114 * b;
	}

	private static int rgb(double r, double g, double b)
	{
		return (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
	}

	private static int clamp(double v)
	{
		// Rounds to the nearest integer. NaN fails both comparisons and Math.round turns it into
		// 0.
		return v < 0 ? 0 : v > 255 ? 255 : (int) Math.round(v);
	}
}
