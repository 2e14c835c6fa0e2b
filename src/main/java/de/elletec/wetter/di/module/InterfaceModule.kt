/*
 * Maps each interface the graph injects to its implementation class with @Binds, so consumers
 * depend on the interface while Dagger supplies the implementation. No instance is created here:
 * each implementation must be constructible by Dagger on its own, through an @Inject constructor
 * or a provider elsewhere, as FeatureFlagUtilsImpl is by AppModule.provideFeatureFlagUtils.
 */
package de.elletec.wetter.di.module

import dagger.Binds
import dagger.Module
import de.elletec.wetter.data.helper.DeviceStateHelper
import de.elletec.wetter.data.helper.DeviceStateHelperImpl
import de.elletec.wetter.data.local.datasource.PermissionsDataSource
import de.elletec.wetter.data.local.datasource.PermissionsDataSourceImp
import de.elletec.wetter.data.local.datasource.PreferencesDataSource
import de.elletec.wetter.data.local.datasource.PreferencesDataSourceImpl
import de.elletec.wetter.presentation.ads.AdFreeUtils
import de.elletec.wetter.presentation.ads.AdFreeUtilsImpl
import de.elletec.wetter.presentation.ads.AdHelper
import de.elletec.wetter.presentation.ads.AdHelperImpl
import de.elletec.wetter.presentation.shared.featureflag.FeatureFlagUtils
import de.elletec.wetter.presentation.shared.featureflag.FeatureFlagUtilsImpl
import de.elletec.wetter.presentation.tracking.AnalyticsReporting
import de.elletec.wetter.presentation.tracking.AnalyticsReportingImpl
import de.elletec.wetter.presentation.tracking.ScreenViewReporting
import de.elletec.wetter.presentation.tracking.ScreenViewReportingImpl
import de.elletec.wetter.presentation.tracking.UserPropertiesReporting
import de.elletec.wetter.presentation.tracking.UserPropertiesReportingImpl

@Module
abstract class InterfaceModule {

    @Binds
    abstract fun bindPermissionsDataSource(permissionDataSource: PermissionsDataSourceImp): PermissionsDataSource

    @Binds
    abstract fun bindPreferencesDataSource(preferencesDataSource: PreferencesDataSourceImpl): PreferencesDataSource

    @Binds
    abstract fun bindDeviceStateHelper(deviceStateHelper: DeviceStateHelperImpl): DeviceStateHelper

    @Binds
    abstract fun bindAnalyticsReporting(analyticsReporting: AnalyticsReportingImpl): AnalyticsReporting

    @Binds
    abstract fun bindUserPropertiesReporting(userPropertiesReporting: UserPropertiesReportingImpl): UserPropertiesReporting

    @Binds
    abstract fun bindScreenViewReporting(screenViewReporting: ScreenViewReportingImpl): ScreenViewReporting

    @Binds
    abstract fun bindAdFreeUtils(adFreeUtils: AdFreeUtilsImpl): AdFreeUtils

    @Binds
    abstract fun bindAdHelper(adHelper: AdHelperImpl): AdHelper

    /**
     * Delegates to the singleton FeatureFlagUtilsImpl from AppModule, so every FeatureFlagUtils
     * injection, provideRetrofit's included, receives that same instance.
     */
    @Binds
    abstract fun bindFeatureFlagUtils(featureFlagUtils: FeatureFlagUtilsImpl): FeatureFlagUtils
}
