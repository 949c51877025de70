/*
 * Fills the presenter field of a BaseFragment from a Dagger Provider, so the fragment receives its
 * presenter instead of building it. create wraps a provider in an injector. injectMembers rejects
 * a null fragment with a NullPointerException, while the static injectMPresenter assigns the field
 * without that check.
 */
package com.fy.fywait.base;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector<T extends BaseContract.BasePresenter> implements MembersInjector<BaseFragment<T>> {
  private final Provider<T> mPresenterProvider;

  public BaseFragment_MembersInjector(Provider<T> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <T extends BaseContract.BasePresenter> MembersInjector<BaseFragment<T>> create(
      Provider<T> mPresenterProvider) {
    return new BaseFragment_MembersInjector<T>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseFragment<T> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether fragments share one presenter or get a new one
    // depends on how the provider is bound.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static <T extends BaseContract.BasePresenter> void injectMPresenter(
      BaseFragment<T> instance, Provider<T> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
