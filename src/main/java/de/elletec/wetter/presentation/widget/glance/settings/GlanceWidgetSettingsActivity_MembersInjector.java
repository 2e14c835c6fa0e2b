/*
 * Supplies a GlanceWidgetSettingsActivity with its view-model factory. The factory's provider is
 * stored at construction and resolved only when injectMembers runs, which then assigns the result
 * to the activity's viewModelFactory field through injectViewModelFactory.
 */
package de.elletec.wetter.presentation.widget.glance.settings;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GlanceWidgetSettingsActivity_MembersInjector implements MembersInjector<GlanceWidgetSettingsActivity> {
  private final Provider<GlanceWidgetSettingsViewModel.Factory> viewModelFactoryProvider;

  public GlanceWidgetSettingsActivity_MembersInjector(Provider<GlanceWidgetSettingsViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<GlanceWidgetSettingsActivity> create(Provider<GlanceWidgetSettingsViewModel.Factory> viewModelFactoryProvider) {
    return new GlanceWidgetSettingsActivity_MembersInjector(viewModelFactoryProvider);
  }

  // Adapts a javax.inject provider with Providers.asDaggerProvider so it fits the constructor's
  // dagger.internal type.
  public static MembersInjector<GlanceWidgetSettingsActivity> create(javax.inject.Provider<GlanceWidgetSettingsViewModel.Factory> viewModelFactoryProvider) {
    return new GlanceWidgetSettingsActivity_MembersInjector(Providers.asDaggerProvider(viewModelFactoryProvider));
  }

  @Override
  public void injectMembers(GlanceWidgetSettingsActivity instance) {
    // A fresh get() call happens on each injection. A second injectMembers on the same activity
    // replaces the field with whatever the provider returns at that point.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.widget.glance.settings.GlanceWidgetSettingsActivity.viewModelFactory")
  public static void injectViewModelFactory(GlanceWidgetSettingsActivity instance, GlanceWidgetSettingsViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
