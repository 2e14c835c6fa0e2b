/*
 * Sets two fields on a MessagingWorker, a GetLeadingLocationUseCase and a PreferencesDataSource,
 * each drawn from its own provider. The constructor and the two create factories only store the
 * providers. injectMembers resolves them in declaration order and hands each value to a static
 * inject method that assigns the matching field directly, so those fields must be reachable from
 * this package.
 */
package de.elletec.wetter.service;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.data.local.datasource.PreferencesDataSource;
import de.elletec.wetter.domain.usecase.locations.GetLeadingLocationUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MessagingWorker_MembersInjector implements MembersInjector<MessagingWorker> {
  private final Provider<GetLeadingLocationUseCase> getLeadingLocationUseCaseProvider;

  private final Provider<PreferencesDataSource> preferencesDataSourceProvider;

  public MessagingWorker_MembersInjector(Provider<GetLeadingLocationUseCase> getLeadingLocationUseCaseProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider) {
    this.getLeadingLocationUseCaseProvider = getLeadingLocationUseCaseProvider;
    this.preferencesDataSourceProvider = preferencesDataSourceProvider;
  }

  // The two parameters have distinct types, so passing them in the wrong order fails to build
  // instead of swapping fields.
  public static MembersInjector<MessagingWorker> create(Provider<GetLeadingLocationUseCase> getLeadingLocationUseCaseProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider) {
    return new MessagingWorker_MembersInjector(getLeadingLocationUseCaseProvider, preferencesDataSourceProvider);
  }

  // Each javax.inject provider is wrapped by Providers.asDaggerProvider before being stored.
  public static MembersInjector<MessagingWorker> create(javax.inject.Provider<GetLeadingLocationUseCase> getLeadingLocationUseCaseProvider,
      javax.inject.Provider<PreferencesDataSource> preferencesDataSourceProvider) {
    return new MessagingWorker_MembersInjector(Providers.asDaggerProvider(getLeadingLocationUseCaseProvider), Providers.asDaggerProvider(preferencesDataSourceProvider));
  }

  @Override
  public void injectMembers(MessagingWorker instance) {
    // If this first get() throws, preferencesDataSource is never assigned, because the second line
    // is not reached.
    injectGetLeadingLocationUseCase(instance, getLeadingLocationUseCaseProvider.get());
    injectPreferencesDataSource(instance, preferencesDataSourceProvider.get());
  }

  @InjectedFieldSignature("de.elletec.wetter.service.MessagingWorker.getLeadingLocationUseCase")
  public static void injectGetLeadingLocationUseCase(MessagingWorker instance, GetLeadingLocationUseCase getLeadingLocationUseCase) {
    instance.getLeadingLocationUseCase = getLeadingLocationUseCase;
  }

  // Calling this alone overwrites only preferencesDataSource and leaves the other field untouched.
  @InjectedFieldSignature("de.elletec.wetter.service.MessagingWorker.preferencesDataSource")
  public static void injectPreferencesDataSource(MessagingWorker instance, PreferencesDataSource preferencesDataSource) {
    instance.preferencesDataSource = preferencesDataSource;
  }
}
