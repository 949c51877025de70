/*
 * Implements ApplicationComponent from ApplicationModule and HttpModule. The Builder collects the
 * modules, and build() checks them and passes itself to the constructor. initialize then turns
 * each module method into a Provider, and each getter just calls get() on its provider. The
 * ApiService provider receives the OkHttpClient.Builder provider so it can obtain a client builder
 * when a service is requested.
 */
package com.fy.fywait.component;

import android.content.Context;

import com.fy.fywait.MyApp;
import com.fy.fywait.module.ApplicationModule;
import com.fy.fywait.module.ApplicationModule_ProvideApplicationFactory;
import com.fy.fywait.module.ApplicationModule_ProvideContextFactory;
import com.fy.fywait.module.HttpModule;
import com.fy.fywait.module.HttpModule_ProvideApiServiceFactory;
import com.fy.fywait.module.HttpModule_ProvideOkHttpClientFactory;
import com.fy.fywait.net.ApiService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<Context> provideContextProvider;

  private Provider<MyApp> provideApplicationProvider;

  private Provider<OkHttpClient.Builder> provideOkHttpClientProvider;

  private Provider<ApiService> provideApiServiceProvider;

  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The OkHttp provider must exist before the ApiService provider is created, because it is passed
   * in as that provider's dependency.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideContextProvider = ApplicationModule_ProvideContextFactory.create(builder.applicationModule);
    this.provideApplicationProvider =
        ApplicationModule_ProvideApplicationFactory.create(builder.applicationModule);
    this.provideOkHttpClientProvider = HttpModule_ProvideOkHttpClientFactory.create(builder.httpModule);
    this.provideApiServiceProvider =
        HttpModule_ProvideApiServiceFactory.create(builder.httpModule, provideOkHttpClientProvider);
  }

  @Override
  public Context getContext() {
    // The factory calls the module method on every get(), so nothing is cached here.
    return provideContextProvider.get();
  }

  @Override
  public MyApp getApplication() {
    return provideApplicationProvider.get();
  }

  @Override
  public ApiService getApiService() {
    return provideApiServiceProvider.get();
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private HttpModule httpModule;

    private Builder() {}

    public ApplicationComponent build() {
      // ApplicationModule cannot be defaulted because it needs the MyApp instance. Leaving it out
      // fails here, with the module's class name in the message.
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (httpModule == null) {
        // HttpModule has a no-argument constructor, so a fresh one is made when none was given.
        this.httpModule = new HttpModule();
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // A null module is rejected at this call rather than later in build().
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder httpModule(HttpModule httpModule) {
      this.httpModule = Preconditions.checkNotNull(httpModule);
      return this;
    }
  }
}
