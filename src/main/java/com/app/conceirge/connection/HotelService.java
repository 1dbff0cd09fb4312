/*
 * Declares the hotel web service calls for Retrofit, which turns each into a GET on the BASE_URL
 * endpoint. Hotel, categories and top items are scoped by the SLUG constant; item details take the
 * id in the path.
 */
package com.app.conceirge.connection;

import com.app.conceirge.model.Categories;
import com.app.conceirge.model.CategoryItemDetails;
import com.app.conceirge.model.Hotel;
import com.app.conceirge.model.TopCategoryItems;

import retrofit.client.Response;
import retrofit.http.EncodedPath;
import retrofit.http.GET;
import retrofit.http.Path;

/**
 * Interface to handling interactions with the Hotel web service
 */
public interface HotelService {
    String SLUG = "marriott-rivercenter";

    @GET("/hotel/" + SLUG)
    WebResponse<Hotel> getHotel();

    @GET("/hotel/" + SLUG + "/categories")
    WebResponse<Categories> getCategories();

    @GET("/hotel/" + SLUG + "/items")
    WebResponse<TopCategoryItems> getItems();

    /**
     * The id replaces {id}, so id 7 requests "/item/7".
     */
    @GET("/item/{id}")
    WebResponse<CategoryItemDetails> getCategoryItemDetails(@Path("id") int id);

    /**
     * EncodedPath inserts the path without escaping, so the slashes in "img/a.jpg" stay path
     * separators; the raw Response is returned unparsed.
     */
    @GET("/{path}")
    Response getImage(@EncodedPath("path") String path);
}
