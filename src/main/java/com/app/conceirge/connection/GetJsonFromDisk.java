/*
 * Loads one piece of cached JSON off the main thread and keeps the cache fresh. doInBackground
 * reads the file at cache folder plus the given path and parses it with Gson into the requested
 * class; if the file can't be read it runs the CacheRequest instead, which downloads the data and
 * writes the file. onPostExecute then reports success or error to the callback and, on success,
 * runs the request again in the background so the next read sees newer data. The refreshed result
 * is not delivered to the current caller.
 */
package com.app.conceirge.connection;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;

import com.app.conceirge.cacheData.ContentManager;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class GetJsonFromDisk<T> extends AsyncTask<String, Void, T> {
    private Context mContext;
    private CacheRequest<T> mRequest;
    private ContentManager.Callback<T> mCallback;
    private Class<T> mClazz;
    /**
     * True when built with the four-argument constructor; when false no background refresh follows
     * a successful read.
     */
    private boolean mRedownload;

    public GetJsonFromDisk(Context context, CacheRequest<T> request, ContentManager.Callback<T> callback, Class<T> clazz) {
        this(context, request, callback, clazz, true);
    }

    public GetJsonFromDisk(Context context, CacheRequest<T> request, ContentManager.Callback<T> callback,
                           Class<T> clazz, boolean reDownload) {
        mContext = context;
        mCallback = callback;
        mClazz = clazz;
        mRequest = request;
        mRedownload = reDownload;
    }

    @Override
    protected T doInBackground(String... params) {
        // Only the first path is used, for example "/items/7.json".
        String path = params[0];
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();
        try {
            reader = new BufferedReader(new FileReader(ContentManager.getExternalCacheDir(mContext) + path));
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined without separators, which JSON parsing tolerates.
                builder.append(line);
            }
            // An empty file parses to null, which ends up in the error callback.
            T result = new Gson().fromJson(builder.toString(), mClazz);
           System.out.println("printing reslt: " + builder.toString());
            return result;
        } catch (IOException | JsonParseException ex) {
            // Any read failure, including a missing file or a truncated one, falls back to the
            // network; with no request or no connection the result is null.
            return executeRequest();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    // Ignore
                }
            }
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onPostExecute(T t) {
        if (t != null) {
            if (mRedownload) {
                // Update the cache
                new ExecuteRequestTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            mCallback.success(t);
        } else {
            mCallback.error(new Exception("Error fetching item from disk"));
        }
    }

    private T executeRequest() {
        ConnectivityManager connectionManager =
                (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A request is made only when one was supplied and an active network is connected;
        // otherwise null is returned without trying.
        if (mRequest != null &&
                connectionManager != null &&
                connectionManager.getActiveNetworkInfo() != null &&
                connectionManager.getActiveNetworkInfo().isConnected())  {
            return mRequest.execute(ContentManager.getExternalCacheDir(mContext));
        } else {
            return null;
        }
    }

    /**
     * Discards the request's return value; its only effect is the cache file the request writes.
     */
    private class ExecuteRequestTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            executeRequest();
            return null;
        }
    }

}
