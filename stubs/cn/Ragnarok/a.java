/* Stand-in (own code) for the bitmap style filter library the app calls as cn.Ragnarok.a, with only the two styles the app uses. */
package cn.Ragnarok;

import android.graphics.Bitmap;
import java.util.Random;

public class a
{
	/** Returns the bitmap filtered in the given style: 7 old TV, 17 pencil sketch, otherwise the bitmap itself. */
	public static Bitmap a(Bitmap bitmap, int style)
	{
		if (style != 7 && style != 17)
		{
			return bitmap;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] px = new int[w * h];
		bitmap.getPixels(px, 0, w, 0, 0, w, h);
		if (style == 7)
		{
			oldTv(px, w);
		}
		else
		{
			sketch(px, w, h);
		}
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(px, 0, w, 0, 0, w, h);
		return out;
	}

	private static void oldTv(int[] px, int w)
	{
		Random random = new Random();
		for (int i = 0; i < px.length; i++)
		{
			int p = px[i];
			double f = (i / w) % 3 == 0 ? 0.6 : 1;
			int n = random.nextInt(61) - 30;
			px[i] = (p & 0xFF000000)
				| (clamp(((p >> 16) & 0xFF) * f + n) << 16)
				| (clamp(((p >> 8) & 0xFF) * f + n) << 8)
				| clamp((p & 0xFF) * f + n);
		}
	}

	private static void sketch(int[] px, int w, int h)
	{
		int[] grey = new int[px.length];
		for (int i = 0; i < px.length; i++)
		{
			int p = px[i];
			grey[i] = clamp(0.299 * ((p >> 16) & 0xFF) + 0.587 * ((p >> 8) & 0xFF) + 0.114 * (p & 0xFF));
		}
		for (int y = 0; y < h; y++)
		{
			for (int x = 0; x < w; x++)
			{
				int sum = 0;
				int count = 0;
				for (int dy = -2; dy <= 2; dy++)
				{
					for (int dx = -2; dx <= 2; dx++)
					{
						int nx = x + dx;
						int ny = y + dy;
						if (nx >= 0 && nx < w && ny >= 0 && ny < h)
						{
							sum += 255 - grey[ny * w + nx];
							count++;
						}
					}
				}
				int blur = sum / count;
				int g = grey[y * w + x];
				int v = blur >= 255 ? 255 : clamp(g * 255.0 / (255 - blur));
				px[y * w + x] = (px[y * w + x] & 0xFF000000) | (v << 16) | (v << 8) | v;
			}
		}
	}

	private static int clamp(double v)
	{
		return v < 0 ? 0 : v > 255 ? 255 : (int) Math.round(v);
	}
}
