/*
 * Supplies TimeStamper objects for dependency injection. get() and newInstance() each build a new
 * TimeStamper, and the factory holds no state.
 */
package de.daltalix.lib.iomb.util;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TimeStamper_Factory implements Factory<TimeStamper> {

  public TimeStamper_Factory() {
  }

  @Override
  public TimeStamper get() {
    return newInstance();
  }

  public static TimeStamper_Factory create() {
    return new TimeStamper_Factory();
  }

  public static TimeStamper newInstance() {
    return new TimeStamper();
  }
}
