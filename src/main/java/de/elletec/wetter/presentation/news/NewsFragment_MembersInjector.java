/*
 * Sets the four injected fields of an existing NewsFragment: the ad-free helper, the home activity
 * view model factory, the news view model factory and the article view model factory. The
 * constructor keeps the providers without resolving them. injectMembers asks each provider for a
 * value and hands it to a static method that assigns the matching field directly. The field for
 * AdFreeUtils is named adFreeUtil, and that name is what the annotation string and the assignment
 * use. The two create overloads differ only in the provider type they take.
 */
package de.elletec.wetter.presentation.news;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.presentation.activities.HomeActivityViewModel;
import de.elletec.wetter.presentation.ads.AdFreeUtils;
import de.elletec.wetter.presentation.news.article.ArticleViewModel;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NewsFragment_MembersInjector implements MembersInjector<NewsFragment> {
  private final Provider<AdFreeUtils> adFreeUtilProvider;

  private final Provider<HomeActivityViewModel.HomeViewModelFactory> homeViewModelFactoryProvider;

  private final Provider<NewsViewModel.Factory> viewModelFactoryProvider;

  private final Provider<ArticleViewModel.Factory> articleViewModelFactoryProvider;

  // Stores the providers as given; a null one fails only when injectMembers calls get() on it.
  public NewsFragment_MembersInjector(Provider<AdFreeUtils> adFreeUtilProvider,
      Provider<HomeActivityViewModel.HomeViewModelFactory> homeViewModelFactoryProvider,
      Provider<NewsViewModel.Factory> viewModelFactoryProvider,
      Provider<ArticleViewModel.Factory> articleViewModelFactoryProvider) {
    this.adFreeUtilProvider = adFreeUtilProvider;
    this.homeViewModelFactoryProvider = homeViewModelFactoryProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.articleViewModelFactoryProvider = articleViewModelFactoryProvider;
  }

  public static MembersInjector<NewsFragment> create(Provider<AdFreeUtils> adFreeUtilProvider,
      Provider<HomeActivityViewModel.HomeViewModelFactory> homeViewModelFactoryProvider,
      Provider<NewsViewModel.Factory> viewModelFactoryProvider,
      Provider<ArticleViewModel.Factory> articleViewModelFactoryProvider) {
    return new NewsFragment_MembersInjector(adFreeUtilProvider, homeViewModelFactoryProvider, viewModelFactoryProvider, articleViewModelFactoryProvider);
  }

  // Wraps each javax.inject provider with Providers.asDaggerProvider so this overload builds the
  // same injector as the one above.
  public static MembersInjector<NewsFragment> create(javax.inject.Provider<AdFreeUtils> adFreeUtilProvider,
      javax.inject.Provider<HomeActivityViewModel.HomeViewModelFactory> homeViewModelFactoryProvider,
      javax.inject.Provider<NewsViewModel.Factory> viewModelFactoryProvider,
      javax.inject.Provider<ArticleViewModel.Factory> articleViewModelFactoryProvider) {
    return new NewsFragment_MembersInjector(Providers.asDaggerProvider(adFreeUtilProvider), Providers.asDaggerProvider(homeViewModelFactoryProvider), Providers.asDaggerProvider(viewModelFactoryProvider), Providers.asDaggerProvider(articleViewModelFactoryProvider));
  }

  // The providers are resolved in this order, starting with adFreeUtil. If one get() throws, the
  // fields before it are already assigned. Calling this again on the same fragment replaces all
  // four fields with fresh results from the providers.
  @Override
  public void injectMembers(NewsFragment instance) {
    injectAdFreeUtil(instance, adFreeUtilProvider.get());
    injectHomeViewModelFactory(instance, homeViewModelFactoryProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectArticleViewModelFactory(instance, articleViewModelFactoryProvider.get());
  }

  // The annotation string records the adFreeUtil field this method writes, and it must change
  // together with that field's name.
  @InjectedFieldSignature("de.elletec.wetter.presentation.news.NewsFragment.adFreeUtil")
  public static void injectAdFreeUtil(NewsFragment instance, AdFreeUtils adFreeUtil) {
    instance.adFreeUtil = adFreeUtil;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.news.NewsFragment.homeViewModelFactory")
  public static void injectHomeViewModelFactory(NewsFragment instance, HomeActivityViewModel.HomeViewModelFactory homeViewModelFactory) {
    instance.homeViewModelFactory = homeViewModelFactory;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.news.NewsFragment.viewModelFactory")
  public static void injectViewModelFactory(NewsFragment instance, NewsViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.news.NewsFragment.articleViewModelFactory")
  public static void injectArticleViewModelFactory(NewsFragment instance, ArticleViewModel.Factory articleViewModelFactory) {
    instance.articleViewModelFactory = articleViewModelFactory;
  }
}
