/*
 * Dagger factory that produces an ApiService on each get by passing a builder from its provider to
 * HttpModule.provideApiService.
 */
package com.fy.fywait.module;

import com.fy.fywait.net.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpModule_ProvideApiServiceFactory implements Factory<ApiService> {
  private final HttpModule module;

  private final Provider<OkHttpClient.Builder> builderProvider;

  public HttpModule_ProvideApiServiceFactory(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public ApiService get() {
    // A null from the module fails here at once, not later at the point of use; the builder
    // provider is asked again on every call.
    return Preconditions.checkNotNull(
        module.provideApiService(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiService> create(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    return new HttpModule_ProvideApiServiceFactory(module, builderProvider);
  }
}
