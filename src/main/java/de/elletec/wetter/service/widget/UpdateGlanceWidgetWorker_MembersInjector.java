/*
 * Sets four dependencies on an existing UpdateGlanceWidgetWorker: a RestRepository, the
 * most-recent-article and rain-cast use cases, and a DBRoomHelper. Each dependency has its own
 * Provider held in a final field. injectMembers reads every provider once and passes the value to
 * a static inject method that assigns the worker's field. The static methods can also be called on
 * their own to replace one dependency.
 */
package de.elletec.wetter.service.widget;

import dagger.MembersInjector;

import de.elletec.wetter.data.db.room.DBRoomHelper;
import de.elletec.wetter.data.net.RestRepository;
import de.elletec.wetter.domain.usecase.news.GetMostRecentArticleUseCase;
import de.elletec.wetter.domain.usecase.widgets.GetRainCastUseCase;

import javax.inject.Provider;

public final class UpdateGlanceWidgetWorker_MembersInjector implements MembersInjector<UpdateGlanceWidgetWorker> {
  /**
   * Providers are stored instead of values, so nothing is resolved until injectMembers runs.
   */
  private final Provider<RestRepository> restRepositoryProvider;

  private final Provider<GetMostRecentArticleUseCase> getMostRecentArticleUseCaseProvider;

  private final Provider<GetRainCastUseCase> getRainCastUseCaseProvider;

  private final Provider<DBRoomHelper> dbRoomHelperProvider;

  public UpdateGlanceWidgetWorker_MembersInjector(Provider<RestRepository> restRepositoryProvider,
      Provider<GetMostRecentArticleUseCase> getMostRecentArticleUseCaseProvider,
      Provider<GetRainCastUseCase> getRainCastUseCaseProvider,
      Provider<DBRoomHelper> dbRoomHelperProvider) {
    this.restRepositoryProvider = restRepositoryProvider;
    this.getMostRecentArticleUseCaseProvider = getMostRecentArticleUseCaseProvider;
    this.getRainCastUseCaseProvider = getRainCastUseCaseProvider;
    this.dbRoomHelperProvider = dbRoomHelperProvider;
  }

  /**
   * Does the same as the constructor, but the result is typed as the MembersInjector interface.
   */
  public static MembersInjector<UpdateGlanceWidgetWorker> create(
      Provider<RestRepository> restRepositoryProvider,
      Provider<GetMostRecentArticleUseCase> getMostRecentArticleUseCaseProvider,
      Provider<GetRainCastUseCase> getRainCastUseCaseProvider,
      Provider<DBRoomHelper> dbRoomHelperProvider) {
    return new UpdateGlanceWidgetWorker_MembersInjector(restRepositoryProvider, getMostRecentArticleUseCaseProvider, getRainCastUseCaseProvider, dbRoomHelperProvider);
  }

  @Override
  public void injectMembers(UpdateGlanceWidgetWorker instance) {
    // Each step is a plain field assignment, so no step depends on another. If a provider throws,
    // the fields after it stay unset.
    injectRestRepository(instance, restRepositoryProvider.get());
    injectGetMostRecentArticleUseCase(instance, getMostRecentArticleUseCaseProvider.get());
    injectGetRainCastUseCase(instance, getRainCastUseCaseProvider.get());
    injectDbRoomHelper(instance, dbRoomHelperProvider.get());
  }

  public static void injectRestRepository(UpdateGlanceWidgetWorker instance,
      RestRepository restRepository) {
    instance.restRepository = restRepository;
  }

  public static void injectGetMostRecentArticleUseCase(UpdateGlanceWidgetWorker instance,
      GetMostRecentArticleUseCase getMostRecentArticleUseCase) {
    instance.getMostRecentArticleUseCase = getMostRecentArticleUseCase;
  }

  public static void injectGetRainCastUseCase(UpdateGlanceWidgetWorker instance,
      GetRainCastUseCase getRainCastUseCase) {
    instance.getRainCastUseCase = getRainCastUseCase;
  }

  public static void injectDbRoomHelper(UpdateGlanceWidgetWorker instance, DBRoomHelper dbRoomHelper) {
    // Overwrites whatever value the field held before, and passing null clears it without
    // complaint.
    instance.dbRoomHelper = dbRoomHelper;
  }
}
