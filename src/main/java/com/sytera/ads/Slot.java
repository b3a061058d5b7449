/*
 * The public fields are filled from the server's JSON by name. needToUpdate and save share one
 * preference key per slot, slotid plus "_imgurl".
 */
package com.sytera.ads;

import com.badlogic.gdx.Preferences;

/**
 * One ad slot from the server's JSON: its id, the link it opens and the image it shows.
 */
public class Slot
{
	public String slotid;
	public String adurl;
	public String imgurl;

	/**
	 * True when the image differs from the one saved for this slot, so it must be downloaded again.
	 */
	public boolean needToUpdate(Preferences prefs)
	{
		return !prefs.getString(slotid + "_imgurl", "").equals(imgurl);
	}

	public void save(Preferences prefs)
	{
		// Once this is saved, needToUpdate returns false until the server sends a different
		// imgurl.
		prefs.putString(slotid + "_imgurl", imgurl);
	}
}
