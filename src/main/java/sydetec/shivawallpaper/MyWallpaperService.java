/*
 * Runs an animated live wallpaper in which each engine redraws itself on a Handler loop every
 * mSpeed milliseconds while it is visible. Each frame clears to black, stretches the chosen
 * background over the canvas, and slides three cloud bitmaps in two rows to the right, wrapping
 * them at the edge. It also moves a bouncing object bitmap and spins five star copies. The
 * background and object bitmaps live in LiveWallpaper statics: Prefs replaces them when the user
 * picks new ones, and otherwise they are decoded lazily from the stored list index. Feature
 * switches are read from the "myPrefs" file on every frame, while speed and touch are cached
 * whenever a preference changes.
 */
package sydetec.shivawallpaper;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public class MyWallpaperService extends WallpaperService {

	/**
	 * Declare all variables
	 */
	public static final String SHARED_PREFS_NAME = "myPrefs";

	/**
	 * Indexed by the integer stored under "bakground_images", so a stored value must lie in 0..11.
	 */
	int[] myImageList = new int[] { R.drawable.a1, R.drawable.a2,
			R.drawable.a3, R.drawable.a4, R.drawable.a5, R.drawable.a6,
			R.drawable.a7, R.drawable.a8, R.drawable.a9, R.drawable.a10,
			R.drawable.a11, R.drawable.a1 };
	/**
	 * Indexed by the integer stored under "object", so a stored value must be 0 or 1.
	 */
	int[] myObjectList = new int[] { R.drawable.handi1, R.drawable.handi2 };

	public boolean runUp = true;
	public boolean touchEnabled = true;
	/**
	 * Frame delay in milliseconds; the engine constructor overwrites this from the "speed"
	 * preference before the first frame.
	 */
	public int mSpeed = 15;
	public int bgNumber = 0;
	public int obNumber = 0;
	public int bgFrame = 0;
	public int bgFrameMax = 20;

	/**
	 * This method returns the live wallpaper engine when it is called
	 */
	@Override
	public Engine onCreateEngine() {
		return new WallpaperEngine();
	}

	public void onPause() {
		super.onDestroy();
	}

	/**
	 * Create the Engine class and its associated Canvas and view
	 * 
	 */
	private class WallpaperEngine extends Engine implements
			SharedPreferences.OnSharedPreferenceChangeListener {

		/**
		 * Gates the reposting at the end of draw, so clearing it stops the loop after the current
		 * frame.
		 */
		private boolean mVisible = false;
		/**
		 * The no-argument Handler binds to the looper of the thread that creates the engine, so
		 * every draw runs on that thread.
		 */
		private final Handler mHandler = new Handler();
		private final Runnable mUpdateDisplay = new Runnable() {
			public void run() {
				draw();
			}
		};
		/**
		 * The object moves by xTrans and yTrans pixels per frame, and xDir and yDir are +1 or -1
		 * signs flipped on bouncing.
		 */
		int xTrans = 3, xDir = 1, yTrans = 2, yDir = 1;
		/**
		 * x and y are the object's top-left position; x1..x3 are shared cloud offsets that start
		 * left of the screen; angle is the cumulative star rotation in degrees.
		 */
		double x = 0, x1 = -1000, x2 = -2 * 1000, x3 = -1 * 1000, y = 80,
				angle = 0;
		/**
		 * Only its width and height are used, to centre the object on a touch point.
		 */
		public Bitmap image1 = BitmapFactory.decodeResource(getResources(),
				R.drawable.handi1);

		public Bitmap image2 = BitmapFactory.decodeResource(getResources(),
				R.drawable.clouds);

		public Bitmap image3 = BitmapFactory.decodeResource(getResources(),
				R.drawable.clouds1);

		public Bitmap image4 = BitmapFactory.decodeResource(getResources(),
				R.drawable.clouds2);

		public Bitmap image5 = BitmapFactory.decodeResource(getResources(),
				R.drawable.clouds4);

		public Bitmap image6 = BitmapFactory.decodeResource(getResources(),
				R.drawable.clouds5);

		public Bitmap image7 = BitmapFactory.decodeResource(getResources(),
				R.drawable.clouds3);

		public Bitmap image8 = BitmapFactory.decodeResource(getResources(),
				R.drawable.star);

		/**
		 * Declare a shared preference variable; the constructor registers a
		 * OnSharedPreferenceChangeListener on it, to detect when a preference
		 * has been changed
		 */
		private SharedPreferences mPrefs = getSharedPreferences(SHARED_PREFS_NAME,
				MODE_PRIVATE);

		/**
		 * Registers first, then calls the listener with a null key so speed and touch are loaded
		 * before any frame is drawn.
		 */
		WallpaperEngine() {
			mPrefs.registerOnSharedPreferenceChangeListener(this);
			onSharedPreferenceChanged(mPrefs, null);
		}

		public Bundle onCommand(String action, int x, int y, int z,
				Bundle extras, boolean resultRequested) {
			return super.onCommand(action, x, y, z, extras, resultRequested);
		}

		public void handleTouchEvent(MotionEvent event) {
			boolean object = mPrefs.getBoolean("handi1", true);
			if (object) {
				if (event.getAction() == MotionEvent.ACTION_UP) {

					x = (int) event.getX();
					y = (int) event.getY();

				}
			}
			synchronized (this) {
				notify();
			}
		}

		/**
		 * Touch delivery is enabled only if "handi1" is true when the engine is created, and a
		 * later change does not turn it off.
		 */
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			boolean object = mPrefs.getBoolean("handi1", true);
			if (object) {
				setTouchEventsEnabled(true);
			}
		}

		/**
		 * Build the live wallpaper
		 */

		private void draw() {
			SurfaceHolder holder = getSurfaceHolder();
			Canvas c = null;

			try {
				// lockCanvas can return null when the surface is not ready; that frame is then
				// skipped, but the loop is still rescheduled below.
				c = holder.lockCanvas();

				if (c != null) {
					// Recomputed every frame so the background always stretches to the current
					// surface size.
					LiveWallpaper.destRect = new Rect(0, 0, c.getWidth(),
							c.getHeight());
							// Filling the whole canvas with black erases the previous frame before
							// anything is drawn over it.
							Paint p = new Paint(); 
							p.setColor(Color.BLACK); 
							c.drawRect(0, 0, c.getWidth(), c.getHeight(), p); 
							

					// 100 dp converted to pixels; at density 2.0 this gives mY = 200.
					int mY = (int) TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP, 100, getResources()
									.getDisplayMetrics());
					// With a height of 1920 and mY = 200, the upper cloud row sits at y = 1160 and
					// the lower row at y = 1720.
					int mYLow = c.getHeight() / 2 + mY;
					int mYLow2 = c.getHeight() - mY;

					// to draw the backgound.
					drawBG(c);

					// to draw the clouds.
					boolean cloud = mPrefs.getBoolean("cloud", true);
					// Both rows reuse the same three x offsets, so clouds in the two rows move in
					// step.
					if (cloud) {
						c.drawBitmap(image2, (int) x1, mYLow, null);
						c.drawBitmap(image3, (int) x2, mYLow, null);
						c.drawBitmap(image4, (int) x3, mYLow, null);

						c.drawBitmap(image5, (int) x1, mYLow2, null);
						c.drawBitmap(image6, (int) x2, mYLow2, null);
						c.drawBitmap(image7, (int) x3, mYLow2, null);
					}

					// to draw the moving object.
					boolean object = mPrefs.getBoolean("handi", true);
					if (object) {
						drawObject(c);
					}

					// to draw the rotating stars.
					boolean star = mPrefs.getBoolean("star", true);
					if (star) {

						// Each save and restore pair keeps one star's translate and rotate from
						// affecting the next star.
						c.save();
						// angle keeps growing: each frame adds 1 + 0.5 + 0.5 + 0.7 + 1 = 3.7
						// degrees, so all stars turn at the same rate with fixed phase offsets.
						angle += 1;
						// The move to the star's screen position happens only once the object
						// bitmap is decoded; otherwise the star is drawn at the canvas origin.
						if (LiveWallpaper.object != null) {
							c.translate(c.getWidth() / 2
									- image8.getWidth() / 2 - mY, c
									.getHeight()
									/ 2
									- image8.getHeight()
									/ 2);
						}
						// Rotates about the star bitmap's own centre in the translated
						// coordinates, so it spins in place.
						c.rotate((float) (angle), image8.getWidth() / 2,
								image8.getHeight() / 2);
						c.drawBitmap(image8, 0, 0, null);
						c.restore();

						c.save();
						angle += 0.5;
						if (LiveWallpaper.object != null) {
							c.translate(c.getWidth() / 2
									- image8.getWidth() / 2 + mY, c
									.getHeight()
									/ 4
									- image8.getHeight()
									/ 2);
						}
						c.rotate((float) (angle), image8.getWidth() / 2,
								image8.getHeight() / 2);
						c.drawBitmap(image8, 0, 0, null);
						c.restore();

						c.save();
						angle += 0.5;
						if (LiveWallpaper.object != null) {
							c.translate(c.getWidth() / 2 + mY, c.getHeight()
									/ 2);
						}
						c.rotate((float) (angle), image8.getWidth() / 2,
								image8.getHeight() / 2);
						c.drawBitmap(image8, 0, 0, null);
						c.restore();

						c.save();
						angle += 0.7;
						if (LiveWallpaper.object != null) {
							c.translate(c.getWidth() / 2
									- image8.getWidth() / 2, c.getHeight() / 8
									- image8.getHeight() / 2);
						}
						c.rotate((float) (angle), image8.getWidth() / 2,
								image8.getHeight() / 2);
						c.drawBitmap(image8, 0, 0, null);
						c.restore();

						c.save();
						angle += 1;
						if (LiveWallpaper.object != null) {
							c.translate(c.getWidth() / 2
									- image8.getWidth() / 2, c.getHeight()
									- image8.getHeight() / 2 - mY);
						}
						c.rotate((float) (angle), image8.getWidth() / 2,
								image8.getHeight() / 2);
						c.drawBitmap(image8, 0, 0, null);
						c.restore();

					}

					// bound checking for object
					int width = c.getWidth();
					int height = c.getHeight();
					// Object bounds margins in pixels: 110 dp horizontally and 85 dp vertically.
					int ob = (int) TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP, 110, getResources()
									.getDisplayMetrics());
					int ob1 = (int) TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP, 85, getResources()
									.getDisplayMetrics());

					// A cloud that has passed the right edge restarts left of the screen; x2
					// restarts further left so the three stay spread out.
					if (x1 > width) {
						x1 = -1000;
					}
					if (x2 > width) {
						x2 = -1 * 2000;
					}
					if (x3 > width) {
						x3 = -1000;
					}

					// Direction flips first and the position is clamped afterwards. For example,
					// with width 1080 and ob 220, an x of 862 flips xDir, is clamped to 860, and
					// then steps to 857.
					if (x > width - ob || x < 0) {
						xDir = -xDir;

					}
					if (y > height - ob1 || y < 0) {
						yDir = -yDir;
					}

					if (x > width - ob) {
						x = width - ob;
					}
					if (y > height - ob1) {
						y = height - ob1;
					}
					if (x < 0) {
						x = 0;
					}
					if (y < 0) {
						y = 0;
					}
					// The first two clouds move 5 px per frame and the third moves 15 px, so the
					// third laps the others.
					x1 += 5;
					x2 += 5;
					x3 += 15;
					x += (xTrans * xDir);
					y += (yTrans * yDir);

				}

			} finally {

				// Runs even if drawing throws, so the canvas is always released and the surface is
				// not left locked.
				if (c != null) {
					holder.unlockCanvasAndPost(c);
				}
			}

			// Removing any pending frame before posting keeps at most one callback queued, even
			// when onSurfaceChanged or onVisibilityChanged call draw while the loop is already
			// running.
			mHandler.removeCallbacks(mUpdateDisplay);
			if (mVisible) {
				// With mSpeed at 20 this schedules the next frame 20 ms later, which is at most
				// about 50 frames per second.
				mHandler.postDelayed(mUpdateDisplay, mSpeed);
			}
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			boolean object = mPrefs.getBoolean("handi1", true);
			if (object) {
				if (touchEnabled) {
					bgNumber = 0;
					obNumber = 0;
					// Raw screen coordinates are offset by half of image1's size, so the object's
					// top-left moves to centre it under the finger.
					x = event.getRawX() - (image1.getWidth() / 2);
					y = event.getRawY() - (image1.getHeight() / 2);
				}

			}

		}

		/**
		 * This function used to draw background image on live wallpaper
		 * screen.
		 * */
		public void drawBG(Canvas c) {

			// Decodes the stored choice (a1 by default) when Prefs has not set a background in this
			// process yet. srcRect covers the whole bitmap.
			if (LiveWallpaper.backgroundImage == null) {
				// Requires the stored value to parse as an integer in range, or parseInt or the
				// array lookup throws during drawing.
				LiveWallpaper.backgroundImage = BitmapFactory.decodeResource(
						getResources(), myImageList[Integer.parseInt(mPrefs
								.getString("bakground_images", "0"))]);
				LiveWallpaper.srcRect = new Rect(0, 0,
						LiveWallpaper.backgroundImage.getWidth(),
						LiveWallpaper.backgroundImage.getHeight());
			}

			// srcRect covers the whole bitmap and destRect the whole canvas, so the image is
			// stretched to fill the screen.
			c.drawBitmap(LiveWallpaper.backgroundImage, LiveWallpaper.srcRect,
					LiveWallpaper.destRect, null);
		}

		/**
		 * This function responsible to draw the moving object on live
		 * wallpaper screen.
		 * */

		public void drawObject(Canvas c) {

			// Decoded only when Prefs has not already set it; the stored "object" value must be
			// "0" or "1".
			if (LiveWallpaper.object == null) {
				LiveWallpaper.object = BitmapFactory.decodeResource(
						getResources(), myObjectList[Integer.parseInt(mPrefs
								.getString("object", "0"))]);
			}

			// x and y are updated by the bounce logic in draw and by touches in onTouchEvent.
			c.drawBitmap(LiveWallpaper.object, (int) x, (int) y, null);
		}

		public void onVisibilityChanged(boolean visible) {
			// Stored first so a hidden wallpaper stops reposting even if a frame is in progress.
			mVisible = visible;
			if (visible) {
				draw();
			} else {

				mHandler.removeCallbacks(mUpdateDisplay);
			}
		}

		public void onSurfaceChanged(SurfaceHolder holder, int format,
				int width, int height) {
			// Redraws at once for the new size, since destRect and all bounds are recomputed from
			// the canvas on each frame.
			draw();
		}

		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);

			mVisible = false;

			// Cancels the queued frame so nothing tries to lock a surface that no longer exists.
			mHandler.removeCallbacks(mUpdateDisplay);
		}

		public void onDestroy() {
			super.onDestroy();
			mVisible = false;

			// The loop is stopped before the bitmaps are recycled below, since a recycled bitmap
			// cannot be drawn; the shared LiveWallpaper bitmaps are not recycled here.
			mHandler.removeCallbacks(mUpdateDisplay);
			mPrefs.unregisterOnSharedPreferenceChangeListener(this);

			image1.recycle();
			image2.recycle();
			image3.recycle();
			image4.recycle();
			image5.recycle();
			image6.recycle();
			image7.recycle();
			image8.recycle();

		}

		public void onSharedPreferenceChanged(
				SharedPreferences sharedPreferences, String key) {
			// Every value is re-read whatever the key, so the initial null key works. A
			// non-numeric "speed", such as an emptied field, gives the default of 20 ms.
			try {
				mSpeed = Integer.valueOf(sharedPreferences.getString("speed", "20"));
			} catch (NumberFormatException e) {
				mSpeed = 20;
			}
			touchEnabled = sharedPreferences.getBoolean("touch", true);
		}
	}

}
