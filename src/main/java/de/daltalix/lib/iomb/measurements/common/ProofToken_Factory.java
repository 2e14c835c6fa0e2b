/*
 * Dagger factory for ProofToken: each get() takes a fresh Context from the provider and builds a
 * new ProofToken through newInstance, while create only wraps the provider.
 */
package de.daltalix.lib.iomb.measurements.common;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProofToken_Factory implements Factory<ProofToken> {
  private final Provider<Context> contextProvider;

  public ProofToken_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ProofToken get() {
    return newInstance(contextProvider.get());
  }

  public static ProofToken_Factory create(Provider<Context> contextProvider) {
    return new ProofToken_Factory(contextProvider);
  }

  public static ProofToken newInstance(Context context) {
    return new ProofToken(context);
  }
}
