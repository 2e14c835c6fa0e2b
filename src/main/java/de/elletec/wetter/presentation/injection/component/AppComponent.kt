/*
 * Declares the root Dagger component for the whole process, built from AppModule and scoped as a
 * singleton. It has two kinds of methods. Provision methods expose AppModule bindings to code that
 * calls them directly and to dependent components such as ActivityComponent, which can see nothing
 * else from this graph. Inject overloads fill @Inject members of objects Android creates itself,
 * such as the application, app widgets, workers, services, views and helpers. WeatherApplication
 * holds the instance, and the Context.appComponent extension returns it, so every caller shares
 * the same singleton bindings.
 */
package de.elletec.wetter.presentation.injection.component

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.SharedPreferences

import dagger.Component

import de.cyletra.vp2gen.util.DeviceDetection
import de.elletec.wetter.WeatherApplication
import de.elletec.wetter.data.db.room.DBRoomHelper
import de.elletec.wetter.data.helper.AdvertisingIdDataSource
import de.elletec.wetter.data.helper.DeviceStateHelper
import de.elletec.wetter.data.helper.PermissionsHelper
import de.elletec.wetter.data.helper.PreferencesHelper
import de.elletec.wetter.data.helper.PushChannelHelper
import de.elletec.wetter.data.helper.SourcePointHelper
import de.elletec.wetter.data.helper.WeatherLocationManager
import de.elletec.wetter.data.net.CacheUtil
import de.elletec.wetter.data.net.InMemoryCacheUtil
import de.elletec.wetter.data.net.Repository
import de.elletec.wetter.data.net.RestRepository
import de.elletec.wetter.data.repository.BillingRepository
import de.elletec.wetter.data.repository.CurrentLocationRepository
import de.elletec.wetter.data.workers.BackgroundLocationWorker
import de.elletec.wetter.data.workers.WearSyncWorker
import de.elletec.wetter.presentation.injection.module.AppModule
import de.elletec.wetter.presentation.ui.profile.view.ProfileMap
import de.elletec.wetter.presentation.ui.profile.view.ProfileView
import de.elletec.wetter.presentation.ui.viewmodel.GoogleAnalyticsUtil
import de.elletec.wetter.presentation.utils.AnalyticsReportUtil
import de.elletec.wetter.presentation.utils.AppAdFreeUtil
import de.elletec.wetter.presentation.utils.DrawableUtils
import de.elletec.wetter.presentation.utils.EmsAdUtil
import de.elletec.wetter.presentation.utils.FirebaseTopicUtils
import de.elletec.wetter.presentation.utils.DaltaLixReportingUtil
import de.elletec.wetter.presentation.utils.WeatherMovementMethod
import de.elletec.wetter.presentation.utils.WeatherWebClient
import de.elletec.wetter.presentation.utils.featureFlag.FeatureFlagUtil
import de.elletec.wetter.presentation.widget.AbstractWeatherWidget
import de.elletec.wetter.presentation.widget.ChartRainWidget
import de.elletec.wetter.presentation.widget.RainRadarWidget
import de.elletec.wetter.presentation.widget.RainWidget
import de.elletec.wetter.presentation.widget.VacationWidget
import de.elletec.wetter.presentation.widget.service.ForegroundLocationService
import de.elletec.wetter.presentation.widget.service.LoadChartRainDataWorker
import de.elletec.wetter.presentation.widget.service.LoadRainDataWorker
import de.elletec.wetter.presentation.widget.service.LocationJobService
import de.elletec.wetter.presentation.widget.service.RadarDataUpdater
import de.elletec.wetter.presentation.widget.service.UpdateWidgetDataService
import de.elletec.wetter.presentation.widget.service.VacationWidgetUpdater

import javax.inject.Singleton

/**
 * Singleton-scoped bindings are cached per component instance, not per process. A second
 * AppComponent would create a second copy of each one.
 */
@Singleton
@Component(modules = [AppModule::class])
interface AppComponent {

    /**
     * This list is the contract with dependent components. Removing an entry breaks compilation of
     * any ActivityComponent target that injects that type. Adding a new type for activity-level
     * classes requires a matching entry here.
     */
    fun app(): Application
    fun inMemoryCacheUtil(): InMemoryCacheUtil
    fun cacheUtil(): CacheUtil
    fun preferences(): SharedPreferences
    fun advertisingIdDataSource(): AdvertisingIdDataSource
    fun pushChannelHelper(): PushChannelHelper
    fun googleAnalyticsUtil(): GoogleAnalyticsUtil
    fun daltaLixReportingUtil(): DaltaLixReportingUtil
    fun analyticsReportUtil(): AnalyticsReportUtil
    /**
     * RestRepository and Repository are exposed as separate bindings. Whether they resolve to one
     * object depends on how AppModule provides them.
     */
    fun restRepository(): RestRepository
    fun dataRepository(): Repository
    fun dbRoomHelper(): DBRoomHelper
    fun firebaseTopicUtils(): FirebaseTopicUtils
    fun billingRepository(): BillingRepository
    fun appAdFreeUtil(): AppAdFreeUtil
    fun weatherLocationManager(): WeatherLocationManager
    fun appWidgetManager(): AppWidgetManager
    fun deviceDetection(): DeviceDetection
    fun drawableUtils(): DrawableUtils
    fun permissionsHelper(): PermissionsHelper
    fun preferencesHelper(): PreferencesHelper
    fun deviceStateHelper(): DeviceStateHelper
    fun featureFlagUtil(): FeatureFlagUtil
    fun emsAdUtil(): EmsAdUtil
    fun currentLocationRepository(): CurrentLocationRepository

    /**
     * Each overload injects only the members visible through its declared parameter type. Classes
     * with their own injected fields need their own entry even when a supertype already has one.
     */
    fun inject(wetterApplication: WeatherApplication)
    fun inject(forecastView: ProfileView)
    fun inject(gpsLocationService: ForegroundLocationService)
    fun inject(profileMap: ProfileMap)
    fun inject(sourcePointHelper: SourcePointHelper)
    fun inject(vacationWidgetUpdater: VacationWidgetUpdater)
    /**
     * Injecting through AbstractWeatherWidget only fills fields declared on that type. The
     * concrete widget types below have separate overloads for their own fields.
     */
    fun inject(abstractWeatherWidget: AbstractWeatherWidget)
    fun inject(vacationWidgetCountdown: VacationWidget)
    fun inject(radarDataUpdater: RadarDataUpdater)
    fun inject(backgroundLocationWorker: BackgroundLocationWorker)
    fun inject(graphicRainWidgt: ChartRainWidget)
    fun inject(rainWidget: RainWidget)
    fun inject(rainradarWidget: RainRadarWidget)
    fun inject(updateWidgetDataService: UpdateWidgetDataService)
    fun inject(loadRainDataWorker: LoadRainDataWorker)
    /**
     * Dagger resolves this overload by its parameter type, LoadChartRainDataWorker. The parameter
     * name has no effect on which fields are injected.
     */
    fun inject(updateWidgetDataService: LoadChartRainDataWorker)
    fun inject(locationJobService: LocationJobService)
    fun inject(weatherWebClient: WeatherWebClient)
    fun inject(weatherMovementMethod: WeatherMovementMethod)
    fun inject(wearSyncWorker: WearSyncWorker)

}
