/*
 * Settings screen that stores its values in the same "myPrefs" file the wallpaper engine reads,
 * and shows a StartApp ad on creation, on pause and on most list changes. When the background or
 * object list changes, it decodes the matching drawable straight into the LiveWallpaper statics. A
 * running engine in the same process then draws the new bitmap on its next frame without decoding
 * anything itself.
 */
package sydetec.shivawallpaper;

import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.Log;

import com.startapp.android.publish.adsCommon.StartAppAd;

/*
 * Activity class that loads the prefs.xml
 * file on the screen
 */

public class Prefs extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * This instance is used only to pass back presses to the ad library.
	 */
	private StartAppAd startAppAd =new StartAppAd(this);
	public ListPreference lp, ob;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Set before addPreferencesFromResource so the preferences read and write "myPrefs", the
		// file the engine reads.
		getPreferenceManager().setSharedPreferencesName(
				MyWallpaperService.SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.prefs);

		findViewById(android.R.id.list).setBackgroundDrawable(getResources().getDrawable(R.drawable.bg)); 
		/* Listeners to listen to change in preference settings */

		getPreferenceManager().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
		  StartAppAd.showAd(this);
		// These keys are the ones the engine reads for its background and object indices, and both
		// must exist in prefs.xml or the casts yield null.
		lp = (ListPreference) findPreference("bakground_images");
		ob = (ListPreference) findPreference("object");

		// Runs before the new value is saved; returning true lets it be saved, so the engine's
		// stored index and the shared bitmap stay in agreement.
		lp.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference,
					Object newValue) {

				Log.e("APp", "new value is:" + newValue.toString());
				LiveWallpaper.wallpapername = newValue.toString();
				// newValue must be a numeric string, or parseInt throws inside the callback.
				LiveWallpaper.currentWallpaper = Integer.parseInt(newValue.toString());

				// Values 0..10 map to a1..a11 and each shows an ad, so "9" picks a10; any other
				// value falls back to a1 without an ad.
				switch (LiveWallpaper.currentWallpaper) {

				case 0:
					StartAppAd.showAd(Prefs.this);
					LiveWallpaper.backgroundImage = BitmapFactory.decodeResource(
							Prefs.this.getResources(), R.drawable.a1);
					break;

				case 1:
					StartAppAd.showAd(Prefs.this);
					LiveWallpaper.backgroundImage = BitmapFactory.decodeResource(
							Prefs.this.getResources(), R.drawable.a2);
					break;

				case 2:
					StartAppAd.showAd(Prefs.this);
					LiveWallpaper.backgroundImage = BitmapFactory.decodeResource(
							Prefs.this.getResources(), R.drawable.a3);
					break;

				case 3:
					StartAppAd.showAd(Prefs.this);
					LiveWallpaper.backgroundImage = BitmapFactory.decodeResource(
							Prefs.this.getResources(), R.drawable.a4);
					break;

				case 4:
					StartAppAd.showAd(Prefs.this);
					LiveWallpaper.backgroundImage = BitmapFactory.decodeResource(
							Prefs.this.getResources(), R.drawable.a5);
					break;
				case 5:
					StartAppAd.showAd(Prefs.this);
					LiveWallpaper.backgroundImage = BitmapFactory.decodeResource(
							Prefs.this.getResources(), R.drawable.a6);
					break;
				case 6:
					StartAppAd.showAd(Prefs.this);
					LiveWallpaper.backgroundImage = BitmapFactory.decodeResource(
							Prefs.this.getResources(), R.drawable.a7);
					break;
				case 7:
					StartAppAd.showAd(Prefs.this);
					LiveWallpaper.backgroundImage = BitmapFactory.decodeResource(
							Prefs.this.getResources(), R.drawable.a8);
					break;
				case 8:
					StartAppAd.showAd(Prefs.this);
					LiveWallpaper.backgroundImage = BitmapFactory.decodeResource(
							Prefs.this.getResources(), R.drawable.a9);
					break;
				case 9:
					StartAppAd.showAd(Prefs.this);
					LiveWallpaper.backgroundImage = BitmapFactory.decodeResource(
							Prefs.this.getResources(),
							R.drawable.a10);
					break;
				case 10:
					StartAppAd.showAd(Prefs.this);
					LiveWallpaper.backgroundImage = BitmapFactory.decodeResource(
							Prefs.this.getResources(),
							R.drawable.a11);
					break;
				default:
					LiveWallpaper.backgroundImage = BitmapFactory.decodeResource(
							Prefs.this.getResources(), R.drawable.a1);
					break;
				}
				// Must follow the decode, because the new bitmap's size sets the source rectangle
				// that drawBG stretches onto the canvas.
				LiveWallpaper.srcRect = new Rect(0, 0, LiveWallpaper.backgroundImage.getWidth(), LiveWallpaper.backgroundImage
						.getHeight());

				return true;
			}
		});

		ob.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference,
					Object newValue) {

				Log.e("APp", "new value is:" + newValue.toString());
				LiveWallpaper.objectname = newValue.toString();
				LiveWallpaper.currentobject = Integer.parseInt(newValue.toString());

				// 0 picks handi1 and 1 picks handi2, with any other value falling back to handi1;
				// the engine keeps its current x and y for the new bitmap.
				switch (LiveWallpaper.currentobject) {
				case 0:
					LiveWallpaper.object= BitmapFactory.decodeResource(
							Prefs.this.getResources(), R.drawable.handi1);
					break;
				case 1:
					LiveWallpaper.object = BitmapFactory.decodeResource(
							Prefs.this.getResources(), R.drawable.handi2);
					break;
				default:
					LiveWallpaper.object = BitmapFactory.decodeResource(
							Prefs.this.getResources(), R.drawable.handi1);
					break;
				}
				return true;
			}
		});

	}
	@Override
	public void onPause() {
	// Shows an ad every time the screen is paused, before the normal pause handling.
	StartAppAd.showAd(this);
	
	    super.onPause();
	        }
	@Override
	public void onBackPressed() {
	      // Passes the back press to the ad library first, then closes the activity as usual.
	      startAppAd.onBackPressed();
	      super.onBackPressed();

	}
	@Override
	protected void onResume() {
		
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		// Matches the registration made in onCreate so the activity is not kept as a listener
		// after it is destroyed.
		getPreferenceManager()
				.getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	/**
	 * Intentionally empty: reactions to changes are handled by the per-preference listeners set in
	 * onCreate.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {

	}
}
