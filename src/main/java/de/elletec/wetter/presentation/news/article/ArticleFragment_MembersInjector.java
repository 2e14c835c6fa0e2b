/*
 * Fills the injected field of an ArticleFragment that already exists. injectMembers takes one
 * value from the held provider and hands it to the static setter, which writes it straight into
 * the fragment's field. Until that call, the field is not set by this class.
 */
package de.elletec.wetter.presentation.news.article;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ArticleFragment_MembersInjector implements MembersInjector<ArticleFragment> {
  // Asked once per injectMembers call, so each injection gets whatever the provider returns at
  // that moment.
  private final Provider<ArticleViewModel.Factory> viewModelFactoryProvider;

  public ArticleFragment_MembersInjector(Provider<ArticleViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ArticleFragment> create(Provider<ArticleViewModel.Factory> viewModelFactoryProvider) {
    return new ArticleFragment_MembersInjector(viewModelFactoryProvider);
  }

  // Accepts a javax.inject provider and wraps it with Providers.asDaggerProvider, so both
  // overloads end up with the same field type.
  public static MembersInjector<ArticleFragment> create(javax.inject.Provider<ArticleViewModel.Factory> viewModelFactoryProvider) {
    return new ArticleFragment_MembersInjector(Providers.asDaggerProvider(viewModelFactoryProvider));
  }

  @Override
  public void injectMembers(ArticleFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.news.article.ArticleFragment.viewModelFactory")
  public static void injectViewModelFactory(ArticleFragment instance, ArticleViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
