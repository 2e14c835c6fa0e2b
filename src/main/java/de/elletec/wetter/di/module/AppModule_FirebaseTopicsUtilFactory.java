/*
 * Supplies FirebaseTopicUtils by calling AppModule's firebaseTopicsUtil method with a preferences
 * helper, a repository and a feature flag util. The three inputs come from providers held by the
 * factory and are fetched again on every get, so whether they are shared depends on how each
 * provider is scoped. The static firebaseTopicsUtil lets callers that already hold the inputs skip
 * the providers.
 */
package de.elletec.wetter.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.elletec.wetter.data.helper.PreferencesHelper;
import de.elletec.wetter.data.net.Repository;
import de.elletec.wetter.presentation.shared.featureflag.FeatureFlagUtil;
import de.elletec.wetter.presentation.utils.FirebaseTopicUtils;

import javax.inject.Provider;

public final class AppModule_FirebaseTopicsUtilFactory implements Factory<FirebaseTopicUtils> {
  private final AppModule module;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<FeatureFlagUtil> featureFlagUtilProvider;

  public AppModule_FirebaseTopicsUtilFactory(AppModule module,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<Repository> repositoryProvider,
      Provider<FeatureFlagUtil> featureFlagUtilProvider) {
    this.module = module;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.repositoryProvider = repositoryProvider;
    this.featureFlagUtilProvider = featureFlagUtilProvider;
  }

  @Override
  public FirebaseTopicUtils get() {
    // Resolves the providers in parameter order on each call, and nothing is cached here.
    return firebaseTopicsUtil(module, preferencesHelperProvider.get(), repositoryProvider.get(), featureFlagUtilProvider.get());
  }

  public static AppModule_FirebaseTopicsUtilFactory create(AppModule module,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<Repository> repositoryProvider,
      Provider<FeatureFlagUtil> featureFlagUtilProvider) {
    return new AppModule_FirebaseTopicsUtilFactory(module, preferencesHelperProvider, repositoryProvider, featureFlagUtilProvider);
  }

  public static FirebaseTopicUtils firebaseTopicsUtil(AppModule instance,
      PreferencesHelper preferencesHelper, Repository repository,
      FeatureFlagUtil featureFlagUtil) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers never receive null.
    return Preconditions.checkNotNullFromProvides(instance.firebaseTopicsUtil(preferencesHelper, repository, featureFlagUtil));
  }
}
