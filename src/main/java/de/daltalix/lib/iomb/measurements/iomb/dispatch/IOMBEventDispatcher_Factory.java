/*
 * Dagger factory for IOMBEventDispatcher: get() takes a Measurement.Setup and a Moshi from their
 * providers and builds a new dispatcher on each call. Each dispatcher keeps its own list of
 * dispatched batches, so batches sent through one are not listed by another.
 */
package de.daltalix.lib.iomb.measurements.iomb.dispatch;

import com.squareup.moshi.Moshi;
import dagger.internal.Factory;
import de.daltalix.lib.iomb.measurements.Measurement;
import javax.inject.Provider;

public final class IOMBEventDispatcher_Factory implements Factory<IOMBEventDispatcher> {
  private final Provider<Measurement.Setup> setupProvider;
  private final Provider<Moshi> moshiProvider;

  public IOMBEventDispatcher_Factory(Provider<Measurement.Setup> setupProvider, Provider<Moshi> moshiProvider) {
    this.setupProvider = setupProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public IOMBEventDispatcher get() {
    // Setup first, then Moshi, as the constructor takes them.
    return newInstance(setupProvider.get(), moshiProvider.get());
  }

  public static IOMBEventDispatcher_Factory create(Provider<Measurement.Setup> setupProvider, Provider<Moshi> moshiProvider) {
    return new IOMBEventDispatcher_Factory(setupProvider, moshiProvider);
  }

  public static IOMBEventDispatcher newInstance(Measurement.Setup setup, Moshi moshi) {
    return new IOMBEventDispatcher(setup, moshi);
  }
}
