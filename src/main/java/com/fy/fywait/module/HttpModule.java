/*
 * Supplies the pieces for network calls: a fresh OkHttpClient.Builder with timeouts, and an
 * ApiService built from it. The component hands the builder in, so the client is only finished
 * inside provideApiService. Each call there makes a new client and a new Retrofit instance.
 */
package com.fy.fywait.module;

import com.fy.fywait.AppConst;
import com.fy.fywait.net.ApiService;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求：OkHttp + Retrofit(Gson, RxJava2)。
 * 服务器地址可由系统属性 fywait.baseUrl 指定，否则按 AppConst.APP_DEBUG 取开发或生产地址
 */
@Module
public class HttpModule {

    @Provides
    public OkHttpClient.Builder provideOkHttpClient() {
        // Connect, read and write each time out after 15 seconds.
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS);
    }

    @Provides
    public ApiService provideApiService(OkHttpClient.Builder builder) {
        String baseUrl = System.getProperty("fywait.baseUrl", AppConst.APP_DEBUG ? AppConst.DEV_URL : AppConst.PRO_URL);
        // Retrofit requires the base URL to end with '/'. A value without it, whether from the
        // property or from AppConst, makes this builder throw.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
