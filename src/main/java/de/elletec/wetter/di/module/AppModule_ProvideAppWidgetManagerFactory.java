/*
 * Obtains an AppWidgetManager for Dagger by passing the Context from contextProvider to
 * AppModule.provideAppWidgetManager. Each get() asks the provider for the Context and calls the
 * module method again, and nothing is stored between calls. If the module method returns null,
 * checkNotNullFromProvides throws a NullPointerException so that no null manager is injected.
 */
package de.elletec.wetter.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import android.appwidget.AppWidgetManager;
import android.content.Context;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProvideAppWidgetManagerFactory implements Factory<AppWidgetManager> {
  private final AppModule module;

  // This is the only dependency, and whichever Context it returns is what the module method
  // receives.
  private final Provider<Context> contextProvider;

  public AppModule_ProvideAppWidgetManagerFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppWidgetManager get() {
    return provideAppWidgetManager(module, contextProvider.get());
  }

  public static AppModule_ProvideAppWidgetManagerFactory create(AppModule module,
      javax.inject.Provider<Context> contextProvider) {
    return new AppModule_ProvideAppWidgetManagerFactory(module, Providers.asDaggerProvider(contextProvider));
  }

  public static AppModule_ProvideAppWidgetManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideAppWidgetManagerFactory(module, contextProvider);
  }

  // Usable without providers when a Context is already at hand.
  public static AppWidgetManager provideAppWidgetManager(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppWidgetManager(context));
  }
}
