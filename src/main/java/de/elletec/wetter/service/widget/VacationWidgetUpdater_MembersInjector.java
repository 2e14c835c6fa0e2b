/*
 * Sets the three injectable fields of a VacationWidgetUpdater from providers: the trend forecast
 * use case, the widget room data source and the saved location use case. One of the two create
 * overloads makes the injector, and injectMembers then applies it to an instance by calling the
 * per-field static setters in turn. Each injectMembers call asks the providers again, so one
 * injector can serve many instances.
 */
package de.elletec.wetter.service.widget;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.data.local.room.datasource.WidgetRoomDataSource;
import de.elletec.wetter.domain.usecase.locations.GetSavedLocationUseCase;
import de.elletec.wetter.domain.usecase.widgets.GetTrendForecastUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VacationWidgetUpdater_MembersInjector implements MembersInjector<VacationWidgetUpdater> {
  private final Provider<GetTrendForecastUseCase> getTrendForecastUseCaseProvider;

  private final Provider<WidgetRoomDataSource> widgetRoomDataSourceProvider;

  private final Provider<GetSavedLocationUseCase> getSavedLocationUseCaseProvider;

  public VacationWidgetUpdater_MembersInjector(Provider<GetTrendForecastUseCase> getTrendForecastUseCaseProvider,
      Provider<WidgetRoomDataSource> widgetRoomDataSourceProvider,
      Provider<GetSavedLocationUseCase> getSavedLocationUseCaseProvider) {
    this.getTrendForecastUseCaseProvider = getTrendForecastUseCaseProvider;
    this.widgetRoomDataSourceProvider = widgetRoomDataSourceProvider;
    this.getSavedLocationUseCaseProvider = getSavedLocationUseCaseProvider;
  }

  public static MembersInjector<VacationWidgetUpdater> create(Provider<GetTrendForecastUseCase> getTrendForecastUseCaseProvider,
      Provider<WidgetRoomDataSource> widgetRoomDataSourceProvider,
      Provider<GetSavedLocationUseCase> getSavedLocationUseCaseProvider) {
    return new VacationWidgetUpdater_MembersInjector(getTrendForecastUseCaseProvider, widgetRoomDataSourceProvider, getSavedLocationUseCaseProvider);
  }

  // javax.inject providers are adapted with Providers.asDaggerProvider before being stored, so
  // both overloads yield the same injector type.
  public static MembersInjector<VacationWidgetUpdater> create(javax.inject.Provider<GetTrendForecastUseCase> getTrendForecastUseCaseProvider,
      javax.inject.Provider<WidgetRoomDataSource> widgetRoomDataSourceProvider,
      javax.inject.Provider<GetSavedLocationUseCase> getSavedLocationUseCaseProvider) {
    return new VacationWidgetUpdater_MembersInjector(Providers.asDaggerProvider(getTrendForecastUseCaseProvider), Providers.asDaggerProvider(widgetRoomDataSourceProvider), Providers.asDaggerProvider(getSavedLocationUseCaseProvider));
  }

  // The order is forecast use case, data source, saved location use case. If a provider's get
  // throws, the fields set before it stay set and the rest keep their old values.
  @Override
  public void injectMembers(VacationWidgetUpdater instance) {
    injectGetTrendForecastUseCase(instance, getTrendForecastUseCaseProvider.get());
    injectWidgetRoomDataSource(instance, widgetRoomDataSourceProvider.get());
    injectGetSavedLocationUseCase(instance, getSavedLocationUseCaseProvider.get());
  }

  // Static, so code that already holds an instance and a value can set this one field without
  // building an injector.
  @InjectedFieldSignature("de.elletec.wetter.service.widget.VacationWidgetUpdater.getTrendForecastUseCase")
  public static void injectGetTrendForecastUseCase(VacationWidgetUpdater instance, GetTrendForecastUseCase getTrendForecastUseCase) {
    instance.getTrendForecastUseCase = getTrendForecastUseCase;
  }

  @InjectedFieldSignature("de.elletec.wetter.service.widget.VacationWidgetUpdater.widgetRoomDataSource")
  public static void injectWidgetRoomDataSource(VacationWidgetUpdater instance, WidgetRoomDataSource widgetRoomDataSource) {
    instance.widgetRoomDataSource = widgetRoomDataSource;
  }

  @InjectedFieldSignature("de.elletec.wetter.service.widget.VacationWidgetUpdater.getSavedLocationUseCase")
  public static void injectGetSavedLocationUseCase(VacationWidgetUpdater instance, GetSavedLocationUseCase getSavedLocationUseCase) {
    instance.getSavedLocationUseCase = getSavedLocationUseCase;
  }
}
