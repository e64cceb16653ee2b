package sydetec.shivawallpaper;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
