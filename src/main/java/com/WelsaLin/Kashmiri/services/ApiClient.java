package com.WelsaLin.Kashmiri.services;

import android.content.Context;

import com.WelsaLin.Kashmiri.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the ApiService for the backend at R.string.base_url. Scalars comes first, so the
 * Call&lt;String&gt; bodies are read as plain text and the rest as JSON.
 */
public class ApiClient {
    /**
     * Builds a new Retrofit and service on each call; MainActivity makes one per onCreate.
     */
    public static ApiService getApiService(Context context) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.base_url))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(ApiService.class);
    }
}
