package sydetec.shivawallpaper;

/**
 * pos defaults to 0.
 */
public class Global {
	public static  int pos;
	public static String title = "Click Here";
}
