/*
 * Subclasses Application only to hold three static values, which default to empty and zero.
 */
package sydetec.shivawallpaper;

import android.app.Application;

public class CounterWall extends Application {

	public static String wallwrite = "";
	public static int count = 0; 
	public static int positionum = 0; 
}
