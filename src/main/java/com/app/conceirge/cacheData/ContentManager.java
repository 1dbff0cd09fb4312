/*
 * Hands out hotel, category, top item and item detail data through callbacks. Each getter starts a
 * GetJsonFromDisk task on the JSON file for that data under the cache folder; the task falls back
 * to the matching network request when the file can't be read, and schedules a background refresh
 * after a successful result. Results and errors come back through Callback on the main thread once
 * the task finishes.
 */
package com.app.conceirge.cacheData;

import android.content.Context;

import com.app.conceirge.connection.CacheRequest;
import com.app.conceirge.connection.CategoriesRequest;
import com.app.conceirge.connection.GetJsonFromDisk;
import com.app.conceirge.connection.HotelRequest;
import com.app.conceirge.connection.ItemRequest;
import com.app.conceirge.connection.ItemsRequest;
import com.app.conceirge.connection.URI;
import com.app.conceirge.model.Categories;
import com.app.conceirge.model.CategoryItemDetails;
import com.app.conceirge.model.Hotel;
import com.app.conceirge.model.TopCategoryItems;

import java.io.File;

/**
 * Provides data via local storage cache or live data from API
 */
public class ContentManager {
    private Context mContext;

    /**
     * Root folder for every cached JSON file and image; relative paths from URI and from image
     * lists are appended to this path as strings. Without external storage the app's own cache
     * folder holds it.
     */
    public static File getExternalCacheDir(Context context) {
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null)
            cacheDir = context.getCacheDir();
        return new File(cacheDir.getAbsolutePath() + "/HotelConcierge");
    }

    public ContentManager(Context context) {
        mContext = context;
    }

    public void getHotel(Callback<Hotel> callback) {
        GetJsonFromDisk<Hotel> task = new GetJsonFromDisk<Hotel>(mContext, new HotelRequest(), callback, Hotel.class);
        task.execute(URI.getHotelPath());
    }

    public void getCategories(Callback<Categories> callback) {
        new GetJsonFromDisk<Categories>(mContext, new CategoriesRequest(), callback, Categories.class).execute(URI.getCategoriesPath());
    }

    public void getItems(Callback<TopCategoryItems> callback) {
        new GetJsonFromDisk<TopCategoryItems>(mContext, new ItemsRequest(), callback, TopCategoryItems.class).execute(URI.getTopItemsPath());
    }

    public void getItem(int id, Callback<CategoryItemDetails> callback) {
        CacheRequest<CategoryItemDetails> request = new ItemRequest(id);
        new GetJsonFromDisk<CategoryItemDetails>(mContext, request, callback, CategoryItemDetails.class).execute(URI.getItemDetailsPath(id));
    }

    /**
     * With no request, a missing file is never downloaded and the follow-up refresh does nothing,
     * so this only reports what is already on disk.
     */
    public void getCachedItem(int id, Callback<CategoryItemDetails> callback) {
        new GetJsonFromDisk<CategoryItemDetails>(mContext, null, callback, CategoryItemDetails.class).execute(URI.getItemDetailsPath(id));
    }

    /**
     * Exactly one of success or error is called per getter call, after its task completes.
     */
    public interface Callback<T> {
        void success(T data);
        void error(Exception ex);
    }
}
