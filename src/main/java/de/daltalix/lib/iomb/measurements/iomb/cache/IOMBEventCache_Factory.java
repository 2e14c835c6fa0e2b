/*
 * Dagger factory for IOMBEventCache with no dependencies: each get() returns a new, empty cache,
 * so two get() calls give two separate caches.
 */
package de.daltalix.lib.iomb.measurements.iomb.cache;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class IOMBEventCache_Factory implements Factory<IOMBEventCache> {

  public IOMBEventCache_Factory() {
  }

  @Override
  public IOMBEventCache get() {
    return newInstance();
  }

  public static IOMBEventCache_Factory create() {
    return new IOMBEventCache_Factory();
  }

  public static IOMBEventCache newInstance() {
    return new IOMBEventCache();
  }
}
