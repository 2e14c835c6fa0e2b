/*
 * Dagger factory for IOMBEventProcessor holding seven providers. get() asks each provider once, in
 * constructor order, and hands the values to newInstance, which calls the constructor. Every call
 * builds a new processor, while the Moshi, builders, stamper and other parts inside it are
 * whatever their providers return. create only stores the providers.
 */
package de.daltalix.lib.iomb.measurements.iomb.processor;

import com.squareup.moshi.Moshi;
import dagger.internal.Factory;
import de.daltalix.lib.iomb.measurements.Measurement;
import de.daltalix.lib.iomb.measurements.common.ClientInfoBuilder;
import de.daltalix.lib.iomb.measurements.common.LibraryInfoBuilder;
import de.daltalix.lib.iomb.measurements.common.ProofToken;
import de.daltalix.lib.iomb.util.TimeStamper;
import io.reactivex.rxjava3.core.Scheduler;
import javax.inject.Provider;

public final class IOMBEventProcessor_Factory implements Factory<IOMBEventProcessor> {
  /**
   * The setup comes as Measurement.Setup, the type the module's setup provision supplies from the
   * IOMBSetup.
   */
  private final Provider<Measurement.Setup> setupProvider;
  private final Provider<Scheduler> schedulerProvider;
  private final Provider<Moshi> moshiProvider;
  private final Provider<LibraryInfoBuilder> libraryInfoBuilderProvider;
  private final Provider<ClientInfoBuilder> clientInfoBuilderProvider;
  /**
   * The time stamper's now() is read once per processed event, so what this provider gives decides
   * the timestamp of every record this processor builds.
   */
  private final Provider<TimeStamper> timeStamperProvider;
  private final Provider<ProofToken> proofTokenProvider;

  public IOMBEventProcessor_Factory(Provider<Measurement.Setup> setupProvider, Provider<Scheduler> schedulerProvider, Provider<Moshi> moshiProvider, Provider<LibraryInfoBuilder> libraryInfoBuilderProvider, Provider<ClientInfoBuilder> clientInfoBuilderProvider, Provider<TimeStamper> timeStamperProvider, Provider<ProofToken> proofTokenProvider) {
    this.setupProvider = setupProvider;
    this.schedulerProvider = schedulerProvider;
    this.moshiProvider = moshiProvider;
    this.libraryInfoBuilderProvider = libraryInfoBuilderProvider;
    this.clientInfoBuilderProvider = clientInfoBuilderProvider;
    this.timeStamperProvider = timeStamperProvider;
    this.proofTokenProvider = proofTokenProvider;
  }

  @Override
  public IOMBEventProcessor get() {
    // The order is setup, scheduler, Moshi, library builder, client builder, time stamper, proof
    // token, the same as the constructor's parameters; all seven types differ, so a wrong order
    // fails to compile.
    return newInstance(setupProvider.get(), schedulerProvider.get(), moshiProvider.get(), libraryInfoBuilderProvider.get(), clientInfoBuilderProvider.get(), timeStamperProvider.get(), proofTokenProvider.get());
  }

  public static IOMBEventProcessor_Factory create(Provider<Measurement.Setup> setupProvider, Provider<Scheduler> schedulerProvider, Provider<Moshi> moshiProvider, Provider<LibraryInfoBuilder> libraryInfoBuilderProvider, Provider<ClientInfoBuilder> clientInfoBuilderProvider, Provider<TimeStamper> timeStamperProvider, Provider<ProofToken> proofTokenProvider) {
    return new IOMBEventProcessor_Factory(setupProvider, schedulerProvider, moshiProvider, libraryInfoBuilderProvider, clientInfoBuilderProvider, timeStamperProvider, proofTokenProvider);
  }

  public static IOMBEventProcessor newInstance(Measurement.Setup setup, Scheduler scheduler, Moshi moshi, LibraryInfoBuilder libraryInfoBuilder, ClientInfoBuilder clientInfoBuilder, TimeStamper timeStamper, ProofToken proofToken) {
    // Skips the providers when every dependency is already at hand.
    return new IOMBEventProcessor(setup, scheduler, moshi, libraryInfoBuilder, clientInfoBuilder, timeStamper, proofToken);
  }
}
