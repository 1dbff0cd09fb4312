/*
 * Builds the Retrofit client for the hotel web service. Each getHotelService call creates a new
 * RestAdapter pointed at BASE_URL and using ConnectionManager for its connections, so nothing is
 * shared between callers.
 */
package com.app.conceirge.connection;

import retrofit.RestAdapter;

public class Api {
    /**
     * Prefix for image paths; a path such as "/img/a.jpg" is appended directly.
     */
    public static final String SERVER_URL = Constants.BASE_URL;

    /**
     * Creates a service to handle the interactions with the Hotel web service
     *
     * @return An instance of the hotel service
     */
    public static HotelService getHotelService() {
        RestAdapter adapter =  getAdapter();
        return adapter.create(HotelService.class);
    }

    private static RestAdapter getAdapter() {
        return new RestAdapter.Builder()
                .setEndpoint(Constants.BASE_URL)
                .setClient(new ConnectionManager())
                .build();
    }
}
