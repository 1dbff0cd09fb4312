/*
 * Uses Retrofit's default URL connection client but raises the read timeout on every connection to
 * 10 × 60 × 1000 = 600,000 ms, that is ten minutes, so slow responses are waited for rather than
 * cut off.
 */
package com.app.conceirge.connection;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit.client.Request;
import retrofit.client.UrlConnectionClient;

public class ConnectionManager extends UrlConnectionClient {

    @Override protected java.net.HttpURLConnection openConnection(Request request) throws IOException {
        HttpURLConnection connection = super.openConnection(request);
        connection.setReadTimeout(10 * 60 * 1000);
        return connection;
    }
}
