/*
 * Dagger component assembled from ApplicationModule and HttpModule. It exposes the application
 * context, the MyApp instance and the ApiService, both to callers and to components that depend on
 * it.
 */
package com.fy.fywait.component;

import android.content.Context;

import com.fy.fywait.MyApp;
import com.fy.fywait.module.ApplicationModule;
import com.fy.fywait.module.HttpModule;
import com.fy.fywait.net.ApiService;

import dagger.Component;

@Component(modules = {ApplicationModule.class, HttpModule.class})
public interface ApplicationComponent {
    Context getContext();//提供appContext的方法
        MyApp getApplication();
        ApiService getApiService();


}
