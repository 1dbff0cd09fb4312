/*
 * A request that fetches one piece of data and keeps a copy of it under the cache folder, where
 * GetJsonFromDisk reads it back on the next start.
 */
package com.app.conceirge.connection;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public abstract class CacheRequest<T> {

    /**
     * Fetches the data, caching it under cacheDir; null when it could not be had.
     */
    public abstract T execute(File cacheDir);

    /**
     * Writes the data as JSON at the full path, making its folders first.
     */
    protected void cacheData(T data, String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        Writer writer = null;
        try {
            writer = new FileWriter(file);
            new Gson().toJson(data, writer);
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ex) {
                    // Ignore
                }
            }
        }
    }
}
