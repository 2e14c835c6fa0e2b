/*
 * Adds three TrackingParent implementations to one Dagger multibound set, so anything injecting
 * Set<TrackingParent> gets the analytics, screen-view and user-properties reporters together.
 */
package de.elletec.wetter.di.module

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoSet
import de.elletec.wetter.presentation.tracking.AnalyticsReportingImpl
import de.elletec.wetter.presentation.tracking.ScreenViewReportingImpl
import de.elletec.wetter.presentation.tracking.TrackingParent
import de.elletec.wetter.presentation.tracking.UserPropertiesReportingImpl

@Module
abstract class TrackingModule {

    @Binds
    @IntoSet
    abstract fun bindAnalyticsReporting(implementation: AnalyticsReportingImpl): TrackingParent

    @Binds
    @IntoSet
    abstract fun bindScreenViewReporting(implementation: ScreenViewReportingImpl): TrackingParent

    @Binds
    @IntoSet
    abstract fun bindUserProperties(implementation: UserPropertiesReportingImpl): TrackingParent
}
