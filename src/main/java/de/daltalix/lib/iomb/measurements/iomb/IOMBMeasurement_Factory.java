/*
 * Dagger factory for IOMBMeasurement holding one provider per constructor argument. get() asks
 * each provider once, in constructor order, and passes the results to newInstance, which calls the
 * constructor directly; create just wraps the ten providers. Because the constructor binds every
 * plugin, each get() also binds the plugin set it receives to the new measurement.
 */
package de.daltalix.lib.iomb.measurements.iomb;

import dagger.internal.Factory;
import de.daltalix.lib.iomb.measurements.common.MeasurementPlugin;
import de.daltalix.lib.iomb.measurements.common.MultiIdentifierBuilder;
import de.daltalix.lib.iomb.measurements.common.ProofToken;
import de.daltalix.lib.iomb.measurements.common.network.NetworkMonitor;
import de.daltalix.lib.iomb.measurements.iomb.cache.IOMBEventCache;
import de.daltalix.lib.iomb.measurements.iomb.config.IOMBConfigManager;
import de.daltalix.lib.iomb.measurements.iomb.dispatch.IOMBEventDispatcher;
import de.daltalix.lib.iomb.measurements.iomb.processor.IOMBEventProcessor;
import io.reactivex.rxjava3.core.Scheduler;
import java.util.Set;
import javax.inject.Provider;

public final class IOMBMeasurement_Factory implements Factory<IOMBMeasurement> {
  /**
   * Providers are stored instead of values, so nothing is built until get() runs.
   */
  private final Provider<IOMBSetup> setupProvider;
  private final Provider<Scheduler> schedulerProvider;
  private final Provider<IOMBConfigManager> configManagerProvider;
  private final Provider<IOMBEventCache> eventCacheProvider;
  private final Provider<IOMBEventDispatcher> eventDispatcherProvider;
  private final Provider<IOMBEventProcessor> eventProcessorProvider;
  private final Provider<NetworkMonitor> networkMonitorProvider;
  private final Provider<MultiIdentifierBuilder> multiIdentifierBuilderProvider;
  /**
   * The wildcard set type matches both the constructor parameter and the module's plugin
   * provision, so the module's set can be passed without a cast.
   */
  private final Provider<Set<? extends MeasurementPlugin>> pluginsProvider;
  private final Provider<ProofToken> proofTokenProvider;

  /**
   * The argument order here, in create and in newInstance is the constructor's: setup, scheduler,
   * config manager, cache, dispatcher, processor, network monitor, identifier builder, plugins,
   * proof token.
   */
  public IOMBMeasurement_Factory(Provider<IOMBSetup> setupProvider, Provider<Scheduler> schedulerProvider, Provider<IOMBConfigManager> configManagerProvider, Provider<IOMBEventCache> eventCacheProvider, Provider<IOMBEventDispatcher> eventDispatcherProvider, Provider<IOMBEventProcessor> eventProcessorProvider, Provider<NetworkMonitor> networkMonitorProvider, Provider<MultiIdentifierBuilder> multiIdentifierBuilderProvider, Provider<Set<? extends MeasurementPlugin>> pluginsProvider, Provider<ProofToken> proofTokenProvider) {
    this.setupProvider = setupProvider;
    this.schedulerProvider = schedulerProvider;
    this.configManagerProvider = configManagerProvider;
    this.eventCacheProvider = eventCacheProvider;
    this.eventDispatcherProvider = eventDispatcherProvider;
    this.eventProcessorProvider = eventProcessorProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.multiIdentifierBuilderProvider = multiIdentifierBuilderProvider;
    this.pluginsProvider = pluginsProvider;
    this.proofTokenProvider = proofTokenProvider;
  }

  @Override
  public IOMBMeasurement get() {
    // Each call yields a new measurement; whether the cache, dispatcher and the other parts are
    // shared between calls depends on what their providers return, since this factory holds no
    // instances itself.
    return newInstance(setupProvider.get(), schedulerProvider.get(), configManagerProvider.get(), eventCacheProvider.get(), eventDispatcherProvider.get(), eventProcessorProvider.get(), networkMonitorProvider.get(), multiIdentifierBuilderProvider.get(), pluginsProvider.get(), proofTokenProvider.get());
  }

  public static IOMBMeasurement_Factory create(Provider<IOMBSetup> setupProvider, Provider<Scheduler> schedulerProvider, Provider<IOMBConfigManager> configManagerProvider, Provider<IOMBEventCache> eventCacheProvider, Provider<IOMBEventDispatcher> eventDispatcherProvider, Provider<IOMBEventProcessor> eventProcessorProvider, Provider<NetworkMonitor> networkMonitorProvider, Provider<MultiIdentifierBuilder> multiIdentifierBuilderProvider, Provider<Set<? extends MeasurementPlugin>> pluginsProvider, Provider<ProofToken> proofTokenProvider) {
    // Only stores the providers; no provider is queried here.
    return new IOMBMeasurement_Factory(setupProvider, schedulerProvider, configManagerProvider, eventCacheProvider, eventDispatcherProvider, eventProcessorProvider, networkMonitorProvider, multiIdentifierBuilderProvider, pluginsProvider, proofTokenProvider);
  }

  public static IOMBMeasurement newInstance(IOMBSetup setup, Scheduler scheduler, IOMBConfigManager configManager, IOMBEventCache eventCache, IOMBEventDispatcher eventDispatcher, IOMBEventProcessor eventProcessor, NetworkMonitor networkMonitor, MultiIdentifierBuilder multiIdentifierBuilder, Set<? extends MeasurementPlugin> plugins, ProofToken proofToken) {
    // Skips the providers for callers that already hold every dependency; plugins are still bound
    // inside the constructor.
    return new IOMBMeasurement(setup, scheduler, configManager, eventCache, eventDispatcher, eventProcessor, networkMonitor, multiIdentifierBuilder, plugins, proofToken);
  }
}
