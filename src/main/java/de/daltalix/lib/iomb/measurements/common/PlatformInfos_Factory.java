/*
 * Supplies PlatformInfos, which has no dependencies, so get(), create() and newInstance() need no
 * providers.
 */
package de.daltalix.lib.iomb.measurements.common;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PlatformInfos_Factory implements Factory<PlatformInfos> {

  public PlatformInfos_Factory() {
  }

  @Override
  public PlatformInfos get() {
    return newInstance();
  }

  public static PlatformInfos_Factory create() {
    return new PlatformInfos_Factory();
  }

  public static PlatformInfos newInstance() {
    return new PlatformInfos();
  }
}
