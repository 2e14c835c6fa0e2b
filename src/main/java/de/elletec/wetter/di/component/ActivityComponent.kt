/*
 * Declares the Dagger graph for screens, dialogs and a service that need objects living as long as
 * one activity. Dagger generates its implementation from the three modules on the annotation plus
 * whatever AppComponent exposes through its provision methods; no other app-level binding is
 * visible here. A caller builds this component with an ActivityModule for its own activity and an
 * AppComponent instance. It then calls the matching inject overload, which fills that object's
 * @Inject members before they are read.
 */
package de.elletec.wetter.di.component

import dagger.Component

import de.elletec.wetter.di.PerActivity
import de.elletec.wetter.di.module.ActivityModule
import de.elletec.wetter.di.module.DispatcherModule
import de.elletec.wetter.di.module.InterfaceModule
import de.elletec.wetter.presentation.activategps.ActivateGpsFragment
import de.elletec.wetter.presentation.activities.HomeActivity
import de.elletec.wetter.presentation.forecast.LocationFragment
import de.elletec.wetter.presentation.forecast.LocationViewpagerFragment
import de.elletec.wetter.presentation.forecast.search.LocationSearchFragment
import de.elletec.wetter.presentation.forecast.warnings.WeatherWarningFragment
import de.elletec.wetter.presentation.more.MoreMenuFragment
import de.elletec.wetter.presentation.more.billing.BillingFragment
import de.elletec.wetter.presentation.more.debugmenu.DebugMenuFragment
import de.elletec.wetter.presentation.more.preciselocation.PreciseLocationFragment
import de.elletec.wetter.presentation.more.pushsettings.PushSettingsFragment
import de.elletec.wetter.presentation.more.webview.WebviewFragment
import de.elletec.wetter.presentation.news.NewsFragment
import de.elletec.wetter.presentation.news.article.ArticleFragment
import de.elletec.wetter.presentation.news.video.VideoActivity
import de.elletec.wetter.presentation.onboarding.slideshow.OnboardingSlideShowFragment
import de.elletec.wetter.presentation.profile.ProfileFragment
import de.elletec.wetter.presentation.profile.configuration.ProfileLocationsConfigurationFragment
import de.elletec.wetter.presentation.profile.configuration.ProfileTypesConfigurationFragment
import de.elletec.wetter.presentation.radar.RadarFragment
import de.elletec.wetter.presentation.shared.dialogs.AppFeedbackDialogFragment
import de.elletec.wetter.presentation.shared.dialogs.AppRatingDialogFragment
import de.elletec.wetter.presentation.widget.glance.settings.GlanceWidgetSettingsActivity
import de.elletec.wetter.presentation.widget.remoteviews.settings.WidgetSettingsActivity
import de.elletec.wetter.presentation.widget.remoteviews.vacation.settings.VacationWidgetSettingsActivity
import de.elletec.wetter.service.WetterMessagingService

@PerActivity
@Component(
    modules = [ActivityModule::class, DispatcherModule::class, InterfaceModule::class],
    dependencies = [AppComponent::class]
)
interface ActivityComponent {
    fun inject(homeActivity: HomeActivity)

    fun inject(locationFragment: LocationFragment)

    fun inject(locationViewpagerFragment: LocationViewpagerFragment)

    fun inject(locationSearchFragment: LocationSearchFragment)

    fun inject(gpsFragment: ActivateGpsFragment)

    fun inject(weatherWarningFragment: WeatherWarningFragment)

    fun inject(moreMenuFragment: MoreMenuFragment)

    fun inject(onboardingSlideShowFragment: OnboardingSlideShowFragment)

    fun inject(vacationWidgetSettingsActivity: VacationWidgetSettingsActivity)

    fun inject(billingFragment: BillingFragment)

    fun inject(debugMenuFragment: DebugMenuFragment)

    fun inject(preciseLocationFragment: PreciseLocationFragment)

    fun inject(pushSettingsFragment: PushSettingsFragment)

    fun inject(webViewFragment: WebviewFragment)

    fun inject(newsFragment: NewsFragment)

    fun inject(articleFragment: ArticleFragment)

    fun inject(videoActivity: VideoActivity)

    fun inject(widgetSettingsActivity: WidgetSettingsActivity)

    fun inject(glanceWidgetSettingsActivity: GlanceWidgetSettingsActivity)

    fun inject(profileFragment: ProfileFragment)

    fun inject(profileLocationsConfigurationFragment: ProfileLocationsConfigurationFragment)

    fun inject(profileTypesConfigurationFragment: ProfileTypesConfigurationFragment)

    fun inject(radarFragment: RadarFragment)

    fun inject(appFeedbackDialogFragment: AppFeedbackDialogFragment)

    fun inject(appRatingDialogFragment: AppRatingDialogFragment)

    /**
     * Placed on this component rather than on AppComponent, the service can receive
     * activity-scoped bindings and the AppComponent provisions. The caller must therefore assemble
     * a full ActivityComponent before injecting it.
     */
    fun inject(wetterMessagingService: WetterMessagingService)

}
