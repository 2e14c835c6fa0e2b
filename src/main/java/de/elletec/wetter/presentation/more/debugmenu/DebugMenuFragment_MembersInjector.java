/*
 * Fills three injected fields of an existing DebugMenuFragment: the SharedPreferences, the
 * PreferencesDataSource and the debug menu view model factory. Construction only stores the
 * providers. injectMembers resolves each one and writes it into the fragment through a static
 * method that assigns the field directly.
 */
package de.elletec.wetter.presentation.more.debugmenu;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.Providers;

import android.content.SharedPreferences;
import de.elletec.wetter.data.local.datasource.PreferencesDataSource;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DebugMenuFragment_MembersInjector implements MembersInjector<DebugMenuFragment> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<PreferencesDataSource> preferencesDataSourceProvider;

  private final Provider<DebugMenuFragmentViewModel.Factory> viewModelFactoryProvider;

  public DebugMenuFragment_MembersInjector(Provider<SharedPreferences> preferencesProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<DebugMenuFragmentViewModel.Factory> viewModelFactoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.preferencesDataSourceProvider = preferencesDataSourceProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<DebugMenuFragment> create(Provider<SharedPreferences> preferencesProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<DebugMenuFragmentViewModel.Factory> viewModelFactoryProvider) {
    return new DebugMenuFragment_MembersInjector(preferencesProvider, preferencesDataSourceProvider, viewModelFactoryProvider);
  }

  // Wraps each javax.inject provider with Providers.asDaggerProvider so both overloads yield the
  // same injector.
  public static MembersInjector<DebugMenuFragment> create(javax.inject.Provider<SharedPreferences> preferencesProvider,
      javax.inject.Provider<PreferencesDataSource> preferencesDataSourceProvider,
      javax.inject.Provider<DebugMenuFragmentViewModel.Factory> viewModelFactoryProvider) {
    return new DebugMenuFragment_MembersInjector(Providers.asDaggerProvider(preferencesProvider), Providers.asDaggerProvider(preferencesDataSourceProvider), Providers.asDaggerProvider(viewModelFactoryProvider));
  }

  // Resolves the providers in a fixed order, preferences first. If one get() throws, the fields
  // set before it stay set. A second call resolves all three again and overwrites the fields.
  @Override
  public void injectMembers(DebugMenuFragment instance) {
    injectPreferences(instance, preferencesProvider.get());
    injectPreferencesDataSource(instance, preferencesDataSourceProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  // The annotation string has to match the preferences field in DebugMenuFragment, which this
  // method writes directly.
  @InjectedFieldSignature("de.elletec.wetter.presentation.more.debugmenu.DebugMenuFragment.preferences")
  public static void injectPreferences(DebugMenuFragment instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.more.debugmenu.DebugMenuFragment.preferencesDataSource")
  public static void injectPreferencesDataSource(DebugMenuFragment instance, PreferencesDataSource preferencesDataSource) {
    instance.preferencesDataSource = preferencesDataSource;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.more.debugmenu.DebugMenuFragment.viewModelFactory")
  public static void injectViewModelFactory(DebugMenuFragment instance, DebugMenuFragmentViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
