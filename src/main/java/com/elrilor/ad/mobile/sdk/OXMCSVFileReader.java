/*
 * Turns a UTF-8 stream of key-value lines into a Hashtable, splitting each line at the first
 * occurrence of the delimiter and trimming both sides.
 */
package com.elrilor.ad.mobile.sdk;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * Reads "id{delimiter}message" lines into a table; a missing stream gives an empty table.
 */
final class OXMCSVFileReader {
    private final InputStream mStream;
    private final String mDelimiter;

    OXMCSVFileReader(InputStream stream, String delimiter) {
        mStream = stream;
        mDelimiter = delimiter;
    }

    Hashtable<String, String> read() {
        Hashtable<String, String> rows = new Hashtable<String, String>();
        if (mStream != null) {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(mStream, "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    int at = line.indexOf(mDelimiter);
                    // at > 0 skips lines without the delimiter and lines that start with it, which
                    // would have an empty key. With delimiter "," the line " a , b,c" gives key
                    // "a" and value "b,c". A repeated key keeps its last value.
                    if (at > 0) {
                        rows.put(line.substring(0, at).trim(), line.substring(at + mDelimiter.length()).trim());
                    }
                }
                reader.close();
            } catch (IOException e) {
                // the rows read so far stay
            }
        }
        return rows;
    }
}
