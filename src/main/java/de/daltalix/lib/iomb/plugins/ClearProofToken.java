/*
 * Clears a ProofToken each time the injected LifecycleOwner stops. A single observer, created with
 * the object, is added in bind and removed in unbind, and both steps are posted to the main
 * looper. The clear itself goes to the given Scheduler.
 */
package de.daltalix.lib.iomb.plugins;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import de.daltalix.lib.iomb.measurements.Measurement;
import de.daltalix.lib.iomb.measurements.common.MeasurementPlugin;
import de.daltalix.lib.iomb.measurements.common.ProofToken;
import io.reactivex.rxjava3.core.Scheduler;

/**
 * Clears the proof token when the app goes to the background, so the next session gets a new one.
 */
public class ClearProofToken implements MeasurementPlugin {

    private final Scheduler scheduler;
    private final LifecycleOwner lifecycleOwner;
    private final ProofToken proofToken;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final DefaultLifecycleObserver observer = new DefaultLifecycleObserver() {
        @Override
        public void onStop(@NonNull LifecycleOwner owner) {
            // The clearing is handed to the scheduler as its own task instead of running inside
            // the lifecycle callback.
            scheduler.scheduleDirect(proofToken::clear);
        }
    };

    public ClearProofToken(Scheduler scheduler, LifecycleOwner lifecycleOwner, ProofToken proofToken) {
        this.scheduler = scheduler;
        this.lifecycleOwner = lifecycleOwner;
        this.proofToken = proofToken;
    }

    @Override
    public void bind(Measurement measurement) {
        mainHandler.post(() -> lifecycleOwner.getLifecycle().addObserver(observer));
    }

    @Override
    public void unbind() {
        // Removes the same instance that bind added, and is queued behind any add that is still
        // pending on the main looper.
        mainHandler.post(() -> lifecycleOwner.getLifecycle().removeObserver(observer));
    }
}
