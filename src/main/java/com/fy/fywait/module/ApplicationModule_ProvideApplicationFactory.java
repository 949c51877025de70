/*
 * Adapts ApplicationModule.provideApplication to Dagger's Factory interface. The component obtains
 * it through create(), which just calls the constructor.
 */
package com.fy.fywait.module;

import com.fy.fywait.MyApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideApplicationFactory implements Factory<MyApp> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideApplicationFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public MyApp get() {
    // Calls the module on every get() and throws if it returns null.
    return Preconditions.checkNotNull(
        module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MyApp> create(ApplicationModule module) {
    return new ApplicationModule_ProvideApplicationFactory(module);
  }
}
