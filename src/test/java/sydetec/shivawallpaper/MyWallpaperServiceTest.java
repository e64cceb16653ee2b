/*
 * Drives MyWallpaperService's engine through WallpaperHost and moves Robolectric's paused main
 * looper forward by hand. Drawn pixels are compared with the centre colours of the placeholder
 * drawables. Each test starts an engine with show() and reads the bitmap its surface draws into.
 * Preference keys are written before the frame that should see them. The looper paces frames, so
 * idle(20) covers one frame at the default 20 ms interval.
 */
package sydetec.shivawallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The engine as the service creates it, on a 320x480 surface at density 1. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperHost.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyWallpaperServiceTest {

	/**
	 * At density 1, dp equal px, so the dp offsets in the star comment read directly as pixels.
	 */
	static final int W = 320, H = 480;
	SharedPreferences stored;

	@Before
	public void setUp() {
		// Process-wide statics outlive a test here; a new process starts with none.
		LiveWallpaper.backgroundImage = null;
		LiveWallpaper.object = null;
		// This is the same file and mode the engine reads, so keys written here reach it.
		stored = RuntimeEnvironment.getApplication().getSharedPreferences(
				MyWallpaperService.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
	}

	static void idle(long ms) {
		// Runs every looper task due within ms and moves the clock on, so a frame posted with a
		// delay fires only once its time is reached.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The colour of a placeholder drawable, read at its centre. */
	static int colour(int drawable) {
		Bitmap b = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable);
		// The tests treat each placeholder as one colour and find what was drawn by matching this
		// exact value.
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	static int[] pixels(Bitmap screen) {
		int[] pixels = new int[screen.getWidth() * screen.getHeight()];
		// Pixels are row-major with a stride equal to the width, so index i lies at column i % W
		// and row i / W.
		screen.getPixels(pixels, 0, screen.getWidth(), 0, 0, screen.getWidth(), screen.getHeight());
		return pixels;
	}

	static int count(Bitmap screen, int colour) {
		int n = 0;
		for (int pixel : pixels(screen)) {
			n += pixel == colour ? 1 : 0;
		}
		return n;
	}

	static void touch(WallpaperService.Engine engine, int x, int y) {
		// A single ACTION_DOWN with down time, event time and meta state all 0; idle(20) then lets
		// the next frame show the result.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		idle(20);
	}

	@Test
	public void framesDrawBackgroundObjectRotatingStarsAndMovingClouds() {
		// lockCanvas reuses this bitmap while the surface size stays the same, so later idles
		// update screen in place.
		Bitmap screen = WallpaperHost.of(WallpaperHost.show(W, H)).screen;
		int bg = colour(R.drawable.a1), star = colour(R.drawable.star), cloud = colour(R.drawable.clouds3);
		for (int[] corner : new int[][] { { 0, 0 }, { W - 1, 0 }, { 0, H - 1 }, { W - 1, H - 1 } }) {
			assertEquals(bg, screen.getPixel(corner[0], corner[1]));
		}
		// Only presence is checked here; the object's path is the subject of the next test.
		assertTrue(count(screen, colour(R.drawable.handi1)) > 0);
		// Star centres: 100dp left and right of the middle, a quarter and an eighth down, 100dp up.
		for (int[] centre : new int[][] { { 60, 240 }, { 260, 120 }, { 284, 264 }, { 160, 60 }, { 160, 380 } }) {
			// With the middle at 160,240, 100 left gives 60,240, and a quarter down gives row 120.
			assertEquals(star, screen.getPixel(centre[0], centre[1]));
		}
		// A 48px square centred on the star at 160,60 (136 + 24, 36 + 24); one frame later its
		// pixels must differ.
		Bitmap starBefore = Bitmap.createBitmap(screen, 136, 36, 48, 48);
		idle(20);
		assertFalse(starBefore.sameAs(Bitmap.createBitmap(screen, 136, 36, 48, 48)));

		// The fastest cloud layer comes in from the left, leaves on the right and comes in again.
		String seen = "";
		for (int i = 0; i < 160; i++) {
			idle(20);
			// C marks any clouds3 pixel in the one-pixel strip at row 415.
			String now = count(Bitmap.createBitmap(screen, 0, 415, W, 1), cloud) > 0 ? "C" : "-";
			// Appends only changes, so for example --CCC-- collapses to -C-.
			seen += seen.endsWith(now) ? "" : now;
		}
		// The row must be empty, then covered, empty and covered again within 160 frames, that is
		// 3.2 s; any extra or missing pass changes the string.
		assertEquals("-C-C", seen);
	}

	@Test
	public void objectTurnsBackAtTheMarginsAndStaysInside() {
		// With clouds and stars off, nothing can cover the object and hide pixels the scan looks
		// for.
		stored.edit().putBoolean("cloud", false).putBoolean("star", false).commit();
		Bitmap screen = WallpaperHost.of(WallpaperHost.show(W, H)).screen;
		int object = colour(R.drawable.handi1);
		// Turning limits for the object's top-left: 320 - 110 = 210 across and 480 - 85 = 395
		// down.
		int right = W - 110, bottom = H - 85;
		// last is the position assumed before the first frame, so a first frame at x above 0 or y
		// above 80 records +.
		int[] min = { W, H }, max = { 0, 0 }, last = { 0, 80 };
		String[] turns = { "", "" };
		for (int frame = 0; frame < 420; frame++) {
			idle(20);
			// at starts past the far edges, so the scan finds the least column and the least row
			// in the object's colour, taken separately.
			int[] at = { W, H }, pixels = pixels(screen);
			for (int i = 0; i < pixels.length; i++) {
				if (pixels[i] == object) {
					at[0] = Math.min(at[0], i % W);
					at[1] = Math.min(at[1], i / W);
				}
			}
			for (int k = 0; k < 2; k++) {
				// + means right or down and - means left or up; a still frame gives "", and since
				// every string ends with "", nothing is appended.
				String way = at[k] > last[k] ? "+" : at[k] < last[k] ? "-" : "";
				turns[k] += turns[k].endsWith(way) ? "" : way;
				min[k] = Math.min(min[k], at[k]);
				max[k] = Math.max(max[k], at[k]);
				last[k] = at[k];
			}
		}
		// Across there are three trips right and three back within 420 frames; down there are two
		// down and one up.
		assertEquals("+-+-+-", turns[0]);
		assertEquals("+-+", turns[1]);
		assertEquals(0, min[0]);
		assertEquals(0, min[1]);
		// One step, 3px across or 2px down, may pass a margin before the object turns back.
		assertTrue(max[0] >= right - 2 && max[0] <= right + 3);
		// This allows 208 to 213 across and 394 to 397 down.
		assertTrue(max[1] >= bottom - 1 && max[1] <= bottom + 2);
	}

	@Test
	public void framesFollowEverySpeedMsWhileVisibleOnly() {
		WallpaperService.Engine engine = WallpaperHost.show(W, H);
		WallpaperHost surface = WallpaperHost.of(engine);
		int frames = surface.frames;
		// No new frame is due until 20 ms after the last one.
		idle(19);
		assertEquals(frames, surface.frames);
		idle(1);
		assertEquals(frames + 1, surface.frames);
		idle(200);
		// 200 ms more brings ten frames, so 11 in all.
		assertEquals(frames + 11, surface.frames);

		engine.onVisibilityChanged(false);
		idle(1000);
		// While hidden, no frames are posted.
		assertEquals(frames + 11, surface.frames);

		engine.onVisibilityChanged(true);
		engine.onSurfaceDestroyed(engine.getSurfaceHolder());
		idle(1000);
		// After becoming visible and then losing its surface, exactly one more frame is drawn, and
		// none after that.
		assertEquals(frames + 12, surface.frames);

		engine.onVisibilityChanged(true);
		engine.onDestroy();
		idle(1000);
		// onDestroy likewise stops frames after a single one.
		assertEquals(frames + 13, surface.frames);
	}

	@Test
	public void touchCentresTheObjectOnlyWithHandi1AndTouchOn() {
		WallpaperService.Engine engine = WallpaperHost.show(W, H);
		Bitmap screen = WallpaperHost.of(engine).screen;
		int object = colour(R.drawable.handi1);

		stored.edit().putBoolean("touch", false).commit();
		touch(engine, 180, 200);
		// With touch off, the object does not move to the finger.
		assertNotEquals(object, screen.getPixel(180, 200));

		stored.edit().putBoolean("touch", true).putBoolean("handi1", false).commit();
		touch(engine, 180, 200);
		// Touch on alone is not enough; handi1 must also be on.
		assertNotEquals(object, screen.getPixel(180, 200));

		stored.edit().putBoolean("handi1", true).commit();
		touch(engine, 180, 200);
		// handi1 is 96px wide: its row through the finger runs from 132 to 227.
		assertEquals(object, screen.getPixel(135, 200));
		assertEquals(object, screen.getPixel(225, 200));
		assertNotEquals(object, screen.getPixel(129, 200));
		// Pixels just outside that span must not be the object's colour.
		assertNotEquals(object, screen.getPixel(231, 200));
	}
}
