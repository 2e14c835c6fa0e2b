/*
 * Supplies NielsenReportingManager instances to Dagger: get and newInstance build a new manager on
 * each call, while create returns one shared, stateless factory.
 */
package de.elletec.wetter.presentation.tracking;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NielsenReportingManager_Factory implements Factory<NielsenReportingManager> {
  @Override
  public NielsenReportingManager get() {
    return newInstance();
  }

  public static NielsenReportingManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NielsenReportingManager newInstance() {
    return new NielsenReportingManager();
  }

  // The JVM initializes this holder only when create first reads INSTANCE, so the shared factory
  // is built lazily and only once.
  private static final class InstanceHolder {
    static final NielsenReportingManager_Factory INSTANCE = new NielsenReportingManager_Factory();
  }
}
