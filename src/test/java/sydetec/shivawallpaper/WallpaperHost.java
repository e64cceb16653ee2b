package sydetec.shivawallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;

import com.android.internal.view.BaseSurfaceHolder;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

/**
 * The host's part, as Android's wallpaper system plays it: creates the service, asks it for its
 * engine and calls the engine's lifecycle. It is also a shadow of the engine's surface holder, whose
 * lockCanvas() draws into a Bitmap the size of the surface frame, since Robolectric gives none.
 */
@Implements(value = BaseSurfaceHolder.class, isInAndroidSdk = false)
public class WallpaperHost {

	@RealObject
	BaseSurfaceHolder holder;
	Bitmap screen;
	int frames;

	@Implementation
	protected Canvas lockCanvas() {
		Rect frame = holder.getSurfaceFrame();
		if (screen == null || screen.getWidth() != frame.width() || screen.getHeight() != frame.height()) {
			screen = Bitmap.createBitmap(frame.width(), frame.height(), Bitmap.Config.ARGB_8888);
		}
		return new Canvas(screen);
	}

	@Implementation
	protected void unlockCanvasAndPost(Canvas canvas) {
		frames++;
	}

	/** Starts the live wallpaper on a surface of the given size and makes it visible. */
	static WallpaperService.Engine show(int width, int height) {
		WallpaperService service = Robolectric.setupService(MyWallpaperService.class);
		WallpaperService.Engine engine = service.onCreateEngine();
		BaseSurfaceHolder holder = (BaseSurfaceHolder) engine.getSurfaceHolder();
		engine.onCreate(holder);
		holder.setSurfaceFrameSize(width, height);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
		engine.onVisibilityChanged(true);
		return engine;
	}

	static WallpaperHost of(WallpaperService.Engine engine) {
		return Shadow.extract(engine.getSurfaceHolder());
	}
}
