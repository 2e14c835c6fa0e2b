/*
 * Builds a NetId for Dagger from four inputs, a Context, a PreferencesDataSource, an
 * AnalyticsReporting and a UserPropertiesReporting, each drawn from its own provider and passed to
 * AppModule.provideNetId. get() reads all four providers on every call and invokes the module
 * method again, so the factory stores no NetId of its own. A null from the module is rejected by
 * checkNotNullFromProvides with a NullPointerException. Both create overloads keep the same
 * parameter order as the module method, and the javax.inject overload wraps each provider first.
 */
package de.elletec.wetter.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import android.content.Context;
import de.elletec.wetter.data.local.datasource.PreferencesDataSource;
import de.elletec.wetter.presentation.netId.NetId;
import de.elletec.wetter.presentation.tracking.AnalyticsReporting;
import de.elletec.wetter.presentation.tracking.UserPropertiesReporting;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProvideNetIdFactory implements Factory<NetId> {
  private final AppModule module;

  // Every provider field is read on each get() and never cached, so each call sees whatever the
  // providers return at that moment.
  private final Provider<Context> contextProvider;

  private final Provider<PreferencesDataSource> preferencesDataSourceProvider;

  private final Provider<AnalyticsReporting> analyticsReportingProvider;

  private final Provider<UserPropertiesReporting> userPropertiesReportingProvider;

  public AppModule_ProvideNetIdFactory(AppModule module,
      Provider<Context> contextProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<AnalyticsReporting> analyticsReportingProvider,
      Provider<UserPropertiesReporting> userPropertiesReportingProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesDataSourceProvider = preferencesDataSourceProvider;
    this.analyticsReportingProvider = analyticsReportingProvider;
    this.userPropertiesReportingProvider = userPropertiesReportingProvider;
  }

  @Override
  public NetId get() {
    // Java evaluates the arguments left to right, so the providers run in the order context,
    // preferences data source, analytics reporting, user properties reporting. If one of them
    // throws, the later ones are not asked and the module method is not called.
    return provideNetId(module, contextProvider.get(), preferencesDataSourceProvider.get(), analyticsReportingProvider.get(), userPropertiesReportingProvider.get());
  }

  public static AppModule_ProvideNetIdFactory create(AppModule module,
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<PreferencesDataSource> preferencesDataSourceProvider,
      javax.inject.Provider<AnalyticsReporting> analyticsReportingProvider,
      javax.inject.Provider<UserPropertiesReporting> userPropertiesReportingProvider) {
    return new AppModule_ProvideNetIdFactory(module, Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(preferencesDataSourceProvider), Providers.asDaggerProvider(analyticsReportingProvider), Providers.asDaggerProvider(userPropertiesReportingProvider));
  }

  public static AppModule_ProvideNetIdFactory create(AppModule module,
      Provider<Context> contextProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<AnalyticsReporting> analyticsReportingProvider,
      Provider<UserPropertiesReporting> userPropertiesReportingProvider) {
    return new AppModule_ProvideNetIdFactory(module, contextProvider, preferencesDataSourceProvider, analyticsReportingProvider, userPropertiesReportingProvider);
  }

  // Callers that hold all four dependencies can use this static path directly, and it applies the
  // same null check as get().
  public static NetId provideNetId(AppModule instance, Context context, PreferencesDataSource preferencesDataSource, AnalyticsReporting analyticsReporting, UserPropertiesReporting userPropertiesReporting) {
    return Preconditions.checkNotNullFromProvides(instance.provideNetId(context, preferencesDataSource, analyticsReporting, userPropertiesReporting));
  }
}
