/*
 * Names the cache files, relative to the cache folder, that hold each kind of JSON data. Every
 * path begins with a slash because callers append it straight onto the folder path.
 */
package com.app.conceirge.connection;

public class URI {
    private static final String HOTEL_PATH = "/hotel.json";
    private static final String TOP_ITEMS_PATH = "/top_items.json";
    private static final String ITEM_DETAILS_PATH = "/items/%d.json";
    private static final String CATEGORIES_PATH = "/categories.json";

    public static String getHotelPath() {
        return HOTEL_PATH;
    }

    public static String getTopItemsPath() {
        return TOP_ITEMS_PATH;
    }

    public static String getCategoriesPath() {
        return CATEGORIES_PATH;
    }

    /**
     * The id is formatted into the template, so 42 gives "/items/42.json".
     */
    public static String getItemDetailsPath(int id) {
        return String.format(ITEM_DETAILS_PATH, id);
    }
}
