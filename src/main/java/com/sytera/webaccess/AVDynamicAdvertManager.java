/*
 * Keeps a list of ads mirrored in a private SharedPreferences file, with one string per slot id
 * made of comma-separated key=value pairs. The constructor rebuilds the list from those strings
 * and addAd writes each ad back in the same format, so stored values must not contain commas.
 */
package com.sytera.webaccess;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.ArrayList;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class AVDynamicAdvertManager {

	private ArrayList<DynamicAdData> ads = new ArrayList<DynamicAdData>(0);
	private final SharedPreferences prefs;
	private Editor edit;

	public AVDynamicAdvertManager(Activity activity) {
		prefs = activity.getSharedPreferences("AVDynamicAdverts", android.app.Activity.MODE_PRIVATE);
		Map<String, ?> map = prefs.getAll();

		Set<? extends Entry<String, ?>> entries = map.entrySet();
		for (Entry<String, ?> entry : entries) {

			String avdynamicData = prefs.getString(entry.getKey(), "");
			String[] splitted = avdynamicData.split(",");

			DynamicAdData ad = new DynamicAdData(activity);
			// Unknown keys are skipped and missing keys keep the DynamicAdData defaults. A
			// non-numeric updatetime, x or y throws NumberFormatException out of the constructor.
			for (int j = 0; j < splitted.length; j++) {
				String data = splitted[j];

				if (data.startsWith("id=")) {
					ad.slotid = data.substring(3);

				} else if (data.startsWith("updatetime=")) {

					ad.updatetime = Integer.parseInt(data.substring(11));
				} else if (data.startsWith("adurl=")) {

					ad.adurl = data.substring(6);
				} else if (data.startsWith("imgurl=")) {

					ad.imgurl = data.substring(7);
				} else if (data.startsWith("hd=")) {

					ad.hd = data.substring(3).equals("true");
				} else if (data.startsWith("x=")) {

					ad.x = Float.parseFloat(data.substring(2));
				} else if (data.startsWith("y=")) {

					ad.y = Float.parseFloat(data.substring(2));
				} else if (data.startsWith("active=")) {
					ad.setActive(data.substring(7).equals("true"));
				}
			}

			ads.add(ad);
		}
	}

	/**
	 * A new slot id is appended to the list. A known slot id replaces its list entry only when
	 * updatetime differs, and marks the new ad as updated so its image is fetched again. The
	 * stored string is rewritten either way, so with an equal updatetime the list keeps the old
	 * object while storage holds the new values.
	 */
	public void addAd(DynamicAdData ad) {

		// check ads to see if it's there
		if (!prefs.contains(ad.slotid)) {
			ads.add(ad);
			System.out.println("DynamicAdData ADDING");
		} else {
			// this ad exists already, check the update status
			for (int i = 0; i < ads.size(); i++) {
				if (ads.get(i).slotid.equals(ad.slotid)) {
					System.out.println("DynamicAdData EXISTS");
					if (ads.get(i).updatetime != ad.updatetime) {
						System.out.println("DynamicAdData UPDATING");
						ad.setUpdated(true);
						ads.remove(i);
						ads.add(ad);
						// Stops the loop after the swap, because the new ad now sits at the end of
						// the list and would match again.
						i = ads.size();
					}

				}
			}
		}

		// save to the preferences
		edit = prefs.edit();
		edit.putString(ad.slotid, "id=" + ad.slotid + ",updatetime=" + ad.updatetime + ",adurl=" + ad.adurl + ",imgurl=" + ad.imgurl + ",hd=" + (ad.hd ? "true" : "false") + ",x=" + ad.x
				+ ",y=" + ad.y + ",active=" + (ad.getActive() ? "true" : "false"));
		edit.commit();

	}

	/**
	 * Replaces the list rather than clearing it, so a list returned earlier by getAds keeps its
	 * entries.
	 */
	public void deleteAllAds() {
		ads = new ArrayList<DynamicAdData>(0);
		prefs.edit().clear().commit();
	}

	public ArrayList<DynamicAdData> getAds() {
		return ads;
	}
}
