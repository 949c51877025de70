/*
 * Exposes the MyApp instance it was built with, both as itself and as a Context.
 */
package com.fy.fywait.module;

import android.content.Context;

import com.fy.fywait.MyApp;

import dagger.Module;
import dagger.Provides;

/**
 * 提供Application及其Context
 */
@Module
public class ApplicationModule {
    private final MyApp mApplication;

    public ApplicationModule(MyApp application) {
        mApplication = application;
    }

    @Provides
    public MyApp provideApplication() {
        return mApplication;
    }

    @Provides
    public Context provideContext() {
        // Returns the application-level context, not any Activity.
        return mApplication.getApplicationContext();
    }
}
