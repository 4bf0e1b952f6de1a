/*
 * Builds the Retrofit clients that the app's services are created from. Every client shares one
 * OkHttpClient with a 15 s connect timeout and a 30 s read timeout, and parses bodies with Gson
 * into RxJava2 Observables. The main-server client is cached and rebuilt only when the server
 * property changes; the JAVA_API_URL client is built fresh on each call.
 */
package com.dalratix.library_http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients. The main API's base URL is the system property "motorke.server"
 * (e.g. http://127.0.0.1:8080/); the chat server URLs come from the server's config (MainActivity).
 */
public class RetrofitFactory {

    public static final String SERVER_SETTING = "motorke.server";
    /**
     * Read once when the class loads, so later changes to the property do not reach this field.
     */
    public static String BASE_SIGNSERVER_URL = System.getProperty(SERVER_SETTING);
    public static String JAVA_API_URL;
    public static String SIGN_API_URL;
    public static String RELATION_API_URL;

    private static final RetrofitFactory instance = new RetrofitFactory();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private Retrofit retrofit;

    public static RetrofitFactory getInstance() {
        return instance;
    }

    public synchronized Retrofit initRetrofit() {
        String baseUrl = System.getProperty(SERVER_SETTING);
        // The property is re-read on every call, so setting it at runtime moves the next caller to
        // a new client.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) retrofit = create(baseUrl);
        return retrofit;
    }

    public Retrofit initJavaRetrofit() {
        // Nothing is cached here; each call pays for a new Retrofit, though the OkHttpClient is
        // still shared.
        return create(JAVA_API_URL);
    }

    private Retrofit create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
