/*
 * Checks, through Robolectric's package manager, that the app's manifest registers exactly one
 * wallpaper service. The service must be guarded by the bind-wallpaper permission, and its
 * wallpaper metadata must name Prefs as the settings activity.
 */
package sydetec.shivawallpaper;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.service.wallpaper.WallpaperService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManifestTest {

	@Test
	public void androidFindsTheLiveWallpaperAndItsSettings() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// GET_META_DATA makes the resolved service carry its metadata, which WallpaperInfo parses
		// in the last assertion.
		List<ResolveInfo> found = context.getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);

		assertEquals(1, found.size());
		assertEquals(MyWallpaperService.class.getName(), found.get(0).serviceInfo.name);
		assertEquals(Manifest.permission.BIND_WALLPAPER, found.get(0).serviceInfo.permission);
		// The WallpaperInfo constructor reads the wallpaper XML named in that metadata and throws
		// when it cannot, which fails the test through the throws clause.
		assertEquals(Prefs.class.getName(), new WallpaperInfo(context, found.get(0)).getSettingsActivity());
	}
}
