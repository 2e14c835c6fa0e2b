/*
 * Supplies a VideoActivity with its view model factory after construction. injectMembers pulls the
 * factory from the stored provider and assigns it through the static setter. Code in the activity
 * that reads the factory before this runs finds the field unset by this class.
 */
package de.elletec.wetter.presentation.news.video;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VideoActivity_MembersInjector implements MembersInjector<VideoActivity> {
  // One provider per injected field; this class has only one.
  private final Provider<VideoActivityViewModel.VideoActivityViewModelFactory> videoViewModelFactoryProvider;

  public VideoActivity_MembersInjector(Provider<VideoActivityViewModel.VideoActivityViewModelFactory> videoViewModelFactoryProvider) {
    this.videoViewModelFactoryProvider = videoViewModelFactoryProvider;
  }

  public static MembersInjector<VideoActivity> create(Provider<VideoActivityViewModel.VideoActivityViewModelFactory> videoViewModelFactoryProvider) {
    return new VideoActivity_MembersInjector(videoViewModelFactoryProvider);
  }

  // The javax.inject variant converts its argument with Providers.asDaggerProvider and then builds
  // the same injector.
  public static MembersInjector<VideoActivity> create(javax.inject.Provider<VideoActivityViewModel.VideoActivityViewModelFactory> videoViewModelFactoryProvider) {
    return new VideoActivity_MembersInjector(Providers.asDaggerProvider(videoViewModelFactoryProvider));
  }

  @Override
  public void injectMembers(VideoActivity instance) {
    injectVideoViewModelFactory(instance, videoViewModelFactoryProvider.get());
  }

  // Names the field this setter writes; it must match the field in VideoActivity.
  @InjectedFieldSignature("de.elletec.wetter.presentation.news.video.VideoActivity.videoViewModelFactory")
  public static void injectVideoViewModelFactory(VideoActivity instance, VideoActivityViewModel.VideoActivityViewModelFactory videoViewModelFactory) {
    instance.videoViewModelFactory = videoViewModelFactory;
  }
}
