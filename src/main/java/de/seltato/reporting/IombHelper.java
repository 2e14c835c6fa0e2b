package de.seltato.reporting;

import de.daltalix.lib.IOLEvent;
import de.daltalix.lib.iomb.core.DaggerIOLCoreComponent;
import de.daltalix.lib.iomb.measurements.Measurement;
import de.daltalix.lib.iomb.measurements.iomb.IOMBSetup;
import de.seltato.reporting.config.IombConfig;
import de.seltato.reporting.interfaces.AgofEventReportable;
import de.seltato.reporting.interfaces.AgofReportable;
import de.seltato.utils.RTLiLog;

/**
 * This class is a helper utility for reporting data to IOMB
 */
public final class IombHelper {

    private static final String TAG = "IombHelper";

    private static Measurement measurement;

    private IombHelper() {
    }

    public static void initialize(IombConfig config) {
        measurement = DaggerIOLCoreComponent.factory().create(config.getContext()).getIolCore()
                .createMeasurement(new IOMBSetup(config.getBaseUrl(), config.getOfferIdentifier()));
    }

    /**
     * Logs the event's own measurement event, or else a view event of its category: appeared, or
     * refreshed if {@code override}.
     */
    public static void send(AgofReportable event, boolean override) {
        IOLEvent iolEvent = event instanceof AgofEventReportable
                ? ((AgofEventReportable) event).getEvent()
                : EventHelper.getIOLEventFromString(override ? EventHelper.VIEW_REFRESHED : EventHelper.VIEW_APPEARED,
                event.getCategory(), event.getComment());

        RTLiLog.d(TAG, "iomb " + iolEvent);
        measurement.logEvent(iolEvent);
    }

    public static Measurement getMeasurement() {
        return measurement;
    }
}
