/*
 * Fetches the hotel record from the web service, writes it to the hotel file under the given cache
 * folder via cacheData, prints it to standard output and returns it; a null response or any
 * exception gives null.
 */
package com.app.conceirge.connection;

import com.app.conceirge.model.Hotel;

import java.io.File;

public class HotelRequest extends CacheRequest<Hotel> {
    @Override
    public Hotel execute(File cacheDir) {
        HotelService service = Api.getHotelService();
        try {
            WebResponse<Hotel> response = service.getHotel();
            if (response != null) {
                cacheData(response.getData(), cacheDir + URI.getHotelPath());
                System.out.println("server response: " + response.getData());
                return response.getData();
            }
        } catch (Exception ex) {
            // Ignore
        }
        return null;
    }
}
