/*
 * Supplies ClientInfoBuilder instances from seven dependencies held behind providers. create()
 * only stores the providers, get() resolves them and builds, and newInstance() constructs from
 * values that are already resolved. No provider is read until get() runs.
 */
package de.daltalix.lib.iomb.measurements.common;

import android.content.Context;
import dagger.internal.Factory;
import de.daltalix.lib.iomb.measurements.Measurement;
import de.daltalix.lib.iomb.measurements.common.network.CarrierInfo;
import de.daltalix.lib.iomb.measurements.common.network.NetworkMonitor;
import javax.inject.Provider;

public final class ClientInfoBuilder_Factory implements Factory<ClientInfoBuilder> {
  private final Provider<Measurement.Setup> setupProvider;
  private final Provider<Context> contextProvider;
  private final Provider<SecureSettingsRepo> secureSettingsRepoProvider;
  private final Provider<NetworkMonitor> networkMonitorProvider;
  private final Provider<CarrierInfo> carrierInfoProvider;
  private final Provider<PlatformInfos> platformInfosProvider;
  private final Provider<ProofToken> proofTokenProvider;

  public ClientInfoBuilder_Factory(Provider<Measurement.Setup> setupProvider, Provider<Context> contextProvider, Provider<SecureSettingsRepo> secureSettingsRepoProvider, Provider<NetworkMonitor> networkMonitorProvider, Provider<CarrierInfo> carrierInfoProvider, Provider<PlatformInfos> platformInfosProvider, Provider<ProofToken> proofTokenProvider) {
    this.setupProvider = setupProvider;
    this.contextProvider = contextProvider;
    this.secureSettingsRepoProvider = secureSettingsRepoProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.carrierInfoProvider = carrierInfoProvider;
    this.platformInfosProvider = platformInfosProvider;
    this.proofTokenProvider = proofTokenProvider;
  }

  @Override
  public ClientInfoBuilder get() {
    // Each get() reads all seven providers again, in constructor order, and returns a new builder.
    // Whether builders share the proof token, network monitor or other parts depends on the
    // providers passed in.
    return newInstance(setupProvider.get(), contextProvider.get(), secureSettingsRepoProvider.get(), networkMonitorProvider.get(), carrierInfoProvider.get(), platformInfosProvider.get(), proofTokenProvider.get());
  }

  /**
   * Keeps the providers unresolved. Their order must follow the constructor: setup, context,
   * settings repo, network monitor, carrier info, platform infos, proof token.
   */
  public static ClientInfoBuilder_Factory create(Provider<Measurement.Setup> setupProvider, Provider<Context> contextProvider, Provider<SecureSettingsRepo> secureSettingsRepoProvider, Provider<NetworkMonitor> networkMonitorProvider, Provider<CarrierInfo> carrierInfoProvider, Provider<PlatformInfos> platformInfosProvider, Provider<ProofToken> proofTokenProvider) {
    return new ClientInfoBuilder_Factory(setupProvider, contextProvider, secureSettingsRepoProvider, networkMonitorProvider, carrierInfoProvider, platformInfosProvider, proofTokenProvider);
  }

  /**
   * For callers that already hold the seven dependencies: it bypasses the providers and builds one
   * ClientInfoBuilder.
   */
  public static ClientInfoBuilder newInstance(Measurement.Setup setup, Context context, SecureSettingsRepo secureSettingsRepo, NetworkMonitor networkMonitor, CarrierInfo carrierInfo, PlatformInfos platformInfos, ProofToken proofToken) {
    return new ClientInfoBuilder(setup, context, secureSettingsRepo, networkMonitor, carrierInfo, platformInfos, proofToken);
  }
}
