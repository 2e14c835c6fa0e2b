/*
 * Supplies AnalyticsDebugViewHelper objects, which need no dependencies: create returns one shared
 * factory, and get builds a new helper through newInstance on every call.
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
public final class AnalyticsDebugViewHelper_Factory implements Factory<AnalyticsDebugViewHelper> {
  @Override
  public AnalyticsDebugViewHelper get() {
    return newInstance();
  }

  public static AnalyticsDebugViewHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AnalyticsDebugViewHelper newInstance() {
    return new AnalyticsDebugViewHelper();
  }

  // Nested holder, so INSTANCE is built on first use, once, under JVM class-initialisation
  // locking.
  private static final class InstanceHolder {
    static final AnalyticsDebugViewHelper_Factory INSTANCE = new AnalyticsDebugViewHelper_Factory();
  }
}
