/*
 * Makes the registration, email and sign-up calls: a GET by address, or a POST or PUT whose
 * parameters go form-encoded in the body. The answer, error answers included, is read as a
 * JSONObject; when no answer can be had or read, a JSONException is thrown.
 */
package com.app.conceirge.connection;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class JSONParser {

    public JSONObject getJSONFromUrl(String url) throws JSONException {
        return makeHttpRequest(url, "GET", null);
    }

    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) throws JSONException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            if (params != null) {
                StringBuilder body = new StringBuilder();
                for (NameValuePair pair : params) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
                    if (pair.getValue() != null) {
                        body.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
                    }
                }
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(body.toString().getBytes("UTF-8"));
                out.close();
            }
            // A refusal still carries a JSON body, on the error stream.
            InputStream in = connection.getResponseCode() < 400 ?
                    connection.getInputStream() : connection.getErrorStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            StringBuilder answer = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                answer.append(line).append('\n');
            }
            reader.close();
            return new JSONObject(answer.toString());
        } catch (IOException ex) {
            throw new JSONException("Error calling " + url + ": " + ex);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
