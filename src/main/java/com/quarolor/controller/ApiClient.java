package com.quarolor.controller;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.GsonBuilder;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit client for the shop's PHP server. The server's address is the "quarolor.base_url"
 * setting (a system property), https://shop.example/ unless it is set before the first call.
 * Callbacks run on the main thread, where the screens update their views.
 */
public class ApiClient {

    /**
     * Read once when the class loads, so the property must be set before ApiClient is first used;
     * later changes are ignored.
     */
    public static final String BASE_URL = System.getProperty("quarolor.base_url", "https://shop.example/");

    private static ApiInterface apiService = null;

    /**
     * Synchronized so two threads calling at once cannot each build a client; every caller gets
     * the same instance.
     */
    public static synchronized ApiInterface getApiService() {
        if (apiService == null) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            // Posting to the main looper makes every Retrofit callback run on the
                            // main thread, so the screens can touch their views directly.
                            mainHandler.post(command);
                        }
                    })
                    .build();
            apiService = retrofit.create(ApiInterface.class);
        }
        return apiService;
    }
}
