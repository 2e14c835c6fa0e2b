/*
 * Builds and wires the object graph of the measurement library: a root component holds providers
 * for process-wide services, and each measurement component created through it adds its own
 * providers on top of them. Entry starts at factory(), whose create(Context) builds the root and
 * fills every provider field in one initialize pass. Objects are not built there; each is made on
 * the first get() of its provider. Providers wrapped in DoubleCheck give one instance per
 * component. Unwrapped factories give a new instance on every get(). Measurement components are
 * inner instances, so they read the root's provider fields directly and share its single
 * instances.
 */
package de.daltalix.lib.iomb.core;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.squareup.moshi.Moshi;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import de.daltalix.lib.iomb.measurements.Measurement;
import de.daltalix.lib.iomb.measurements.common.ClientInfoBuilder;
import de.daltalix.lib.iomb.measurements.common.ClientInfoBuilder_Factory;
import de.daltalix.lib.iomb.measurements.common.CommonModule;
import de.daltalix.lib.iomb.measurements.common.CommonModule_MeasurementSchedulerFactory;
import de.daltalix.lib.iomb.measurements.common.LibraryInfoBuilder;
import de.daltalix.lib.iomb.measurements.common.LibraryInfoBuilder_Factory;
import de.daltalix.lib.iomb.measurements.common.MeasurementPlugin;
import de.daltalix.lib.iomb.measurements.common.MultiIdentifierBuilder;
import de.daltalix.lib.iomb.measurements.common.MultiIdentifierBuilder_Factory;
import de.daltalix.lib.iomb.measurements.common.PlatformInfos;
import de.daltalix.lib.iomb.measurements.common.PlatformInfos_Factory;
import de.daltalix.lib.iomb.measurements.common.ProofToken;
import de.daltalix.lib.iomb.measurements.common.ProofToken_Factory;
import de.daltalix.lib.iomb.measurements.common.SecureSettingsRepo;
import de.daltalix.lib.iomb.measurements.common.SecureSettingsRepo_Factory;
import de.daltalix.lib.iomb.measurements.common.network.CarrierInfo;
import de.daltalix.lib.iomb.measurements.common.network.CarrierInfo_Factory;
import de.daltalix.lib.iomb.measurements.common.network.NetworkMonitor;
import de.daltalix.lib.iomb.measurements.common.network.NetworkMonitor_Factory;
import de.daltalix.lib.iomb.measurements.iomb.IOMBComponent;
import de.daltalix.lib.iomb.measurements.iomb.IOMBConfig;
import de.daltalix.lib.iomb.measurements.iomb.IOMBMeasurement;
import de.daltalix.lib.iomb.measurements.iomb.IOMBMeasurement_Factory;
import de.daltalix.lib.iomb.measurements.iomb.IOMBModule;
import de.daltalix.lib.iomb.measurements.iomb.IOMBModule_Plugins$infonline_library_iomb_android_1_0_1_prodReleaseFactory;
import de.daltalix.lib.iomb.measurements.iomb.IOMBModule_SetupFactory;
import de.daltalix.lib.iomb.measurements.iomb.IOMBSetup;
import de.daltalix.lib.iomb.measurements.iomb.cache.IOMBEventCache_Factory;
import de.daltalix.lib.iomb.measurements.iomb.config.IOMBConfigManager;
import de.daltalix.lib.iomb.measurements.iomb.config.IOMBConfigManager_Factory;
import de.daltalix.lib.iomb.measurements.iomb.dispatch.IOMBEventDispatcher;
import de.daltalix.lib.iomb.measurements.iomb.dispatch.IOMBEventDispatcher_Factory;
import de.daltalix.lib.iomb.measurements.iomb.processor.IOMBEventProcessor;
import de.daltalix.lib.iomb.measurements.iomb.processor.IOMBEventProcessor_Factory;
import de.daltalix.lib.iomb.plugins.AutoAppLifecycleTracker;
import de.daltalix.lib.iomb.plugins.AutoAppLifecycleTracker_Factory;
import de.daltalix.lib.iomb.plugins.AutoNetworkTracker;
import de.daltalix.lib.iomb.plugins.AutoNetworkTracker_Factory;
import de.daltalix.lib.iomb.plugins.ClearProofToken;
import de.daltalix.lib.iomb.plugins.ClearProofToken_Factory;
import de.daltalix.lib.iomb.util.TimeStamper;
import de.daltalix.lib.iomb.util.TimeStamper_Factory;

import io.reactivex.rxjava3.core.Scheduler;

import java.util.Set;

import javax.inject.Provider;

/**
 * The raw provider types in the fields are assigned from typed factories, hence the suppressed
 * unchecked and rawtypes warnings.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerIOLCoreComponent implements IOLCoreComponent {
  // Wraps the Context handed to create; every get() returns that same object.
  private Provider<Context> contextProvider;

  private Provider<Moshi> moshi$infonline_library_iomb_android_1_0_1_prodReleaseProvider;

  private Provider<Scheduler> provideCoreScheduler$infonline_library_iomb_android_1_0_1_prodReleaseProvider;

  // Every get() of this provider returns a fresh IOMBComponentFactory, not a shared one.
  private Provider<IOMBComponent.Factory> getIombComponentFactoryProvider;

  private Provider<MeasurementFactory> measurementFactoryProvider;

  // Not wrapped in DoubleCheck, so each get() builds a new MeasurementManager; the single IOLCore
  // built through iOLCoreProvider holds the one it received.
  private Provider<MeasurementManager> measurementManagerProvider;

  private Provider<IOLCore> iOLCoreProvider;

  private Provider<LifecycleOwner> processLifeCycleOwner$infonline_library_iomb_android_1_0_1_prodReleaseProvider;

  private Provider<SecureSettingsRepo> secureSettingsRepoProvider;

  private Provider<NetworkMonitor> networkMonitorProvider;

  private Provider<PlatformInfos> platformInfosProvider;

  private Provider<ProofToken> proofTokenProvider;

  private Provider<TimeStamper> timeStamperProvider;

  // Private because instances come only from Factory.create, which has already checked that the
  // context is non-null.
  private DaggerIOLCoreComponent(IOLCoreModule iOLCoreModuleParam, Context contextParam) {
    initialize(iOLCoreModuleParam, contextParam);
  }

  public static IOLCoreComponent.Factory factory() {
    return new Factory();
  }

  private void initialize(final IOLCoreModule iOLCoreModuleParam, final Context contextParam) {
    this.contextProvider = InstanceFactory.create(contextParam);
    this.getIombComponentFactoryProvider = new Provider<IOMBComponent.Factory>() {
      @Override
      public IOMBComponent.Factory get() {
        return new IOMBComponentFactory();
      }
    };
    // DoubleCheck memoizes with locking, so concurrent first calls still produce a single
    // MeasurementFactory for this component.
    this.measurementFactoryProvider = DoubleCheck.provider(MeasurementFactory_Factory.create(getIombComponentFactoryProvider));
    this.provideCoreScheduler$infonline_library_iomb_android_1_0_1_prodReleaseProvider = DoubleCheck.provider(IOLCoreModule_ProvideCoreScheduler$infonline_library_iomb_android_1_0_1_prodReleaseFactory.create(iOLCoreModuleParam));
    this.measurementManagerProvider = MeasurementManager_Factory.create(contextProvider, measurementFactoryProvider, provideCoreScheduler$infonline_library_iomb_android_1_0_1_prodReleaseProvider);
    // The scheduler passed here and to MeasurementManager comes from the same memoized provider,
    // so both receive one Scheduler instance.
    this.iOLCoreProvider = DoubleCheck.provider(IOLCore_Factory.create(measurementManagerProvider, provideCoreScheduler$infonline_library_iomb_android_1_0_1_prodReleaseProvider));
    this.moshi$infonline_library_iomb_android_1_0_1_prodReleaseProvider = DoubleCheck.provider(IOLCoreModule_Moshi$infonline_library_iomb_android_1_0_1_prodReleaseFactory.create(iOLCoreModuleParam));
    this.processLifeCycleOwner$infonline_library_iomb_android_1_0_1_prodReleaseProvider = DoubleCheck.provider(IOLCoreModule_ProcessLifeCycleOwner$infonline_library_iomb_android_1_0_1_prodReleaseFactory.create(iOLCoreModuleParam));
    // These memoized core services live for the root component's lifetime and are shared by every
    // IOMB component created from it.
    this.secureSettingsRepoProvider = DoubleCheck.provider(SecureSettingsRepo_Factory.create(contextProvider));
    this.networkMonitorProvider = DoubleCheck.provider(NetworkMonitor_Factory.create(contextProvider, provideCoreScheduler$infonline_library_iomb_android_1_0_1_prodReleaseProvider));
    this.platformInfosProvider = DoubleCheck.provider(PlatformInfos_Factory.create());
    this.proofTokenProvider = DoubleCheck.provider(ProofToken_Factory.create(contextProvider));
    this.timeStamperProvider = DoubleCheck.provider(TimeStamper_Factory.create());
  }

  // Returns the same IOLCore on every call, built on first use from a new MeasurementManager and
  // the shared core scheduler.
  @Override
  public IOLCore getIolCore() {
    return iOLCoreProvider.get();
  }

  // Builds a new factory object each call; all such factories read the same root providers, so
  // which one is used does not change the shared services.
  @Override
  public IOMBComponent.Factory getIombComponentFactory() {
    return new IOMBComponentFactory();
  }

  // Each create call builds a new root component with its own IOLCoreModule and a separate set of
  // single instances.
  private static final class Factory implements IOLCoreComponent.Factory {
    @Override
    public IOLCoreComponent create(Context context) {
      // A null context fails here with an exception before any wiring takes place.
      Preconditions.checkNotNull(context);
      return new DaggerIOLCoreComponent(new IOLCoreModule(), context);
    }
  }

  // Non-static inner class, so each component it creates is bound to the root component that
  // created the factory.
  private final class IOMBComponentFactory implements IOMBComponent.Factory {
    @Override
    public IOMBComponent create(IOMBSetup setupParam, IOMBConfig configParam) {
      // Only the setup is checked for null here; the config is passed along without a check.
      Preconditions.checkNotNull(setupParam);
      return new IOMBComponentImpl(new IOMBModule(), new CommonModule(), setupParam, configParam);
    }
  }

  // One graph per measurement setup: providers declared here are scoped to this instance, while
  // those referenced from the enclosing class come from the root and are shared by every
  // IOMBComponentImpl.
  private final class IOMBComponentImpl implements IOMBComponent {
    /**
     * Holds the IOMBSetup exactly as passed in; IOMBMeasurement receives this one.
     */
    private Provider<IOMBSetup> setupProvider;

    /**
     * The Measurement.Setup produced by IOMBModule from the IOMBSetup, memoized; most of the other
     * objects in this component receive this form.
     */
    private Provider<Measurement.Setup> setupProvider2;

    private Provider<Scheduler> measurementSchedulerProvider;

    private Provider<IOMBConfigManager> iOMBConfigManagerProvider;

    private Provider<IOMBEventDispatcher> iOMBEventDispatcherProvider;

    private Provider<LibraryInfoBuilder> libraryInfoBuilderProvider;

    private Provider<CarrierInfo> carrierInfoProvider;

    private Provider<ClientInfoBuilder> clientInfoBuilderProvider;

    private Provider<IOMBEventProcessor> iOMBEventProcessorProvider;

    private Provider<MultiIdentifierBuilder> multiIdentifierBuilderProvider;

    private Provider<AutoAppLifecycleTracker> autoAppLifecycleTrackerProvider;

    private Provider<AutoNetworkTracker> autoNetworkTrackerProvider;

    private Provider<ClearProofToken> clearProofTokenProvider;

    private Provider<Set<? extends MeasurementPlugin>> plugins$infonline_library_iomb_android_1_0_1_prodReleaseProvider;

    private Provider<IOMBMeasurement> iOMBMeasurementProvider;

    private IOMBComponentImpl(IOMBModule iOMBModuleParam, CommonModule commonModuleParam,
        IOMBSetup setupParam, IOMBConfig configParam) {
      initialize(iOMBModuleParam, commonModuleParam, setupParam, configParam);
    }

    private void initialize(final IOMBModule iOMBModuleParam, final CommonModule commonModuleParam,
        final IOMBSetup setupParam, final IOMBConfig configParam) {
      // Same ordering rule as the root's initialize: the setup providers come first because nearly
      // every later factory receives one of them.
      this.setupProvider = InstanceFactory.create(setupParam);
      this.setupProvider2 = DoubleCheck.provider(IOMBModule_SetupFactory.create(iOMBModuleParam, setupProvider));
      this.measurementSchedulerProvider = DoubleCheck.provider(CommonModule_MeasurementSchedulerFactory.create(commonModuleParam, setupProvider2));
      // Unscoped, so each get() makes a new IOMBConfigManager.
      this.iOMBConfigManagerProvider = IOMBConfigManager_Factory.create(setupProvider2);
      this.iOMBEventDispatcherProvider = DoubleCheck.provider(IOMBEventDispatcher_Factory.create(setupProvider2, moshi$infonline_library_iomb_android_1_0_1_prodReleaseProvider));
      this.libraryInfoBuilderProvider = DoubleCheck.provider(LibraryInfoBuilder_Factory.create(setupProvider2));
      // SingleCheck memoizes without locking, so simultaneous first calls may each build a
      // CarrierInfo; CarrierInfo is scoped per IOMB component, yet it receives the root's context
      // and core scheduler.
      this.carrierInfoProvider = SingleCheck.provider(CarrierInfo_Factory.create(contextProvider, provideCoreScheduler$infonline_library_iomb_android_1_0_1_prodReleaseProvider));
      // Mixes this component's setup and CarrierInfo with root-level singletons, so the settings
      // repo, network monitor, platform infos and proof token are shared across components.
      this.clientInfoBuilderProvider = DoubleCheck.provider(ClientInfoBuilder_Factory.create(setupProvider2, contextProvider, secureSettingsRepoProvider, networkMonitorProvider, carrierInfoProvider, platformInfosProvider, proofTokenProvider));
      this.iOMBEventProcessorProvider = DoubleCheck.provider(IOMBEventProcessor_Factory.create(setupProvider2, measurementSchedulerProvider, moshi$infonline_library_iomb_android_1_0_1_prodReleaseProvider, libraryInfoBuilderProvider, clientInfoBuilderProvider, timeStamperProvider, proofTokenProvider));
      this.multiIdentifierBuilderProvider = DoubleCheck.provider(MultiIdentifierBuilder_Factory.create(moshi$infonline_library_iomb_android_1_0_1_prodReleaseProvider, libraryInfoBuilderProvider, clientInfoBuilderProvider, measurementSchedulerProvider));
      this.autoAppLifecycleTrackerProvider = DoubleCheck.provider(AutoAppLifecycleTracker_Factory.create(measurementSchedulerProvider, processLifeCycleOwner$infonline_library_iomb_android_1_0_1_prodReleaseProvider));
      this.autoNetworkTrackerProvider = DoubleCheck.provider(AutoNetworkTracker_Factory.create(measurementSchedulerProvider, networkMonitorProvider));
      this.clearProofTokenProvider = DoubleCheck.provider(ClearProofToken_Factory.create(measurementSchedulerProvider, processLifeCycleOwner$infonline_library_iomb_android_1_0_1_prodReleaseProvider, proofTokenProvider));
      // The plugin set is built by IOMBModule from the three trackers above and is memoized, so
      // the measurement receives one fixed set.
      this.plugins$infonline_library_iomb_android_1_0_1_prodReleaseProvider = DoubleCheck.provider(IOMBModule_Plugins$infonline_library_iomb_android_1_0_1_prodReleaseFactory.create(iOMBModuleParam, autoAppLifecycleTrackerProvider, autoNetworkTrackerProvider, clearProofTokenProvider));
      // The event cache factory is created inline and left unscoped, so no other object here is
      // given that cache provider. The measurement receives the raw setup provider rather than the
      // derived one, plus the shared network monitor and proof token from the root.
      this.iOMBMeasurementProvider = DoubleCheck.provider(IOMBMeasurement_Factory.create(setupProvider, measurementSchedulerProvider, iOMBConfigManagerProvider, IOMBEventCache_Factory.create(), iOMBEventDispatcherProvider, iOMBEventProcessorProvider, networkMonitorProvider, multiIdentifierBuilderProvider, plugins$infonline_library_iomb_android_1_0_1_prodReleaseProvider, proofTokenProvider));
    }

    /**
     * Returns the same IOMBMeasurement on every call for this component; on the first call its
     * dependency graph is built.
     */
    @Override
    public IOMBMeasurement getMeasurement() {
      return iOMBMeasurementProvider.get();
    }
  }
}
