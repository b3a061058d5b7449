/*
 * One-method hook whose implementation does the transfer and returns nothing.
 */
package com.sytera.ads;

/**
 * Copies a file from a server to local storage, in place of DynamicAdLoader's own download.
 */
public interface Copier
{
	public void copyFile(String serverLocation, String localLocation);
}
