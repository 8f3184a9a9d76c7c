/*
 * Robolectric shadow that makes libGDX's AndroidGraphics report GL ES 2.0 support without asking
 * native EGL; isInAndroidSdk is false because libGDX, not the SDK, supplies the class.
 */
package com.ia.free.apple.shooter.archery.games;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** AndroidGraphics.checkGL20() asks native EGL, which Robolectric lacks. */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {

	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
