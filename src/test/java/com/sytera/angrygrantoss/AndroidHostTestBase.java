/*
 * Static helpers for the host's Robolectric tests. They start the game activity through its full
 * setup, idle the main looper, and read private fields by reflection up the class chain. andWait
 * also waits out the plain threads a call starts, so assertions see the work those threads
 * finished.
 */
package com.sytera.angrygrantoss;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.Set;

import org.robolectric.Robolectric;

/** What the Android host's Robolectric tests share: the activity's start, the main looper, its worker threads. */
abstract class AndroidHostTestBase {

	static AngryGranTurtleAndroidActivity start() {
		return Robolectric.buildActivity(AngryGranTurtleAndroidActivity.class).setup().get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Object field(Object o, String name) throws Exception {
		// Walks up the superclasses until one declares the field. If none does, getSuperclass()
		// reaches null and the next lookup throws a NullPointerException.
		for (Class<?> c = o.getClass();; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
			}
		}
	}

	/** Makes the call, runs the main looper, then waits for the plain threads (new Thread()) the host started. */
	static void andWait(Runnable call) throws InterruptedException {
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		call.run();
		idle();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// Joins only new threads with the default "Thread-" names, leaving pools and named
			// threads alone; each join waits at most ten seconds.
			if (!before.contains(t) && t.getName().startsWith("Thread-")) {
				t.join(10000);
			}
		}
		// The second idle runs what the joined threads posted back to the main looper.
		idle();
	}
}
