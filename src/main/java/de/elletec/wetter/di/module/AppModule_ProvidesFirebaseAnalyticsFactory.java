/*
 * Supplies the FirebaseAnalytics instance from the module's providesFirebaseAnalytics method and
 * checks the result for null. No instance is stored here, so every get asks the module again. Any
 * single-instance guarantee therefore has to come from the module method.
 */
package de.elletec.wetter.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import com.google.firebase.analytics.FirebaseAnalytics;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProvidesFirebaseAnalyticsFactory implements Factory<FirebaseAnalytics> {
  private final AppModule module;

  public AppModule_ProvidesFirebaseAnalyticsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FirebaseAnalytics get() {
    return providesFirebaseAnalytics(module);
  }

  public static AppModule_ProvidesFirebaseAnalyticsFactory create(AppModule module) {
    return new AppModule_ProvidesFirebaseAnalyticsFactory(module);
  }

  public static FirebaseAnalytics providesFirebaseAnalytics(AppModule instance) {
    // A null from the module fails here rather than at the point of use.
    return Preconditions.checkNotNullFromProvides(instance.providesFirebaseAnalytics());
  }
}
