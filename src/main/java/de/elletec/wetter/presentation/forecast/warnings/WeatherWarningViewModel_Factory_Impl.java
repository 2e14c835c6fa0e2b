/*
 * Adapts WeatherWarningViewModel_Factory to the WeatherWarningViewModel.Factory interface, so a
 * caller passes WeatherWarningFragmentArgs and gets back a view model built by the delegate. Both
 * static methods wrap one such adapter in a Dagger InstanceFactory, whose provider hands out that
 * same adapter on every get().
 */
package de.elletec.wetter.presentation.forecast.warnings;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class WeatherWarningViewModel_Factory_Impl implements WeatherWarningViewModel.Factory {
  private final WeatherWarningViewModel_Factory delegateFactory;

  WeatherWarningViewModel_Factory_Impl(WeatherWarningViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public WeatherWarningViewModel create(WeatherWarningFragmentArgs args) {
    // Each call goes to the delegate again with the given args; nothing is cached here, so two
    // calls build two view models.
    return delegateFactory.get(args);
  }

  public static javax.inject.Provider<WeatherWarningViewModel.Factory> create(
      WeatherWarningViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new WeatherWarningViewModel_Factory_Impl(delegateFactory));
  }

  public static Provider<WeatherWarningViewModel.Factory> createFactoryProvider(
      WeatherWarningViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new WeatherWarningViewModel_Factory_Impl(delegateFactory));
  }
}
