/*
 * Fetches the top items list from the web service, writes it to the top items file under the given
 * cache folder via cacheData, and returns it; a null response or any exception gives null.
 */
package com.app.conceirge.connection;

import com.app.conceirge.model.TopCategoryItems;

import java.io.File;

public class ItemsRequest extends CacheRequest<TopCategoryItems> {
    @Override
    public TopCategoryItems execute(File cacheDir) {
        HotelService service = Api.getHotelService();
        try {
            WebResponse<TopCategoryItems> response = service.getItems();
            if (response != null) {
                cacheData(response.getData(), cacheDir + URI.getTopItemsPath());
                return response.getData();
            }
        } catch (Exception ex) {
            // Ignore
        }
        return null;
    }
}
