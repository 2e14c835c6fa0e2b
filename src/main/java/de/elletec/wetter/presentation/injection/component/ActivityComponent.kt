/*
 * Declares the Dagger component for activity-level injection. It is scoped with PerActivity and
 * depends on AppComponent, so its bindings are the provision methods AppComponent exposes plus the
 * Activity supplied by ActivityModule. Each inject overload is a members-injection method: Dagger
 * generates code that fills the @Inject fields and methods of the passed object. The targets
 * include fragments, activities, two adapters and a messaging service. Because none of these are
 * built by Dagger, each must call its overload, usually early in its lifecycle, before it reads
 * any injected field.
 */
package de.elletec.wetter.presentation.injection.component

import dagger.Component

import de.elletec.wetter.presentation.injection.PerActivity
import de.elletec.wetter.presentation.injection.module.ActivityModule
import de.elletec.wetter.presentation.service.WetterMessagingService
import de.elletec.wetter.presentation.ui.activities.ActivateGpsActivity
import de.elletec.wetter.presentation.ui.activities.HomeActivity
import de.elletec.wetter.presentation.ui.activities.VideoActivity
import de.elletec.wetter.presentation.ui.billing.BillingFragment
import de.elletec.wetter.presentation.ui.featureselect.FeatureSelectFragment
import de.elletec.wetter.presentation.ui.fragments.AppRatingDialogFragment
import de.elletec.wetter.presentation.ui.fragments.RadarFragment
import de.elletec.wetter.presentation.ui.fragments.WebviewFragment
import de.elletec.wetter.presentation.ui.moremenu.MoreMenuFragment
import de.elletec.wetter.presentation.ui.moremenu.preciselocation.PreciseLocationFragment
import de.elletec.wetter.presentation.ui.news.fragment.ArticleFragment
import de.elletec.wetter.presentation.ui.news.fragment.NewsFragment
import de.elletec.wetter.presentation.ui.profile.ProfileFragment
import de.elletec.wetter.presentation.ui.profile.ProfileLocationsConfigurationFragment
import de.elletec.wetter.presentation.ui.profile.ProfileTypesConfigurationFragment
import de.elletec.wetter.presentation.ui.pushsettings.PushSettingsFragment
import de.elletec.wetter.presentation.ui.search.LocationSearchFragment
import de.elletec.wetter.presentation.ui.weather.adapter.ForecastHourlyAdapter
import de.elletec.wetter.presentation.ui.weather.adapter.ForecastModulesAdapter
import de.elletec.wetter.presentation.ui.weather.fragments.LocationFragment
import de.elletec.wetter.presentation.ui.weather.fragments.LocationViewpagerFragment
import de.elletec.wetter.presentation.ui.weather.fragments.WeatherWarningFragment
import de.elletec.wetter.presentation.ui.widgetsettings.WidgetSettingsActivity
import de.elletec.wetter.presentation.ui.widgetsettings.vacation.VacationWidgetActivity

/**
 * Bindings marked PerActivity live exactly as long as one instance of this component. Building an
 * instance requires an AppComponent and an ActivityModule wrapping a concrete Activity. Any type
 * needed here that is neither provided by ActivityModule nor exposed by a provision method on
 * AppComponent fails at compile time.
 */
@PerActivity
@Component(dependencies = [AppComponent::class], modules = [ActivityModule::class])
interface ActivityComponent {
    /**
     * Dagger picks the overload by the static parameter type and injects only the members declared
     * on that type and its supertypes. Passing an object through a supertype reference therefore
     * skips fields declared in its subclass.
     */
    fun inject(billingFragment: BillingFragment)
    fun inject(featureSelectFragment: FeatureSelectFragment)
    fun inject(appRatingDialogFragment: AppRatingDialogFragment)
    fun inject(radarFragment: RadarFragment)
    fun inject(webviewFragment: WebviewFragment)
    fun inject(moreMenuFragment: MoreMenuFragment)
    fun inject(preciseLocationFragment: PreciseLocationFragment)
    fun inject(articleFragment: ArticleFragment)
    fun inject(newsFragment: NewsFragment)
    fun inject(profileFragment: ProfileFragment)
    fun inject(profileTypesConfigurationFragment: ProfileTypesConfigurationFragment)
    fun inject(profileLocationsConfigurationFragment: ProfileLocationsConfigurationFragment)
    fun inject(pushSettingsFragment: PushSettingsFragment)
    fun inject(locationSearchFragment: LocationSearchFragment)
    fun inject(forecast24Adapter: ForecastHourlyAdapter)
    fun inject(forecastModulesAdapter: ForecastModulesAdapter)
    fun inject(locationFragment: LocationFragment)
    fun inject(weatherWarningFragment: WeatherWarningFragment)
    fun inject(homeActivity: HomeActivity)
    fun inject(videoActivity: VideoActivity)
    fun inject(gpsActivity: ActivateGpsActivity)
    /**
     * A service is injected through this activity-scoped component, so the caller must still
     * supply an ActivityModule when building the instance that injects it.
     */
    fun inject(wetterMessagingService: WetterMessagingService)
    fun inject(vacationWidgetActivity: VacationWidgetActivity)
    fun inject(widgetSettingsActivity: WidgetSettingsActivity)
    fun inject(locationViewpagerFragment: LocationViewpagerFragment)
}
