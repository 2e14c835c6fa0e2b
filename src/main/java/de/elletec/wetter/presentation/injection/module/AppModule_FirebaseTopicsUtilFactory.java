/*
 * Dagger factory that builds FirebaseTopicUtils through AppModule from a PreferencesHelper, a
 * Repository and a FeatureFlagUtil. get resolves the three providers in that order and passes the
 * values to the static firebaseTopicsUtil method. That method calls the module's method of the
 * same name and rejects a null result with NullPointerException. create and the public constructor
 * build the same factory.
 */
package de.elletec.wetter.presentation.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.elletec.wetter.data.helper.PreferencesHelper;
import de.elletec.wetter.data.net.Repository;
import de.elletec.wetter.presentation.utils.FirebaseTopicUtils;
import de.elletec.wetter.presentation.utils.featureFlag.FeatureFlagUtil;

import javax.inject.Provider;

public final class AppModule_FirebaseTopicsUtilFactory implements Factory<FirebaseTopicUtils> {
  private final AppModule module;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<FeatureFlagUtil> featureFlagUtilProvider;

  public AppModule_FirebaseTopicsUtilFactory(AppModule module,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<Repository> repositoryProvider,
      Provider<FeatureFlagUtil> featureFlagUtilProvider) {
    this.module = module;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.repositoryProvider = repositoryProvider;
    this.featureFlagUtilProvider = featureFlagUtilProvider;
  }

  @Override
  public FirebaseTopicUtils get() {
    // Every call re-queries all three providers and the module; this class caches nothing, so
    // repeated gets share an instance only if the module or providers return one.
    return firebaseTopicsUtil(module, preferencesHelperProvider.get(), repositoryProvider.get(), featureFlagUtilProvider.get());
  }

  public static AppModule_FirebaseTopicsUtilFactory create(AppModule module,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<Repository> repositoryProvider,
      Provider<FeatureFlagUtil> featureFlagUtilProvider) {
    return new AppModule_FirebaseTopicsUtilFactory(module, preferencesHelperProvider, repositoryProvider, featureFlagUtilProvider);
  }

  /**
   * Usable directly by code that already has the three dependencies, skipping the providers.
   */
  public static FirebaseTopicUtils firebaseTopicsUtil(AppModule instance,
      PreferencesHelper preferencesHelper, Repository repository,
      FeatureFlagUtil featureFlagUtil) {
    return Preconditions.checkNotNullFromProvides(instance.firebaseTopicsUtil(preferencesHelper, repository, featureFlagUtil));
  }
}
