package com.elrilor.ad.mobile.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.elrilor.ad.mobile.sdk.interfaces.OXMEventsManager;
import com.elrilor.ad.mobile.sdk.managers.OXMManagersResolver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Utilities
 */
public final class OXMUtils {
    /**
     * Screen density used to pick the packed drawable resources
     */
    public static float density;
    /**
     * Lcookie preference
     */
    private static final String PREF_LCOOKIE = "openx_lcookie";
    /**
     * Lazily caches the default preferences on first call with a non-null context; returns null
     * until the resolver supplies one, so every caller must handle a null result.
     */
    private static SharedPreferences getPreferences() {
        final Context context = OXMManagersResolver.getInstance().getContext();

        if(mPreferences == null && context != null) {
            mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }

        return mPreferences;
    }
    private static SharedPreferences mPreferences;

    /**
     * Null or empty values are ignored, so an existing stored value can never be cleared through
     * this method.
     */
    public static void saveLcookie(String lcookie) {
        if (TextUtils.isEmpty(lcookie)) {
            return;
        }
        final String prevLcookie = loadLcookie();
        // Writes only when the value changes, which avoids a synchronous commit on every call with
        // the same value.
        if (TextUtils.isEmpty(prevLcookie) || !prevLcookie.equals(lcookie)) {
            SharedPreferences prefs = getPreferences();
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(PREF_LCOOKIE, lcookie);
                // commit() writes synchronously on the calling thread.
                editor.commit();
            }
        }
    }

    public static String loadLcookie() {
        SharedPreferences prefs = getPreferences();
        return prefs != null ? prefs.getString(PREF_LCOOKIE, null) : null;
    }

    /**
     * Matches by plain prefix and is case-sensitive, so "TEL:" is not recognised; returns false
     * for null.
     */
    public static boolean isRecognizedUrl(String url) {
        boolean result = false;
        if (url != null) {
            for (int i=0; i<mRecognizedPrefixes.length; i++) {
                if (url.startsWith(mRecognizedPrefixes[i])) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    private static final String[] mRecognizedPrefixes = {"tel:", "voicemail:", "sms:", "mailto:", "geo:", "google.streetview:", "market:"};

    /**
     * Generate SHA1
     * @param exp is the expression to encrypt
     * @return found SHA1
     */
    public static byte[] generateSHA1(byte[] exp){
        // Returns null if the digest cannot be created or the input is null, since every exception
        // is caught here.
        byte[] encryted = null;
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            sha1.reset();
            sha1.update(exp);
            encryted = sha1.digest();
        } catch (Exception e)  {
            e.getStackTrace();
        }
        return encryted;
    }

    /**
     * Generate SHA1
     * @param exp is the expression to encrypt
     * @return found SHA1
     */
    public static String generateSHA1(String exp){
        String encryted = null;
        try {
            // getBytes() uses the platform default charset, so non-ASCII input hashes by that
            // encoding; a null input gives a null result.
            byte[] datos = generateSHA1(exp.getBytes());
            encryted = byteArrayToHexString(datos);
        } catch (Exception e) {
            e.getStackTrace();
        }
        return encryted;
    }

    public static String byteArrayToHexString(byte[] b){
        String result = null;

        if(b != null) {
            // Each byte becomes exactly two hex digits: 0x0a gives "0a" and 0xff gives "ff", so a
            // 20-byte SHA-1 digest yields 40 characters.
            StringBuffer sb = new StringBuffer(b.length * 2);
            for (int i=0; i < b.length; i++) {
                int v = b[i] & 0xff;
                if (v < 16) {
                    sb.append('0');
                }
                sb.append(Integer.toHexString(v));
            }
            result = sb.toString().toLowerCase();
        }
        return result;
    }

    /**
     * MD5
     * @param exp is the expression to encrypt
     * @return found MD5
     */
    public static String md5(String exp){
        // Returns an empty string, not null, when MD5 is unavailable; a null input throws
        // NullPointerException, which is not caught.
        String resultMD5 = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(exp.getBytes());
            byte messageDigest[] = digest.digest();
            // Create Hex String
            resultMD5 = byteArrayToHexString(messageDigest);
        } catch (NoSuchAlgorithmException ex) {
            OXMUtils.log(null, ex.getMessage());
        }
        return resultMD5;
    }

    /**
     * The method returns the object BitmapDrawable from a String name specified in the format name.ext.
     * @param nameWithExtension image name, e.g. name.png
     * @return the object BitmapDrawable if he will be the image and null otherwise.
     */
    public static BitmapDrawable getDrawable(String nameWithExtension){
        BitmapDrawable returnBD = null;
        // Only an exact 1.5 maps to hdpi; a density such as 1.33 falls back to mdpi, and any value
        // of 2 or more maps to xhdpi.
        String density = stringFromDensity(OXMUtils.density);
        String path = resourcesPathForDensity(density);
        path = String.format("%1$s/%2$s", path, nameWithExtension);
        // Reads from the classpath, not from Android resources; returns null when the image is
        // missing for the chosen density, with no fallback to another density.
        InputStream is = OXMUtils.class.getClassLoader().getResourceAsStream(path);
        if (is != null) {
            Bitmap bmp = BitmapFactory.decodeStream(is);
            // The single-argument constructor does not apply the display density to the bitmap.
            BitmapDrawable drawable = new BitmapDrawable(bmp);
            returnBD = drawable;
        }
        return returnBD;
    }

    /**
     * Is a density percentage on the SDK
     * @param density is the density percentage on the Android device
     * @return the SDK density. Found values, "hdpi"->1.5, "xhdpi"->2 or more, or "mdpi"
     */
    private static String stringFromDensity(float density) {
        return density == 1.5 ? "hdpi" : (density >= 2 ? "xhdpi" : "mdpi");
    }

    /**
     * Is a path that returns the density correspondent to image
     * @param density is the density string according to stringFromDensity function
     * @return path with the density specified
     */
    private static String resourcesPathForDensity(String density) {
        if (density == null) {
            density = "mdpi";
        }
        String path = String.format("%1$s/%2$s", "com/elrilor/ad/mobile/sdk/resources/drawable", density);
        return path;
    }

    /**
     * Loads a file JavaScript that will be saved through the predetermined structure in the directory \\com\\elrilor\\ad\\mobile\\sdk\\resources\\raw\\*.js
     * @param resourceName name of the JavaScript resource without its extension.
     * @return <code>String</code> with the contents of the JavaScript.
     */
    public static String loadJavaScriptFile(String resourceName) {
        // Lines are joined with their line breaks removed, so a script that relies on newlines
        // (for example a // comment) merges into the next line. A missing resource yields an empty
        // string.
        InputStream scriptStream = OXMUtils.class.getClassLoader().getResourceAsStream(String.format("%1$s/%2$s.js", "com/elrilor/ad/mobile/sdk/resources/raw", resourceName));
        StringBuilder retVal = new StringBuilder();
        if (scriptStream != null) {
            BufferedReader br = new BufferedReader(new InputStreamReader(scriptStream));
            try {
                String line;
                while ((line = br.readLine()) != null) {
                    retVal.append(line);
                }
            } catch (IOException e) {
                OXMUtils.log(null, e.getMessage());
            }
        }
        return retVal.toString();
    }

    /**
     * SDK version
     * @return <code>String</code> with SDK's version
     */
    public static String getSdkVersion() throws Exception {
        // A missing assembly.xml gives a null stream, and parse then throws; callers must handle
        // the declared Exception.
        InputStream assemblyInfoStream = OXMUtils.class.getClassLoader().getResourceAsStream(String.format("%1$s/%2$s.xml", "com/elrilor/ad/mobile/sdk/resources/raw", "assembly"));
        //Prepare the document that will be read
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder dBuilder;
        dBuilder = dbFactory.newDocumentBuilder();
        Document doc = dBuilder.parse(assemblyInfoStream);
        Element rootElement = doc.getDocumentElement();
        String version = null;
        if (rootElement != null) {
            // If the root has no android:versionName attribute, nodo is null and the next line
            // throws NullPointerException. An empty value is returned as null.
            final Node nodo = rootElement.getAttributes().getNamedItem("android:versionName");
            version = nodo.getNodeValue();
            if (version != null && version.equals("")) {
                version = null;
            }
        }
        return version;
    }

    /**
     * Logging is silently dropped while no events manager is registered.
     */
    public static void log(Object sender, Object args) {
        OXMEventsManager eventsManagerInstance = OXMManagersResolver.getInstance().getEventsManager();
        if (eventsManagerInstance != null) {
            final OXMEvent event = new OXMEvent(OXMEvent.OXMEventType.LOG, sender, args);
            eventsManagerInstance.fireEvent(event);
        }
    }

    /**
     * To get a DefaultHttpClient thread safe
     * @return DefaultHttpClient thread safe
     */
    public static DefaultHttpClient getThreadSafeClient() {
        // The first client is built only to borrow its default params and scheme registry, which
        // the thread-safe connection manager then reuses.
        DefaultHttpClient client = new DefaultHttpClient();
        ClientConnectionManager mgr = client.getConnectionManager();
        HttpParams params = client.getParams();
        client = new DefaultHttpClient(new ThreadSafeClientConnManager(params, mgr.getSchemeRegistry()), params);
        return client;
    }

    /**
     * CSV loads log, in the format "id"{Semicolon} "message"
     * @return Hashtable object of items logs read
     */
    private static Hashtable<String, String> getLogMessagesMap() {
        // Loaded once and cached. The check is not synchronized, so concurrent first calls may
        // read the file more than once.
        if (mLogMessages == null) {
           String path = String.format("%1$s/%2$s", "com/elrilor/ad/mobile/sdk/resources/raw", "log_messages.csv");
           InputStream fileStream = OXMUtils.class.getClassLoader().getResourceAsStream(path);
           OXMCSVFileReader logMessagesReader = new OXMCSVFileReader(fileStream, ";");
           mLogMessages = logMessagesReader.read();
        }
        return mLogMessages;
    }
    private static Hashtable<String, String> mLogMessages = null;

    /**
     * CSV loads error MRAID errors, in the format "id"{Semicolon} "message"
     * @return Hashtable object of items errors read
     */
    private static Hashtable<String, String> getMraidErrMessagesMap() {
        if (mMraidErrMessages == null) {
            String path = String.format("%1$s/%2$s", "com/elrilor/ad/mobile/sdk/resources/raw", "mraid_error_messages.csv");
            InputStream fileStream = OXMUtils.class.getClassLoader().getResourceAsStream(path);
            OXMCSVFileReader logMessagesReader = new OXMCSVFileReader(fileStream, ";");
            mMraidErrMessages = logMessagesReader.read();
        }
        return mMraidErrMessages;
    }
    private static Hashtable<String, String> mMraidErrMessages = null;

    /**
     * Gets an error log message from the set CSV
     * @param messageId SDK id error
     * @return String message based on previous key
     */
    public static String getLogMessage(String messageId) {
        // An unknown id or a map that failed to load gives an empty string, never null.
        String logMessage = "";
        Hashtable<String, String> messagesMap = getLogMessagesMap();
        if (messagesMap != null) {
            if(messagesMap.containsKey(messageId)) {
                logMessage = messagesMap.get(messageId);
            }
        }
        return logMessage;
    }

    /**
     * Gets an error message for MRAID from the CSV set
     * @param messageId id based on hardcoded strings
     * @return String with the error description previously provided
     */
    public static String getMRAIDErrMessage(String messageId) {
        // Same contract as getLogMessage: a missing id or map yields an empty string.
        String logMessage = "";
        Hashtable<String, String> messagesMap = getMraidErrMessagesMap();
        if (messagesMap != null) {
            if(messagesMap.containsKey(messageId)) {
                logMessage = messagesMap.get(messageId);
            }
        }
        return logMessage;
    }
}
