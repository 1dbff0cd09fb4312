/*
 * Runs one web service call on a loader thread, chosen by the request type, and returns its
 * WebResponse. Categories, items and item details call the service directly and return its
 * response without caching it. Hotel instead runs HotelRequest, which only refreshes the cached
 * hotel file; the returned response stays the empty one created up front. An exception likewise
 * leaves whatever response was held at that point.
 */
package com.app.conceirge.connection;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.app.conceirge.cacheData.ContentManager;

/**
 * Loads hotel objects from the API
 */
public class HotelLoader extends AsyncTaskLoader<WebResponse> {
    public enum eRequestType {
        HOTEL,
        CATEGORIES,
        ITEMS,
        ITEMDETAILS
    }

    private eRequestType mRequestType;
    /**
     * Read only for ITEMDETAILS.
     */
    private int mItemId;
    private ContentManager mContentManager;

    public HotelLoader(Context context, eRequestType requestType, int itemId) {
        super(context);
        mRequestType = requestType;
        mItemId = itemId;
    }

    @Override
    public WebResponse loadInBackground() {
        // Execute the network request
        WebResponse response = new WebResponse();
        try {
            HotelService service = Api.getHotelService();
            CacheRequest request;

            switch (mRequestType) {

                case HOTEL:
                {
                    request = new HotelRequest();
                    request.execute(ContentManager.getExternalCacheDir(getContext()));
                    break;
                }

                case CATEGORIES:
                    response = service.getCategories();
                    break;

                case ITEMS:
                    response = service.getItems();
                    break;

                case ITEMDETAILS:
                    response = service.getCategoryItemDetails(mItemId);
                    break;
            }
        } catch (Exception ex) {
            // Ignore
        }
        return response;
    }
}
