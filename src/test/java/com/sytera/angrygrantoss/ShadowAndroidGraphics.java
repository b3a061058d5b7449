/*
 * Replaces three methods of libGDX's Android graphics backend, so that the activity can start and
 * finish under Robolectric with no native EGL and no GL thread.
 */
package com.sytera.angrygrantoss;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * libGDX's AndroidGraphics under Robolectric: checkGL20() would load EGL's native class (UnsatisfiedLinkError), and
 * destroy() of a finishing activity waits forever for a frame from a GL thread that never gets a surface, and
 * supportsExtension() reads the extension list that only that thread's onSurfaceCreated() fills (none here).
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {
	@Implementation
	protected boolean checkGL20() {
		// Returning true lets the backend go on as if GL ES 2.0 were available.
		return true;
	}

	@Implementation
	protected void destroy() {
	}

	@Implementation
	protected boolean supportsExtension(String extension) {
		return false;
	}
}
