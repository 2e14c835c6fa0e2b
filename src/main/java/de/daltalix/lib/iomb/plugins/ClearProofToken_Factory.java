/*
 * Builds ClearProofToken objects for dependency injection from providers of a Scheduler, a
 * LifecycleOwner and a ProofToken.
 */
package de.daltalix.lib.iomb.plugins;

import androidx.lifecycle.LifecycleOwner;
import dagger.internal.Factory;
import de.daltalix.lib.iomb.measurements.common.ProofToken;
import io.reactivex.rxjava3.core.Scheduler;
import javax.inject.Provider;

public final class ClearProofToken_Factory implements Factory<ClearProofToken> {
  private final Provider<Scheduler> schedulerProvider;
  private final Provider<LifecycleOwner> lifecycleOwnerProvider;
  private final Provider<ProofToken> proofTokenProvider;

  public ClearProofToken_Factory(Provider<Scheduler> schedulerProvider, Provider<LifecycleOwner> lifecycleOwnerProvider, Provider<ProofToken> proofTokenProvider) {
    this.schedulerProvider = schedulerProvider;
    this.lifecycleOwnerProvider = lifecycleOwnerProvider;
    this.proofTokenProvider = proofTokenProvider;
  }

  @Override
  public ClearProofToken get() {
    // Each call takes one value from each of the three providers and constructs a new plugin.
    // Whether separate plugins clear the same token depends on how the ProofToken provider is
    // scoped.
    return newInstance(schedulerProvider.get(), lifecycleOwnerProvider.get(), proofTokenProvider.get());
  }

  public static ClearProofToken_Factory create(Provider<Scheduler> schedulerProvider, Provider<LifecycleOwner> lifecycleOwnerProvider, Provider<ProofToken> proofTokenProvider) {
    return new ClearProofToken_Factory(schedulerProvider, lifecycleOwnerProvider, proofTokenProvider);
  }

  /**
   * Builds the plugin directly from the three dependencies, in constructor order.
   */
  public static ClearProofToken newInstance(Scheduler scheduler, LifecycleOwner lifecycleOwner, ProofToken proofToken) {
    return new ClearProofToken(scheduler, lifecycleOwner, proofToken);
  }
}
