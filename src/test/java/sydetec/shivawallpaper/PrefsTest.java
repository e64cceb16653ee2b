/*
 * Opens the Prefs settings activity through Robolectric and, beside an engine started by
 * WallpaperHost, checks that each choice lands in the engine's preference file and changes the
 * next frame. click() taps a preference row found by key; choose() then taps an item in the dialog
 * that row opened. Both drain the looper so the effect can be seen. The two LiveWallpaper statics
 * are cleared first, so each engine loads its images anew.
 */
package sydetec.shivawallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sydetec.shivawallpaper.MyWallpaperServiceTest.H;
import static sydetec.shivawallpaper.MyWallpaperServiceTest.W;
import static sydetec.shivawallpaper.MyWallpaperServiceTest.colour;
import static sydetec.shivawallpaper.MyWallpaperServiceTest.count;
import static sydetec.shivawallpaper.MyWallpaperServiceTest.idle;
import static sydetec.shivawallpaper.MyWallpaperServiceTest.touch;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.service.wallpaper.WallpaperService;
import android.widget.ListView;

import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Prefs as Android starts it, beside a running engine where a choice must reach it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperHost.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrefsTest {

	Prefs prefs;
	SharedPreferences stored;

	@Before
	public void setUp() {
		LiveWallpaper.backgroundImage = null;
		LiveWallpaper.object = null;
		// setup() runs create, start, resume and visible, so the preference list is filled before
		// any test reads it.
		prefs = Robolectric.buildActivity(Prefs.class).setup().get();
		// Same file and mode as the engine reads, so what the screen writes is what the engine
		// sees.
		stored = prefs.getSharedPreferences(MyWallpaperService.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** Clicks the row of a preference on the screen and returns the dialog it opens, if any. */
	AlertDialog click(String key) {
		ListView list = prefs.getListView();
		for (int i = 0; i < list.getCount(); i++) {
			// Every row whose key matches is clicked; with no match nothing is clicked, and the
			// latest dialog, possibly an earlier one, is returned.
			if (((Preference) list.getItemAtPosition(i)).getKey().equals(key)) {
				// performItemClick hands the freshly built row view to the list's item listener,
				// which runs that preference's click.
				list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
			}
		}
		shadowOf(getMainLooper()).idle();
		// Returns the last dialog shown, or null if none was shown.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	void choose(String key, int item) {
		// item is a zero-based position, so 4 picks the fifth entry.
		ListView list = click(key).getListView();
		list.performItemClick(list.getAdapter().getView(item, null, list), item, list.getItemIdAtPosition(item));
		idle(20);
	}

	@Test
	public void screenOpensWithEveryKeyInTheEnginesFileOverBg() {
		// Opening the screen leaves exactly these eight keys stored in the engine's file.
		assertEquals(Set.of("bakground_images", "object", "speed", "touch", "handi", "handi1", "cloud", "star"),
				stored.getAll().keySet());
		assertEquals("20", stored.getString("speed", null));
		Bitmap bg = ((BitmapDrawable) prefs.findViewById(android.R.id.list).getBackground()).getBitmap();
		// Pixel 0,0 of the list's background bitmap identifies the bg drawable by its colour.
		assertEquals(colour(R.drawable.bg), bg.getPixel(0, 0));
		// Opening the screen writes at least one log entry under the StartAppAd tag.
		assertFalse(ShadowLog.getLogsForTag("StartAppAd").isEmpty());
	}

	@Test
	public void chosenBackgroundIsDrawnAndOtherNumbersPickA1() {
		Bitmap screen = WallpaperHost.of(WallpaperHost.show(W, H)).screen;
		choose("bakground_images", 4);
		assertEquals("4", stored.getString("bakground_images", null));
		// The fifth entry is stored as "4" and drawn as a5, checked at the top-right corner.
		assertEquals(colour(R.drawable.a5), screen.getPixel(W - 1, 0));
		// A new process has no bitmap yet; its engine draws the stored choice.
		LiveWallpaper.backgroundImage = null;
		// A fresh engine reads the stored "4" and paints a5 again.
		screen = WallpaperHost.of(WallpaperHost.show(W, H)).screen;
		assertEquals(colour(R.drawable.a5), screen.getPixel(W - 1, 0));

		// Calls the change listener directly with "11", bypassing the dialog; the next frame shows
		// a1 instead.
		prefs.lp.getOnPreferenceChangeListener().onPreferenceChange(prefs.lp, "11");
		idle(20);
		assertEquals(colour(R.drawable.a1), screen.getPixel(W - 1, 0));
	}

	@Test
	public void chosenObjectIsDrawnAndOtherNumbersPickHandi1() {
		Bitmap screen = WallpaperHost.of(WallpaperHost.show(W, H)).screen;
		choose("object", 1);
		assertEquals("1", stored.getString("object", null));
		// Entry 1 is stored as "1" and draws handi2 in place of handi1.
		assertTrue(count(screen, colour(R.drawable.handi2)) > 0);
		assertEquals(0, count(screen, colour(R.drawable.handi1)));
		LiveWallpaper.object = null;
		screen = WallpaperHost.of(WallpaperHost.show(W, H)).screen;
		assertTrue(count(screen, colour(R.drawable.handi2)) > 0);

		// With "2" the engine shows handi1 again and handi2's colour disappears.
		prefs.ob.getOnPreferenceChangeListener().onPreferenceChange(prefs.ob, "2");
		idle(20);
		assertEquals(0, count(screen, colour(R.drawable.handi2)));
		assertTrue(count(screen, colour(R.drawable.handi1)) > 0);
	}

	@Test
	public void uncheckedCloudsObjectAndStarsAreLeftOut() {
		Bitmap screen = WallpaperHost.of(WallpaperHost.show(W, H)).screen;
		// Each click flips its checkbox, here from on to off.
		click("cloud");
		click("handi");
		click("star");
		// Long enough for every cloud layer to come in.
		idle(5000);
		// Every one of the W * H pixels is a1, so nothing but the background is drawn.
		assertEquals(W * H, count(screen, colour(R.drawable.a1)));
	}

	@Test
	public void speedAndTouchFromTheScreenReachTheEngineAtOnce() {
		WallpaperService.Engine engine = WallpaperHost.show(W, H);
		WallpaperHost surface = WallpaperHost.of(engine);
		AlertDialog dialog = click("speed");
		((EditTextPreference) prefs.findPreference("speed")).getEditText().setText("100");
		// OK stores the typed text as the frame interval.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the new interval take hold before frames are counted.
		idle(100);
		int frames = surface.frames;
		idle(1000);
		// 1000 / 100 = 10 frames.
		assertEquals(frames + 10, surface.frames);
		// An emptied field falls back to 20 ms.
		dialog = click("speed");
		((EditTextPreference) prefs.findPreference("speed")).getEditText().setText("");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);
		frames = surface.frames;
		idle(1000);
		// 1000 / 20 = 50 frames.
		assertEquals(frames + 50, surface.frames);

		// This click turns touch off, so the later touch at 180,200 must not bring the object
		// there.
		click("touch");
		touch(engine, 180, 200);
		idle(100);
		assertNotEquals(colour(R.drawable.handi1), surface.screen.getPixel(180, 200));
	}
}
