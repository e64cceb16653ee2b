/*
 * Runs the wallpaper engine on a 1080x1920 surface for five seconds, touches it and saves the
 * frame as a PNG, then hides and destroys it. Afterwards it opens Prefs, draws its whole window
 * into a bitmap and saves that as well, printing a line for each step. Nothing is asserted: the
 * output is the console lines and the two files under target.
 */
package sydetec.shivawallpaper;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the live wallpaper and its settings screen on Robolectric, the host here, and
 * saves what each shows. Run with: mvn -q test -Dtest=WallpaperStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperHost.class, qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperStart {

	@Test
	public void start() throws Exception {
		// 1080x1920 px is 360x640 dp at xxhdpi's factor of 3, matching the qualifiers set on the
		// class.
		WallpaperService.Engine engine = WallpaperHost.show(1080, 1920);
		WallpaperHost surface = WallpaperHost.of(engine);
		System.out.println("Live wallpaper: engine created, 1080x1920 surface, visible");
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 540, 1200, 0));
		// Gives the frame after the touch time to draw before the screen is saved.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
		System.out.println("Live wallpaper: " + surface.frames + " frames in 5 s, then a touch at 540,1200: "
				+ save(surface.screen, "wallpaper.png"));
		// Shuts down in host order: hidden, surface destroyed, engine destroyed.
		engine.onVisibilityChanged(false);
		engine.onSurfaceDestroyed(engine.getSurfaceHolder());
		engine.onDestroy();
		System.out.println("Live wallpaper: hidden and destroyed");

		ActivityController<Prefs> prefs = Robolectric.buildActivity(Prefs.class).setup();
		View screen = prefs.get().getWindow().getDecorView();
		// setup() has laid out the decor view, so its size is the window's, and drawing it
		// captures the whole screen.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		System.out.println("Settings screen opened: " + save(shot, "settings.png"));
		prefs.pause().stop().destroy();
	}

	private static String save(Bitmap bitmap, String name) throws Exception {
		// Resolved against the working directory; FileOutputStream throws if target does not exist
		// there.
		File file = new File("target", name).getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality of 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}
}
