/*
 * Gives the app one shared Retrofit instance for its API, built on first use with the API base
 * address and a Gson JSON converter.
 */
package com.belrino.trackmybiz.apiclient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static final String BASE_URL = "https://server.example/api/";
    public static final String BASE_FILE_URL = "https://server.example/Uploads/";
    public static Retrofit retrofit=null;

    public static Retrofit getRetrofitApiClient()
    {
        // Creates the instance only once; later calls return the cached one.
        if(retrofit==null)
        {
            retrofit = new Retrofit.Builder().baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create()).build();
        }
        return retrofit;
    }

}
