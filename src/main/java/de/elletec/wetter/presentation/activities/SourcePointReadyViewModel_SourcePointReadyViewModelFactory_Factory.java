/*
 * Supplies SourcePointReadyViewModelFactory objects. Each get call constructs a new one through
 * newInstance, while create hands out one shared instance of this factory class.
 */
package de.elletec.wetter.presentation.activities;

import dagger.internal.Factory;

public final class SourcePointReadyViewModel_SourcePointReadyViewModelFactory_Factory implements Factory<SourcePointReadyViewModel.SourcePointReadyViewModelFactory> {
  @Override
  public SourcePointReadyViewModel.SourcePointReadyViewModelFactory get() {
    return newInstance();
  }

  public static SourcePointReadyViewModel_SourcePointReadyViewModelFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SourcePointReadyViewModel.SourcePointReadyViewModelFactory newInstance() {
    return new SourcePointReadyViewModel.SourcePointReadyViewModelFactory();
  }

  /**
   * This holder is initialized on its first use in create, so INSTANCE is built then and reused on
   * every later call.
   */
  private static final class InstanceHolder {
    static final SourcePointReadyViewModel_SourcePointReadyViewModelFactory_Factory INSTANCE = new SourcePointReadyViewModel_SourcePointReadyViewModelFactory_Factory();
  }
}
