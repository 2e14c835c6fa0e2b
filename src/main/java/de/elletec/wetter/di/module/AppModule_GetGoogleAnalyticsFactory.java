/*
 * Supplies a GoogleAnalyticsUtil straight from AppModule.getGoogleAnalytics. It needs no other
 * dependency, so the module instance is its only state.
 */
package de.elletec.wetter.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.elletec.wetter.presentation.news.video.GoogleAnalyticsUtil;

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
    // A null return from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.getGoogleAnalytics());
  }
}
