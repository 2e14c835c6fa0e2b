/*
 * Builds DrawableUtils through its constructor, taking the Context from a provider on each get
 * call. newInstance does the same construction for callers that already hold a Context.
 */
package de.elletec.wetter.presentation.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DrawableUtils_Factory implements Factory<DrawableUtils> {
  private final Provider<Context> contextProvider;

  public DrawableUtils_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DrawableUtils get() {
    return newInstance(contextProvider.get());
  }

  public static DrawableUtils_Factory create(Provider<Context> contextProvider) {
    return new DrawableUtils_Factory(contextProvider);
  }

  public static DrawableUtils newInstance(Context context) {
    return new DrawableUtils(context);
  }
}
