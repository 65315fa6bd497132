/*
 * Builds and sends one HTTPS GET request. The query string comes from the params map and extra
 * headers come from addHeader. execute opens the connection, reads the whole body as UTF-8 text
 * and returns it with the status code in an HttpResponse. The stream is closed and the connection
 * disconnected whether or not an exception occurs.
 */
package net.rentarex;

import logging.Logs;

import threading.ThreadGuard;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpGetRequest {
    private final String url;
    /**
     * Kept by reference, not copied, so changes the caller makes to the map before execute show up
     * in the request.
     */
    private final Map<String, String> params;
    private final Map<String, String> headers;

    public HttpGetRequest(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
        headers = new HashMap<>();
    }

    /**
     * Values are URL-encoded as UTF-8, but keys are appended as given, and a null value becomes
     * empty: {q="a b", n=null} becomes "q=a+b&n=". Pair order follows the map's iteration order,
     * and an empty map gives "".
     */
    private String encodeParams(Map<String, String> params) throws UnsupportedEncodingException {
        // Get an iterator
        Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
        // Iterate over the map
        StringBuilder resultString = new StringBuilder();
        // The first pair gets no separator; every later pair is prefixed with "&".
        if (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            resultString.append(entry.getKey())
                    .append("=")
                    .append(entry.getValue() != null
                            ? URLEncoder.encode(entry.getValue(), "UTF-8") : "");
        }
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            resultString.append("&")
                    .append(entry.getKey())
                    .append("=")
                    .append(entry.getValue() != null
                            ? URLEncoder.encode(entry.getValue(), "UTF-8") : "");
        }
        return resultString.toString();
    }

    private String appendQuery(String url, Map<String, String> params)
            throws UnsupportedEncodingException {
        String encodedParams = encodeParams(params);
        // Empty params leave the URL untouched, so no stray "?" is added.
        if (encodedParams.isEmpty()) {
            return url;
        }
        if (url.contains("?")) {
            return url + (url.endsWith("&")
                    ? encodedParams
                    : "&" + encodedParams);
        } else {
            return url + "?" + encodedParams;
        }
    }

    private String readStream(InputStream is) throws IOException {
        Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        final char[] buffer = new char[8192];
        final StringBuilder out = new StringBuilder();
        int read;
        while ((read = reader.read(buffer)) != -1) {
            out.append(buffer, 0, read);
        }
        return out.toString();
    }

    public HttpResponse execute() throws IOException {
        ThreadGuard.assertNotOnMainThread();
        InputStream inputStream = null;
        String stringResponse = null;
        int responseCode = 0;
        HttpsURLConnection connection = null;
        try {
            String requestURL = appendQuery(this.url, this.params);
            Logs.getLogger().info("GET Request URL: " + requestURL);
            // The cast requires an https URL; any other scheme fails here with ClassCastException.
            connection = (HttpsURLConnection) new URL(requestURL).openConnection();
            // Both the read and connect timeouts are 10000 ms.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("GET");
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.addRequestProperty(header.getKey(), header.getValue());
            }
            connection.connect();
            responseCode = connection.getResponseCode();
            // For an error status, getInputStream throws IOException, so execute throws instead of
            // returning that status.
            inputStream = connection.getInputStream();
            if (inputStream != null) {
                stringResponse = readStream(inputStream);
            }
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return new HttpResponse(responseCode, stringResponse);
    }

    /**
     * Returns this for chaining, and a repeated key replaces the earlier value. Headers only take
     * effect if added before execute.
     */
    public HttpGetRequest addHeader(String key, String val) {
        headers.put(key, val);
        return this;
    }
}
