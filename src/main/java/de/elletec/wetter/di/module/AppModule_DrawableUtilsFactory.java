/*
 * Supplies the DrawableUtils instance that AppModule's drawableUtils method builds. Both get and
 * the static drawableUtils go through the module, and checkNotNullFromProvides rejects a null
 * result with a NullPointerException.
 */
package de.elletec.wetter.di.module;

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
    return Preconditions.checkNotNullFromProvides(instance.drawableUtils());
  }
}
