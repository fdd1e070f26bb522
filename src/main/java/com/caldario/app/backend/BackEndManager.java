package com.caldario.app.backend;

import com.caldario.app.util.RL;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Blocking JSON requests to the app's backend; call them off the main thread.
 */
public class BackEndManager {

    /**
     * Sends the body (if any) as JSON and returns the response body, error bodies included, or ""
     * when the server can't be reached.
     */
    public static String sendRequest(String url, String method, JSONObject body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setReadTimeout(15 * 1000);
            conn.setConnectTimeout(15 * 1000);
            conn.setRequestProperty("Content-Type", "application/json");
            if (body != null && !method.equals("GET")) {
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(body.toString().getBytes("UTF-8"));
                out.close();
            }
            InputStream stream = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (stream == null) {
                return "";
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
            StringBuilder buffer = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                buffer.append(line).append("\n");
            }
            reader.close();
            return buffer.toString();
        } catch (Exception e) {
            RL.shared.logDebugMessage(method + " " + url + " failed: " + e);
            return "";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * The response as a JSON object; an empty object when it is not one.
     */
    public static JSONObject convertLoginResponse(String response) {
        try {
            return new JSONObject(response);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
