/*
 * Holds one ad's fields and loads its image into bm, caching the image as a private app file named
 * by slotid. loadImage runs this work on an AsyncTask, while forceLoadImage runs the same steps on
 * the calling thread. The cached file is read first. The image is downloaded from imgurl and saved
 * again when no file opened, or when setUpdated(true) has marked the ad as changed.
 */
package com.sytera.webaccess;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DynamicAdData {

	public int updatetime;
	public String slotid;
	public String adurl;
	public String imgurl;
	public boolean hd;
	public float x, y;
	public ImageView img;
	private boolean active = true;
	private final Activity activity;
	/**
	 * Set by AVDynamicAdvertManager.addAd when a stored slot gets a new updatetime. Nothing here
	 * resets it, so every load of such an ad downloads again.
	 */
	private boolean updated = false;
	public boolean loaded = false;
	public Bitmap bm;

	public DynamicAdData(Activity a) {
		activity = a;
	}

	public void loadImage() {
		new ImageHolder().execute();
	}

	@Override
	public String toString() {
		return slotid + " target = " + adurl;
	}

	 public void forceLoadImage(){
		 boolean found = false;
			String FILENAME = slotid;
			
			FileInputStream fis;
			try {
				fis = activity.openFileInput(FILENAME);
				BufferedInputStream buf = new BufferedInputStream(fis);
				bm = BitmapFactory.decodeStream(buf);
				// found means only that the file opened. If the file fails to decode, bm is null
				// and the download is still skipped unless updated is set.
				found = true;
				if (updated) {
					System.out.println("DynamicAdData found but needs updating");
					activity.deleteFile(FILENAME);
				}
		
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
	
			}
			// If the URL or the connection throws before decoding, bm still holds the cached image
			// decoded above.
			if (!found || updated) {
		
				URL url;
				try {
					url = new URL(imgurl);
		
					URLConnection connection = url.openConnection();
					connection.setUseCaches(true);
		
					// If decoding yields null, compress throws, and the catch below deletes the
					// empty file.
					bm = BitmapFactory.decodeStream(url.openStream());
					OutputStream fos = activity.openFileOutput(FILENAME, android.content.Context.MODE_PRIVATE);
					// PNG is lossless, so compress ignores the quality argument 100.
					bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
					fos.flush();
					fos.close();
					System.out.println("DynamicAdData downloaded");
		
				} catch (Exception e1) {
					e1.printStackTrace();
					System.out.println("DynamicAdData error");
					activity.deleteFile(FILENAME);
				}
			}
	 }

	public void setUpdated(boolean b) {
		updated = b;
	}

	public void setActive(boolean act) {
		active = act;
	}

	public boolean getActive() {
		return active;
	}

	private class ImageHolder extends AsyncTask<Void, Void, Void> {

		/**
		 * Runs the same steps as forceLoadImage off the UI thread and logs through Log.v. bm is
		 * written from this background thread.
		 */
		@Override
		protected Void doInBackground(Void... params) {

			boolean found = false;
			String FILENAME = slotid;
			
			FileInputStream fis;
			try {
				fis = activity.openFileInput(FILENAME);
				BufferedInputStream buf = new BufferedInputStream(fis);
				bm = BitmapFactory.decodeStream(buf);
				found = true;
				Log.v("DynamicAdData", "loaded");
				if (updated) {
					Log.v("DynamicAdData", "found but needs updating");
					activity.deleteFile(FILENAME);
				}

			} catch (FileNotFoundException e1) {
				e1.printStackTrace();

			}
			if (!found || updated) {

				URL url;
				try {
					url = new URL(imgurl);

					URLConnection connection = url.openConnection();
					connection.setUseCaches(true);

					bm = BitmapFactory.decodeStream(url.openStream());
					OutputStream fos = activity.openFileOutput(FILENAME, android.content.Context.MODE_PRIVATE);
					bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
					fos.flush();
					fos.close();
					Log.v("DynamicAdData", "downloaded");

				} catch (Exception e1) {
					e1.printStackTrace();
					Log.v("DynamicAdData", "error");
					activity.deleteFile(FILENAME);
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

		}

	}

}
