/*
 * Builds FirebaseTopicUtils by calling its constructor with a preferences helper, a repository and
 * a feature flag util, each taken from a provider. Unlike the module-based variant, no null check
 * is applied, because a constructor cannot return null. Get resolves the three providers anew on
 * every call, so each call yields a new instance.
 */
package de.elletec.wetter.presentation.utils;

import dagger.internal.Factory;

import de.elletec.wetter.data.helper.PreferencesHelper;
import de.elletec.wetter.data.net.Repository;
import de.elletec.wetter.presentation.shared.featureflag.FeatureFlagUtil;

import javax.inject.Provider;

public final class FirebaseTopicUtils_Factory implements Factory<FirebaseTopicUtils> {
  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<FeatureFlagUtil> featureFlagUtilProvider;

  public FirebaseTopicUtils_Factory(Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<Repository> repositoryProvider,
      Provider<FeatureFlagUtil> featureFlagUtilProvider) {
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.repositoryProvider = repositoryProvider;
    this.featureFlagUtilProvider = featureFlagUtilProvider;
  }

  @Override
  public FirebaseTopicUtils get() {
    // Providers are read in constructor argument order, and a failing provider aborts construction
    // before the constructor runs.
    return newInstance(preferencesHelperProvider.get(), repositoryProvider.get(), featureFlagUtilProvider.get());
  }

  public static FirebaseTopicUtils_Factory create(
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<Repository> repositoryProvider,
      Provider<FeatureFlagUtil> featureFlagUtilProvider) {
    return new FirebaseTopicUtils_Factory(preferencesHelperProvider, repositoryProvider, featureFlagUtilProvider);
  }

  public static FirebaseTopicUtils newInstance(PreferencesHelper preferencesHelper,
      Repository repository, FeatureFlagUtil featureFlagUtil) {
    return new FirebaseTopicUtils(preferencesHelper, repository, featureFlagUtil);
  }
}
