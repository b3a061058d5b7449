/*
 * Makes sure a picture for id exists as id.png in libGDX external storage, and records that
 * relative name in the caller's list. An existing file is reused; otherwise the image at imgurl is
 * downloaded, scaled to 64×64 and saved as a PNG. Set imgurl and id before calling forceLoadImage,
 * which does blocking network and file I/O on the calling thread.
 */
package com.sytera.facebook;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class FacebookImageTexture {
    public String imgurl;
    public String id;
    public Bitmap bm;
    private final Activity activity;

    public FacebookImageTexture(Activity activity) {
        this.activity = activity;
    }

    public void forceLoadImage(ArrayList<String> filePaths) {
        // The file name is the id alone; string concatenation turns a null id into "null".
        final String FILENAME = "" + id;
        boolean found = false;


        try {
            FileHandle fe = Gdx.files.external(FILENAME + ".png");
            found = false;
            // Recording the existing file here makes the download branch below skip.
            if (fe.exists()) {
                found = true;
                filePaths.add(FILENAME + ".png");

            }
            if (found) Log.v("FACEBOOK IMAGE", "TRYING AND WAS THERE ALREADY");
        } catch (final Exception e) {
            found = false;
            e.printStackTrace();
        }

        if (found == false) {
            try {
                Log.v("FACEBOOK IMAGE", "TRYING 1");
                URL url = new URL(imgurl);
                URLConnection connection = url.openConnection();
                connection.setUseCaches(true);
                Log.v("FACEBOOK IMAGE", "TRYING 2");
                bm = BitmapFactory.decodeStream(url.openStream());

                // The bitmap is scaled without filtering to a fixed 64×64, then compressed at
                // quality 100, a setting that lossless PNG ignores.
                Bitmap bmScaled = Bitmap.createScaledBitmap(bm, 64, 64, false);
                Log.v("FACEBOOK IMAGE", "TRYING 3");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bmScaled.compress(Bitmap.CompressFormat.PNG, 100, bytes);


                File f = new File(Gdx.files.getExternalStoragePath() + FILENAME + ".png");
                f.createNewFile();

                FileOutputStream fo = new FileOutputStream(f);
                fo.write(bytes.toByteArray());
                fo.close();


                Log.v("FACEBOOK IMAGE", "TRYING 4");
                // The full-size bitmap is recycled once the scaled copy is saved, so the bm field
                // afterwards holds a recycled bitmap.
                bm.recycle();
                Log.v("FACEBOOK IMAGE", "TRYING");
                // The name is added only after the file is written, so a failure at any earlier
                // step leaves filePaths unchanged.
                filePaths.add(FILENAME + ".png");
                Log.v("FACEBOOK IMAGE", "downloaded");

            } catch (final Exception e) {

                e.printStackTrace();
                Log.v("FACEBOOK IMAGE", "error");
            }
        }

    }

}
