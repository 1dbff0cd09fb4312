/*
 * Fetches the category list from the web service, writes it to the categories file under the given
 * cache folder through cacheData, and returns it; a null response or any exception gives null
 * instead.
 */
package com.app.conceirge.connection;

import com.app.conceirge.model.Categories;

import java.io.File;

public class CategoriesRequest extends CacheRequest<Categories> {
    @Override
    public Categories execute(File cacheDir) {
        HotelService service = Api.getHotelService();
        try {
            WebResponse<Categories> response = service.getCategories();
            if (response != null) {
                cacheData(response.getData(), cacheDir + URI.getCategoriesPath());
                return response.getData();
            }
        } catch (Exception ex) {
            // Ignore
        }
        return null;
    }
}
