/*
 * Fills the analytics and ad-free fields of an existing ForecastModulesAdapter after it has been
 * created. injectMembers takes one object from each stored Provider and passes it to a static
 * setter. Each setter assigns the adapter's field directly, so those fields must be non-private
 * and reachable from this package.
 */
package de.elletec.wetter.presentation.forecast;

import dagger.MembersInjector;

import de.elletec.wetter.presentation.utils.AppAdFreeUtil;
import de.elletec.wetter.presentation.utils.tracking.AnalyticsReportUtil;

import javax.inject.Provider;

public final class ForecastModulesAdapter_MembersInjector implements MembersInjector<ForecastModulesAdapter> {

    /**
     * The Providers are kept rather than their values, so a Provider is asked again on every
     * injectMembers call. Whether that returns the same object or a new one depends on how the
     * Provider was bound.
     */
    private final Provider<AnalyticsReportUtil> analyticsReportUtilProvider;
    private final Provider<AppAdFreeUtil> adFreeUtilProvider;

    @SuppressWarnings("unused")
    public ForecastModulesAdapter_MembersInjector(
            final Provider<AnalyticsReportUtil> analyticsReportUtilProvider,
            final Provider<AppAdFreeUtil> adFreeUtilProvider) {
        this.analyticsReportUtilProvider = analyticsReportUtilProvider;
        this.adFreeUtilProvider = adFreeUtilProvider;
    }

    public static MembersInjector<ForecastModulesAdapter> create(
            final Provider<AnalyticsReportUtil> analyticsReportUtilProvider,
            final Provider<AppAdFreeUtil> adFreeUtilProvider) {
        return new ForecastModulesAdapter_MembersInjector(analyticsReportUtilProvider, adFreeUtilProvider);
    }

    @Override
    public void injectMembers(final ForecastModulesAdapter instance) {
        injectAnalyticsReportUtil(instance, analyticsReportUtilProvider.get());
        injectAdFreeUtil(instance, adFreeUtilProvider.get());
    }

    /**
     * Static, so code that already holds an AnalyticsReportUtil can set the field without a
     * Provider. There is no null check, so a null argument is stored as it is.
     */
    public static void injectAnalyticsReportUtil(
            final ForecastModulesAdapter instance, final AnalyticsReportUtil analyticsReportUtil) {
        instance.analyticsReportUtil = analyticsReportUtil;
    }

    public static void injectAdFreeUtil(
            final ForecastModulesAdapter instance, final AppAdFreeUtil adFreeUtil) {
        instance.adFreeUtil = adFreeUtil;
    }
}
