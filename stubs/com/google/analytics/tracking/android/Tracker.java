// Stands in for Google Analytics v3's hit tracker: sends nothing, keeps each hit it was asked to send.
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
	private final Map<String, String> fields = new HashMap<String, String>();
	/** Every hit sent, with the fields set before it. */
	public final List<Map<String, String>> sent = new ArrayList<Map<String, String>>();

	public void set(String key, String value) {
		fields.put(key, value);
	}

	public void send(Map<String, String> hit) {
		Map<String, String> all = new HashMap<String, String>(fields);
		all.putAll(hit);
		sent.add(all);
	}
}
