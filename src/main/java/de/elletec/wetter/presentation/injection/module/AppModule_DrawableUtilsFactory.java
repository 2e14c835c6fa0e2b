/*
 * Dagger factory for DrawableUtils that needs no dependencies: get forwards to the static method,
 * which asks AppModule for the instance and throws NullPointerException if it gets null.
 */
package de.elletec.wetter.presentation.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.elletec.wetter.presentation.utils.DrawableUtils;

public final class AppModule_DrawableUtilsFactory implements Factory<DrawableUtils> {
  private final AppModule module;

  public AppModule_DrawableUtilsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DrawableUtils get() {
    return drawableUtils(module);
  }

  public static AppModule_DrawableUtilsFactory create(AppModule module) {
    return new AppModule_DrawableUtilsFactory(module);
  }

  public static DrawableUtils drawableUtils(AppModule instance) {
    // Called again on each get, with no caching here.
    return Preconditions.checkNotNullFromProvides(instance.drawableUtils());
  }
}
