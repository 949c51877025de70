/*
 * Fills the presenter field of a BaseActivity from a Dagger Provider, so the activity receives its
 * presenter instead of building it. create wraps a provider in an injector. injectMembers rejects
 * a null activity with a NullPointerException, while the static injectMPresenter assigns the field
 * without that check.
 */
package com.fy.fywait.base;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector<T extends BaseContract.BasePresenter> implements MembersInjector<BaseActivity<T>> {
  private final Provider<T> mPresenterProvider;

  public BaseActivity_MembersInjector(Provider<T> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <T extends BaseContract.BasePresenter> MembersInjector<BaseActivity<T>> create(
      Provider<T> mPresenterProvider) {
    return new BaseActivity_MembersInjector<T>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseActivity<T> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether activities share one presenter or get a new
    // one depends on how the provider is bound.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static <T extends BaseContract.BasePresenter> void injectMPresenter(
      BaseActivity<T> instance, Provider<T> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
