/*
 * Sets the viewModelFactory field of a WidgetSettingsActivity from a provider of
 * WidgetSettingsViewModel.Factory. injectMembers fetches one value per call and passes it to the
 * static injectViewModelFactory, which writes the field directly, so that field must not be
 * private. The two create overloads differ only in provider type, and the javax.inject one is
 * adapted with Providers.asDaggerProvider.
 */
package de.elletec.wetter.presentation.widget.remoteviews.settings;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WidgetSettingsActivity_MembersInjector implements MembersInjector<WidgetSettingsActivity> {
  private final Provider<WidgetSettingsViewModel.Factory> viewModelFactoryProvider;

  public WidgetSettingsActivity_MembersInjector(
      Provider<WidgetSettingsViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<WidgetSettingsActivity> create(
      Provider<WidgetSettingsViewModel.Factory> viewModelFactoryProvider) {
    return new WidgetSettingsActivity_MembersInjector(viewModelFactoryProvider);
  }

  public static MembersInjector<WidgetSettingsActivity> create(
      javax.inject.Provider<WidgetSettingsViewModel.Factory> viewModelFactoryProvider) {
    return new WidgetSettingsActivity_MembersInjector(Providers.asDaggerProvider(viewModelFactoryProvider));
  }

  @Override
  public void injectMembers(WidgetSettingsActivity instance) {
    // The provider is queried at injection time, not at construction, so each activity injected
    // causes its own get() call.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(WidgetSettingsActivity instance,
      WidgetSettingsViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
