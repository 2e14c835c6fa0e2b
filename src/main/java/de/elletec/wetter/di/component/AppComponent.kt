/*
 * Declares the application-wide Dagger graph built from AppModule, DispatcherModule and
 * InterfaceModule. Its provision methods do two jobs: any code holding the component can fetch
 * these objects directly, and they are the only app-level bindings a dependent component such as
 * ActivityComponent can see. A type missing from this list therefore cannot be injected into
 * activity-scoped code unless one of that component's own modules binds it. The inject methods
 * fill @Inject members of widgets, receivers, workers, services and views that already exist when
 * they are handed in.
 */
package de.elletec.wetter.di.component

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.SharedPreferences

import dagger.Component

import de.cyletra.vp2gen.util.DeviceDetection
import de.elletec.wetter.WeatherApplication
import de.elletec.wetter.data.helper.DeviceStateHelperImpl
import de.elletec.wetter.data.local.datasource.AdvertisingIdDataSource
import de.elletec.wetter.data.local.datasource.CurrentLocationDataSource
import de.elletec.wetter.data.local.datasource.PermissionsDataSourceImp
import de.elletec.wetter.data.local.datasource.PreferencesDataSourceImpl
import de.elletec.wetter.data.local.room.datasource.LocationRoomDataSource
import de.elletec.wetter.data.local.room.datasource.ProfileRoomDataSource
import de.elletec.wetter.data.local.room.datasource.SourcePointRoomDataSource
import de.elletec.wetter.data.local.room.datasource.WeatherRoomDataSource
import de.elletec.wetter.data.local.room.datasource.WidgetRoomDataSource
import de.elletec.wetter.data.repository.BillingRepository
import de.elletec.wetter.data.repository.LocationRepository
import de.elletec.wetter.data.repository.NewsRepository
import de.elletec.wetter.data.repository.ProfileRepository
import de.elletec.wetter.data.repository.PushRepository
import de.elletec.wetter.data.repository.TrackingRepository
import de.elletec.wetter.data.repository.WeatherRepository
import de.elletec.wetter.data.repository.WidgetsRepository
import de.elletec.wetter.di.module.AppModule
import de.elletec.wetter.di.module.DispatcherModule
import de.elletec.wetter.di.module.InterfaceModule
import de.elletec.wetter.domain.usecase.pushes.SubscribePushUseCase
import de.elletec.wetter.domain.usecase.pushes.UnsubscribePushesUseCase
import de.elletec.wetter.presentation.ads.AdFreeUtilsImpl
import de.elletec.wetter.presentation.ads.AdHelperImpl
import de.elletec.wetter.presentation.netId.NetId
import de.elletec.wetter.presentation.news.article.util.WeatherMovementMethod
import de.elletec.wetter.presentation.news.article.util.WeatherWebClient
import de.elletec.wetter.presentation.profile.view.ProfileMap
import de.elletec.wetter.presentation.profile.view.ProfileView
import de.elletec.wetter.presentation.shared.featureflag.FeatureFlagUtilsImpl
import de.elletec.wetter.presentation.sourcePoint.SourcePointHelper
import de.elletec.wetter.presentation.tracking.AnalyticsDebugViewHelper
import de.elletec.wetter.presentation.tracking.AnalyticsReportingImpl
import de.elletec.wetter.presentation.tracking.NielsenReportingManager
import de.elletec.wetter.presentation.tracking.ScreenViewReportingImpl
import de.elletec.wetter.presentation.tracking.UserPropertiesReportingImpl
import de.elletec.wetter.presentation.util.ResourceProvider
import de.elletec.wetter.presentation.widget.glance.composables.OpenSystemSettingsActionCallback
import de.elletec.wetter.presentation.widget.glance.currentweather.GlanceCurrentWeatherWidget
import de.elletec.wetter.presentation.widget.glance.currentweather.GlanceCurrentWeatherWidgetReceiver
import de.elletec.wetter.presentation.widget.glance.forecast.GlanceForecastWidget
import de.elletec.wetter.presentation.widget.glance.forecast.GlanceForecastWidgetReceiver
import de.elletec.wetter.presentation.widget.glance.rainforecast.GlanceRainForecastWidget
import de.elletec.wetter.presentation.widget.glance.rainforecast.GlanceRainForecastWidgetReceiver
import de.elletec.wetter.presentation.widget.remoteviews.rainradar.RainRadarWidget
import de.elletec.wetter.presentation.widget.remoteviews.sunhour.AbstractWeatherWidget
import de.elletec.wetter.presentation.widget.remoteviews.vacation.VacationWidget
import de.elletec.wetter.service.BackgroundLocationWorker
import de.elletec.wetter.service.MessagingWorker
import de.elletec.wetter.service.WearSyncWorker
import de.elletec.wetter.service.WeatherDismissReceiver
import de.elletec.wetter.service.widget.LocationJobService
import de.elletec.wetter.service.widget.RadarDataUpdater
import de.elletec.wetter.service.widget.UpdateWidgetDataService
import de.elletec.wetter.service.widget.VacationWidgetUpdater

import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        AppModule::class,
        DispatcherModule::class,
        InterfaceModule::class,
    ]
)
interface AppComponent {

    /**
     * Exposed so dependent components can request the Application by type.
     */
    fun app(): Application

    /**
     * Dagger matches provision methods by return type alone. Each repository here becomes
     * injectable by that type in ActivityComponent, and the method name plays no part in that
     * lookup.
     */
    fun locationRepository(): LocationRepository
    fun weatherRepository(): WeatherRepository
    fun newsRepository(): NewsRepository
    fun trackingRepository(): TrackingRepository
    fun widgetsRepository(): WidgetsRepository
    fun profileRepository(): ProfileRepository
    fun billingRepository(): BillingRepository
    fun pushRepository(): PushRepository

    /**
     * Exposing these use cases lets activity-scoped classes take them as constructor parameters
     * without rebuilding their dependencies.
     */
    fun unsubscribePushesUseCase(): UnsubscribePushesUseCase
    fun subscribePushUseCase(): SubscribePushUseCase

    fun locationRoomDataSource(): LocationRoomDataSource
    fun widgetRoomDataSource(): WidgetRoomDataSource
    fun advertisingIdDataSource(): AdvertisingIdDataSource
    /**
     * The method name and the returned type differ. Dependent components see only
     * CurrentLocationDataSource, and the same holds for the WeatherRoomDataSource entry further
     * down.
     */
    fun weatherLocationManager(): CurrentLocationDataSource
    fun profileRoomDataSource(): ProfileRoomDataSource
    fun sourcePointRoomDataSource(): SourcePointRoomDataSource
    fun analyticsReport(): AnalyticsReportingImpl
    fun reportingManager(): NielsenReportingManager
    fun userPropertiesReportingUtil(): UserPropertiesReportingImpl
    fun screenViewReportingUtil(): ScreenViewReportingImpl
    fun preferences(): SharedPreferences
    /**
     * Only the concrete PreferencesDataSourceImpl is exposed. ActivityModule asks for the
     * PreferencesDataSource type, so that type has to be bound inside ActivityComponent's own
     * modules; this provision cannot satisfy that request.
     */
    fun preferencesHelper(): PreferencesDataSourceImpl
    fun resourceProvider(): ResourceProvider

    fun analyticsDebugViewHelper(): AnalyticsDebugViewHelper

    fun adHelper(): AdHelperImpl
    fun appAdFreeUtils(): AdFreeUtilsImpl
    fun featureFlagUtils(): FeatureFlagUtilsImpl
    fun netId(): NetId
    fun deviceDetection(): DeviceDetection
    fun appWidgetManager(): AppWidgetManager
    fun permissionsHelper(): PermissionsDataSourceImp
    fun yesterdayConditionRoomDataSource(): WeatherRoomDataSource
    fun deviceStateHelper(): DeviceStateHelperImpl

    fun inject(weatherApplication: WeatherApplication)
    fun inject(weatherMovementMethod: WeatherMovementMethod)
    fun inject(weatherWebClient: WeatherWebClient)
    fun inject(profileMap: ProfileMap)
    fun inject(profileView: ProfileView)
    fun inject(sourcePointHelper: SourcePointHelper)

    /**
     * Glance widgets, their receivers and action callbacks are listed as separate overloads,
     * because each is injected through its own declared type.
     */
    fun inject(openSystemSettingsActionCallback: OpenSystemSettingsActionCallback)

    fun inject(glanceCurrentWeatherWidget: GlanceCurrentWeatherWidget)
    fun inject(glanceCurrentWeatherWidgetReceiver: GlanceCurrentWeatherWidgetReceiver)

    fun inject(glanceForecastWidget: GlanceForecastWidget)
    fun inject(glanceForecastWidgetReceiver: GlanceForecastWidgetReceiver)

    fun inject(glanceRainForecastWidget: GlanceRainForecastWidget)
    fun inject(glanceRainForecastWidgetReceiver: GlanceRainForecastWidgetReceiver)

    fun inject(rainRadarWidget: RainRadarWidget)
    fun inject(abstractWeatherWidget: AbstractWeatherWidget)
    fun inject(vacationWidgetCountdown: VacationWidget)
    /**
     * Workers and the dismiss receiver get their dependencies through members injection here,
     * after the instance already exists.
     */
    fun inject(backgroundLocationWorker: BackgroundLocationWorker)
    fun inject(messagingWorker: MessagingWorker)
    fun inject(wearSyncWorker: WearSyncWorker)
    fun inject(weatherDismissReceiver: WeatherDismissReceiver)

    /**
     * Widget update services and updaters draw their repositories and data sources from this same
     * singleton graph. This way they share state with the widgets above.
     */
    fun inject(locationJobService: LocationJobService)
    fun inject(radarDataUpdater: RadarDataUpdater)
    fun inject(updateWidgetDataService: UpdateWidgetDataService)
    fun inject(vacationWidgetUpdater: VacationWidgetUpdater)

}
