package de.seltato.reporting;

import android.app.Activity;
import android.app.Application;

import de.interrogare.lib.IRLSession;
import de.seltato.reporting.config.AgofConfig;
import de.seltato.reporting.config.AnalyticsConfig;
import de.seltato.reporting.config.IombConfig;
import de.seltato.reporting.config.NielsenConfig;
import de.seltato.reporting.interfaces.AgofReportable;
import de.seltato.reporting.interfaces.AnalyticsEcommerceClickDimensionReportable;
import de.seltato.reporting.interfaces.AnalyticsEcommerceClickReportable;
import de.seltato.reporting.interfaces.AnalyticsEcommerceImpressionReportable;
import de.seltato.reporting.interfaces.AnalyticsReportable;
import de.seltato.reporting.interfaces.NielsenReportable;
import de.seltato.reporting.interfaces.Reportable;
import de.seltato.utils.RTLiLog;

/**
 * <p/>
 * Manages the different reports: Agof, IOMB, Analytics and Nielsen
 * Modules are different and currently unrelated to each other
 * <p/>
 * {@code Reportable} event objects that implements one or more of the  *Reportable interfaces
 * will trigger the corresponding report, e.g. {@code AnalyticsReportable} will trigger
 * a report in Google Analytics.
 * Failure to implement one of the *Reportable interfaces will result in nothing being reported!
 */
public class ReportingManager {
    /**
     * Holds one configuration per module. Each module is checked on its own, so any of them can be
     * left unconfigured.
     */
    public static final String TAG = "ReportingManager";
    private static final String ERR_NOT_INITIALIZED = "nothing was reported because the ReportingManager is NOT initialized";
    private static final String WARN_NO_REPORTING = "nothing can be reported, you can safely remove the ReportingManager.report() call";
    private static final String WARN_AGOF_NOT_INITIALIZED = "agof is not initialized. provide a AgofConfig object to {ReportingManager.withAgof()} to initialize";
    private static final String WARN_IOMB_NOT_INITIALIZED = "iomb is not initialized. provide a IombConfig object to {ReportingManager.withIomb()} to initialize";
    private static final String WARN_ANALYTICS_NOT_INITIALIZED = "analytics is not initialized. provide a AnalyticsConfig object to {ReportingManager.withAnalytics()} to initialize";
    private static final String WARN_NIELSEN_NOT_INITIALIZED = "nielsen is not initialized. provide a NielsenConfig object to {ReportingManager.withNielsen()} to initialize";
    private static final String WARN_ENGAGEMENT_NOT_INITIALIZED = "Microsoft Azure Engagement is not initialized. provide a EnagagementConfiguration object to {ReportingManager.withEngagement()} to initialize";

    /**
     * Enables logging for the entire reporting module
     */
    public static boolean isDebuggable = false;
    /**
     * Only one instance exists. All static report methods use it.
     */
    private static ReportingManager instance;
    private AgofConfig agofConfig;
    private NielsenConfig nielsenConfig;
    private AnalyticsConfig analyticsConfig;
    private IombConfig iombConfig;

    private Application application;

    private ReportingManager(Application application) {
        this.application = application;
    }

    /**
     * Initializes the ReportingManager and returns an instance that can be configured
     *
     * @param application the application instance for late initializations
     * @return a new instance only if not already initialized
     */
    public static ReportingManager initialize(Application application) {
        // Later calls return the existing instance and ignore the application passed in.
        if (instance == null) {
            instance = new ReportingManager(application);
        }

        return instance;
    }

    /**
     * Same use as {@code  report()} but the report is flagged as a refresh
     *
     * @param event The event that is used for the report
     */
    public static void refresh(Reportable event) {
        report(event, true);
    }

    /**
     * @param event Refresh Google Analytics with the given event
     */
    public static void refreshAnalytics(AnalyticsReportable event) {
        reportAnalytics(event, true);
    }

    /**
     * @param event Refresh Agof with the given event
     */
    public static void refreshAgof(AgofReportable event) {
        reportAgof(event, true);
    }

    /**
     * Sends {@code  event } to all the implemented report modules that implement a respective
     * *Reportable interface, e.g.
     * - {@code  de.seltato.reporting.interfaces.AnalyticsReportable } for Google Analytics
     * - {@code  de.seltato.reporting.interfaces.NielsenReportable }
     * - etc.
     *
     * @param event that needs the report to the supported modules
     */
    public static void report(Reportable event) {
        report(event, false);
    }

    /**
     * Reports the given event to Agof
     *
     * @param event Event to report
     */
    public static void reportAgof(AgofReportable event) {
        reportAgof(event, false);
    }

    /**
     * Reports the given event to Analytics
     *
     * @param event the event that has the data for the report
     */
    public static void reportAnalytics(AnalyticsReportable event) {
        reportAnalytics(event, false);
    }

    public static AnalyticsConfig getAnalyticsConfig() {
        return instance != null ? instance.analyticsConfig : null;
    }

    public static void reload(Application application) {
        // Runs each stored Analytics, Agof and Nielsen config through its initializer again. If
        // there is no instance, every getter returns null and nothing is created.
        AnalyticsConfig analyticsConfig = getAnalyticsConfig();

        if (analyticsConfig != null) {
            initialize(application).withAnalytics(analyticsConfig);
        }

        AgofConfig agofConfig = getAgofConfig();

        if (agofConfig != null) {
            initialize(application).withAgof(agofConfig);
        }

        NielsenConfig nielsenConfig = getNielsenConfig();

        if (nielsenConfig != null) {
            initialize(application).withNielsen(nielsenConfig);
        }
    }

    public static AgofConfig getAgofConfig() {
        return instance != null ? instance.agofConfig : null;
    }

    public static NielsenConfig getNielsenConfig() {
        return instance != null ? instance.nielsenConfig : null;
    }

    public static void initIRL(Activity activity, String id) {
        // The session is started right after it is set up.
        IRLSession.initIRLSession(activity, id);
        IRLSession.startSession();
    }

    public static void terminateIRL() {
        IRLSession.terminateSession();
    }

    /**
     * Initializes Agof
     *
     * @param config The configuration that will be passed to Agof
     * @return the same instance of ReportingManager with Agof ready
     */
    public ReportingManager withAgof(AgofConfig config) {
        agofConfig = config;
        AgofHelper.initialize(application.getApplicationContext(), config);
        return this;
    }

    /**
     * Initializes Nielsen
     *
     * @param config the configuration that will be used to initialize Nielsen
     * @return the same instance of ReportingManager with Nielsen ready
     */
    public ReportingManager withNielsen(NielsenConfig config) {
        nielsenConfig = config;
        NielsenHelper.initialize(application.getApplicationContext(), config);
        return this;
    }

    /**
     * Initializes IOMB
     *
     * @param config the configuration that will be used to initialize IOMB
     * @return the same instance of ReportingManager with IOMB ready
     */
    public ReportingManager withIomb(IombConfig config) {
        iombConfig = config;
        IombHelper.initialize(config);
        return this;
    }

    /**
     * These overloads without arguments only ask whether a config was set; they initialize
     * nothing.
     */
    public boolean withAgof() {
        return agofConfig != null;
    }

    public boolean withNielsen() {
        return nielsenConfig != null;
    }

    public boolean withIOMB() {
        return iombConfig != null;
    }

    public boolean withAnalytics() {
        return analyticsConfig != null;
    }

    /**
     * Enables or disables the logging for the entire library
     *
     * @param isLogged Enables the logging for the entire library
     * @return the same instance of ReportingManager
     */
    public ReportingManager isDebuggable(boolean isLogged) {
        ReportingManager.isDebuggable = isLogged;
        RTLiLog.enableLogging(isLogged);

        return this;
    }

    /**
     * Initializes Google Analytics
     *
     * @param config the configuration that will be used to initialize Google Analytics
     * @return the same instance of ReportingManager with Google Analytics ready
     */
    public ReportingManager withAnalytics(AnalyticsConfig config) {
        // The config is stored before the test check. This lets withAnalytics() report true, so
        // report calls stop at the test check instead of logging a warning.
        analyticsConfig = config;

        // Test configs never reach AnalyticsHelper.initialize.
        if (config.isUnderTest()) {
            return this;
        }

        AnalyticsHelper.initialize(application.getApplicationContext(), config);
        return this;
    }

    protected static void reportAnalytics(AnalyticsReportable event, boolean override) {
        // Assertions
        if (instance == null) {
            RTLiLog.w(TAG, ERR_NOT_INITIALIZED);
            return;
        }
        if (!instance.withAnalytics()) {
            RTLiLog.w(TAG, WARN_ANALYTICS_NOT_INITIALIZED);
            return;
        }

        // Under test, reports are dropped without a warning.
        if (instance.analyticsConfig.isUnderTest()) {
            return;
        }

        AnalyticsHelper.send(event, override);
    }

    public static void addToEcommerceImpressionQueue(AnalyticsEcommerceImpressionReportable event) {
        // Assertions
        if (instance == null) {
            RTLiLog.w(TAG, ERR_NOT_INITIALIZED);
            return;
        }
        if (!instance.withAnalytics()) {
            RTLiLog.w(TAG, WARN_ANALYTICS_NOT_INITIALIZED);
            return;
        }

        if (instance.analyticsConfig.isUnderTest()) {
            return;
        }

        AnalyticsHelper.addToImpressionQueue(event);
    }

    public static void sendEcommerceImpressionQeue() {
        // Assertions
        if (instance == null) {
            RTLiLog.w(TAG, ERR_NOT_INITIALIZED);
            return;
        }
        if (!instance.withAnalytics()) {
            RTLiLog.w(TAG, WARN_ANALYTICS_NOT_INITIALIZED);
            return;
        }

        if (instance.analyticsConfig.isUnderTest()) {
            return;
        }

        AnalyticsHelper.sendImpressionQeue();
    }

    public static void sendEcommerceClickEvent(AnalyticsEcommerceClickReportable event) {
        // Assertions
        if (instance == null) {
            RTLiLog.w(TAG, ERR_NOT_INITIALIZED);
            return;
        }
        if (!instance.withAnalytics()) {
            RTLiLog.w(TAG, WARN_ANALYTICS_NOT_INITIALIZED);
            return;
        }

        if (instance.analyticsConfig.isUnderTest()) {
            return;
        }

        AnalyticsHelper.sendEcommerceClickEvent(event);
    }

    public static void sendEcommerceClickDimensionEvent(AnalyticsEcommerceClickDimensionReportable event) {
        // Assertions
        if (instance == null) {
            RTLiLog.w(TAG, ERR_NOT_INITIALIZED);
            return;
        }
        if (!instance.withAnalytics()) {
            RTLiLog.w(TAG, WARN_ANALYTICS_NOT_INITIALIZED);
            return;
        }

        if (instance.analyticsConfig.isUnderTest()) {
            return;
        }

        // Uses the same writer call as plain click events.
        AnalyticsHelper.sendEcommerceClickEvent(event);
    }

    protected static void reportAgof(AgofReportable event, boolean override) {
        // Assertions
        if (instance == null) {
            RTLiLog.w(TAG, ERR_NOT_INITIALIZED);
            return;
        }
        if (!instance.withAgof()) {
            RTLiLog.w(TAG, WARN_AGOF_NOT_INITIALIZED);
            return;
        }

        AgofHelper.send(event, override);
    }

    /**
     * IOMB takes the same Agof event type, so it reports the same events with its own config
     * check.
     */
    protected static void reportIomb(AgofReportable event, boolean override) {
        // Assertions
        if (!instance.withIOMB()) {
            RTLiLog.w(TAG, WARN_IOMB_NOT_INITIALIZED);
            return;
        }

        IombHelper.send(event, override);
    }


    protected static void reportNielsen(NielsenReportable event, boolean override) {
        // Assertions
        if (!instance.withNielsen()) {
            RTLiLog.w(TAG, WARN_NIELSEN_NOT_INITIALIZED);
            return;
        }

        NielsenHelper.send(event, override);
    }

    /**
     * shouldRefresh is passed to each module as its override flag.
     */
    private static void report(Reportable event, boolean shouldRefresh) {
        // Assertions
        if (instance == null) {
            RTLiLog.w(TAG, ERR_NOT_INITIALIZED);
            return;
        }

        // An event can implement several interfaces and is sent to each matching module. The
        // warning is logged only when it matches none.
        boolean hasAnyListener = false;

        if (event instanceof AgofReportable) {
            hasAnyListener = true;
            // Agof events also go to IOMB. Either one may be unconfigured, in which case it only
            // logs a warning.
            reportAgof((AgofReportable) event, shouldRefresh);
            reportIomb((AgofReportable) event, shouldRefresh);
        }

        if (event instanceof AnalyticsReportable) {
            hasAnyListener = true;
            reportAnalytics((AnalyticsReportable) event, shouldRefresh);
        }

        if (event instanceof NielsenReportable) {
            hasAnyListener = true;
            reportNielsen((NielsenReportable) event, shouldRefresh);
        }

        // Prevent useless report calls!
        if (!hasAnyListener) {
            RTLiLog.w(TAG, WARN_NO_REPORTING);
        }
    }
}
