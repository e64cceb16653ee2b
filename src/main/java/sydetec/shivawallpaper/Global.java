package sydetec.shivawallpaper;

/**
 * pos defaults to 0; title is set by the static initializer.
 */
public class Global {
	public static  int pos;
	public static String title;
	static{
		title="Click Here";
	}
}
