/*
 * Keeps one ad slot's data and fetches its image off the UI thread. Set slotid, imgurl and the
 * activity before calling processFacebookImages. The task first decodes a cached file named after
 * slotid from app-private storage. If that file is missing, it downloads imgurl, decodes it and
 * saves it as a PNG under the same name. bm is assigned on the worker thread, and onPostExecute
 * does nothing.
 */
package com.sytera.angrygrantoss;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class FacebookAds {
	

	public String slotid;
	public float x;
	public float y;
	public int updatetime;

	private Activity activity;

	public Bitmap bm;
	public boolean hd;
	public String imgurl;
	
	private boolean active = true;
	/**
	 * When true, the cached file is deleted after being decoded, so this run still uses it but the
	 * next run downloads again.
	 */
	private boolean updated = false;

	public ImageView img;

	public String adurl;
	public boolean loaded = false;

	RelativeLayout layout;

	public FacebookAds(final Activity a, final RelativeLayout l) {
		

		this.activity = a;
		this.layout = l;

	}

	

	protected void processFacebookImages() {
		new ImageHolder().execute();
	}

	public void setURL(final String url) {
		this.imgurl = url;
	}

	public void setActivity(final Activity acti) {
		this.activity = acti;
	}

	public void setSlotId(final String slotID) {
		this.slotid = slotID;
	}
	
	private class ImageHolder extends AsyncTask<Void, Void, Void> {


		@Override
		protected Void doInBackground(Void... params) {
			boolean found = false;
			// One cache file per slot, so two ads with the same slotid share an image.
			String FILENAME = slotid;

			try {
				FileInputStream fis = FacebookAds.this.activity
						.openFileInput(FILENAME);
				BufferedInputStream buf = new BufferedInputStream(fis);
				// A corrupt cache file decodes to null but still counts as found, so no download
				// follows.
				bm = BitmapFactory.decodeStream(buf);
				Log.v("DynamicAdData", "found");
				found = true;
				
				if(updated){
					Log.v("DynamicAdData", "found but needs updating");
					
					FacebookAds.this.activity.deleteFile(FILENAME);
					
				}

			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}

			// The network is used only on a cache miss.
			if (found == false)
				try {
					URL url = new URL(imgurl);
					URLConnection conn = url.openConnection();
					conn.setUseCaches(true);
					bm = BitmapFactory.decodeStream(url
							.openStream());
					OutputStream fos = FacebookAds.this.activity
							.openFileOutput(FILENAME, Context.MODE_PRIVATE);

					// Saves the image as PNG under the slot name; if decoding returned null, this
					// throws and the catch below logs "error" and deletes the empty file.
					bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
					fos.flush();
					fos.close();

					
					
					
					

					Log.v("DynamicAdData", "downloaded");
				} catch (Exception e) {
					// Log exception

					e.printStackTrace();
					Log.v("DynamicAdData", "error");
					// Removes any partly written file so the next run retries the download rather
					// than reading a bad cache.
					FacebookAds.this.activity.deleteFile(FILENAME);

				}

			return null;

		}

		@Override
		protected void onPostExecute(Void name) {

			
			
		}

	}



}
