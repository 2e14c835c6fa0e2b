/*
 * Supplies MultiIdentifierBuilder instances by resolving Moshi, the two info builders and a
 * Scheduler from providers.
 */
package de.daltalix.lib.iomb.measurements.common;

import com.squareup.moshi.Moshi;
import dagger.internal.Factory;
import io.reactivex.rxjava3.core.Scheduler;
import javax.inject.Provider;

public final class MultiIdentifierBuilder_Factory implements Factory<MultiIdentifierBuilder> {
  private final Provider<Moshi> moshiProvider;
  private final Provider<LibraryInfoBuilder> libraryInfoBuilderProvider;
  private final Provider<ClientInfoBuilder> clientInfoBuilderProvider;
  private final Provider<Scheduler> schedulerProvider;

  public MultiIdentifierBuilder_Factory(Provider<Moshi> moshiProvider, Provider<LibraryInfoBuilder> libraryInfoBuilderProvider, Provider<ClientInfoBuilder> clientInfoBuilderProvider, Provider<Scheduler> schedulerProvider) {
    this.moshiProvider = moshiProvider;
    this.libraryInfoBuilderProvider = libraryInfoBuilderProvider;
    this.clientInfoBuilderProvider = clientInfoBuilderProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public MultiIdentifierBuilder get() {
    // Each get() reads all four providers and builds a new instance. Whether the two info builders
    // are new on each call depends on how their own providers supply them.
    return newInstance(moshiProvider.get(), libraryInfoBuilderProvider.get(), clientInfoBuilderProvider.get(), schedulerProvider.get());
  }

  /**
   * Only stores the four providers and resolves none of them; that happens when get() is called.
   */
  public static MultiIdentifierBuilder_Factory create(Provider<Moshi> moshiProvider, Provider<LibraryInfoBuilder> libraryInfoBuilderProvider, Provider<ClientInfoBuilder> clientInfoBuilderProvider, Provider<Scheduler> schedulerProvider) {
    return new MultiIdentifierBuilder_Factory(moshiProvider, libraryInfoBuilderProvider, clientInfoBuilderProvider, schedulerProvider);
  }

  /**
   * Constructs directly from values that are already resolved.
   */
  public static MultiIdentifierBuilder newInstance(Moshi moshi, LibraryInfoBuilder libraryInfoBuilder, ClientInfoBuilder clientInfoBuilder, Scheduler scheduler) {
    return new MultiIdentifierBuilder(moshi, libraryInfoBuilder, clientInfoBuilder, scheduler);
  }
}
