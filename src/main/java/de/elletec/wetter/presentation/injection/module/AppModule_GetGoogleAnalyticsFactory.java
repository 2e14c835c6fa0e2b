/*
 * Dagger factory for GoogleAnalyticsUtil: get forwards to the static getGoogleAnalytics method,
 * which takes the value from AppModule with no other inputs and throws NullPointerException if it
 * is null.
 */
package de.elletec.wetter.presentation.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.elletec.wetter.presentation.ui.viewmodel.GoogleAnalyticsUtil;

public final class AppModule_GetGoogleAnalyticsFactory implements Factory<GoogleAnalyticsUtil> {
  private final AppModule module;

  public AppModule_GetGoogleAnalyticsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public GoogleAnalyticsUtil get() {
    return getGoogleAnalytics(module);
  }

  public static AppModule_GetGoogleAnalyticsFactory create(AppModule module) {
    return new AppModule_GetGoogleAnalyticsFactory(module);
  }

  public static GoogleAnalyticsUtil getGoogleAnalytics(AppModule instance) {
    // The module is asked again on each call; no instance is kept here.
    return Preconditions.checkNotNullFromProvides(instance.getGoogleAnalytics());
  }
}
