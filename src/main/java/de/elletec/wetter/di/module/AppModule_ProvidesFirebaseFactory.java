/*
 * Supplies FirebaseMessaging through the module method providesFirebase and rejects a null result.
 * create, get and the static method form one chain: create binds the module, get forwards to the
 * static method, and that calls the module.
 */
package de.elletec.wetter.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import com.google.firebase.messaging.FirebaseMessaging;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProvidesFirebaseFactory implements Factory<FirebaseMessaging> {
  private final AppModule module;

  public AppModule_ProvidesFirebaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FirebaseMessaging get() {
    return providesFirebase(module);
  }

  public static AppModule_ProvidesFirebaseFactory create(AppModule module) {
    return new AppModule_ProvidesFirebaseFactory(module);
  }

  public static FirebaseMessaging providesFirebase(AppModule instance) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesFirebase());
  }
}
