/*
 * Fetches the details for one item id from the web service, writes them under the given cache
 * folder at the item's path, for example id 7 to "/items/7.json", and returns them; a null
 * response or any exception gives null.
 */
package com.app.conceirge.connection;

import com.app.conceirge.model.CategoryItemDetails;

import java.io.File;

public class ItemRequest extends CacheRequest<CategoryItemDetails> {
    private int mId;
    public ItemRequest(int id) {
        mId = id;
    }

    @Override
    public CategoryItemDetails execute(File cacheDir) {
        HotelService service = Api.getHotelService();
        try {
            WebResponse<CategoryItemDetails> response = service.getCategoryItemDetails(mId);
            if (response != null) {
                cacheData(response.getData(), cacheDir + URI.getItemDetailsPath(mId));
                return response.getData();
            }
        } catch (Exception ex) {
            // Ignore
        }
        return null;
    }
}
