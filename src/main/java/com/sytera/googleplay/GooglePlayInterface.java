/*
 * Callers forward the host activity's lifecycle: onStart when it starts, onStop when it stops.
 */
package com.sytera.googleplay;

/**
 * Google Play games service, told of the host activity's start and stop.
 */
public interface GooglePlayInterface {
	public void onStart();

	public void onStop();
}
