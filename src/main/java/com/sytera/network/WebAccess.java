/*
 * Sends name=value parameters to a URL and returns the whole response body as one string.
 * postRequest and getRequest both hand the parameters, URL and a type string to handleRequest,
 * catch any exception it throws, print the stack trace and return null in that case. handleRequest
 * builds the parameter string, writes it to the connection's output stream, reads the response
 * line by line and logs the result before returning it.
 */
package com.sytera.network;

import com.sytera.utils.AVDebug;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

public class WebAccess {

    public static String postRequest(WebData[] data, String location) {
        String response = null;
        try {
            response = handleRequest(data, location, "POST");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    public static String getRequest(WebData[] data, String location) {
        String response = null;
        try {
            response = handleRequest(data, location, "GET");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    public static String handleRequest(WebData[] data, String targetURL, String type) throws Exception {

        String urlParameters = "";
        // Puts "&" between pairs but not after the last one. For example, pairs (a,1) and (b,2)
        // give "a=1&b=2", and an empty array gives "". Names and values are written exactly as
        // given.
        for (int i = 0; i < data.length; i++) {
            urlParameters += (data[i].getName() + "=" + data[i].getValue());
            if (i != data.length - 1) {
                urlParameters += "&";
            }
        }

        URL url = new URL(targetURL);
        URLConnection conn = url.openConnection();
        // Output must be enabled before getOutputStream is called, or URLConnection throws.
        conn.setDoOutput(true);
        OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
        wr.write(urlParameters);
        wr.flush();

        // Get the response
        BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        String line;
        String result = "";
        // readLine drops line terminators, so a two-line reply "x" and "y" comes back as "xy".
        while ((line = rd.readLine()) != null) {
            result += line;
        }
        wr.close();
        rd.close();
        AVDebug.Log("Server", result);
        return result;
    }
}
