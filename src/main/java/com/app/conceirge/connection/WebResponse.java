/*
 * The envelope that the hotel web service puts around every answer: {"data": ...}. Gson fills it
 * through Retrofit, with T as the model that the call names.
 */
package com.app.conceirge.connection;

public class WebResponse<T> {
    private T data;

    public T getData() {
        return data;
    }
}
