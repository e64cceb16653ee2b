/*
 * Holds state shared across the process by the wallpaper engine and the Prefs settings screen. It
 * keeps the decoded background and object bitmaps, their chosen indices and names, and the source
 * and destination rectangles used to stretch the background over the canvas.
 */
package sydetec.shivawallpaper;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Rect;

public class LiveWallpaper extends Application {

	public static String wallpapername = "";
	public static String objectname = "";
	public static int currentWallpaper = 0;
	public static int currentobject = 0;
	public static Bitmap backgroundImage = null;
	public static Bitmap object = null;
	public static Rect destRect = new Rect(), srcRect = new Rect();
}
