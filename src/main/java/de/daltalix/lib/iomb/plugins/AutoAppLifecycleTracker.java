/*
 * Turns start and stop callbacks of the injected LifecycleOwner into foreground and background
 * events on the bound Measurement. bind builds a fresh observer that captures the measurement and
 * its offer identifier, and unbind detaches it. Both methods hand the actual add and remove to the
 * main looper, and their synchronized modifiers guard the observer field they share.
 */
package de.daltalix.lib.iomb.plugins;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import de.daltalix.lib.IOLEvent;
import de.daltalix.lib.iomb.measurements.Measurement;
import de.daltalix.lib.iomb.measurements.common.MeasurementPlugin;
import io.reactivex.rxjava3.core.Scheduler;

/**
 * Logs "application.enterforeground" and "application.enterbackground" as the app's process
 * comes and goes.
 */
public class AutoAppLifecycleTracker implements MeasurementPlugin {

    private final Scheduler scheduler;
    private final LifecycleOwner lifecycleOwner;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DefaultLifecycleObserver observer;

    public AutoAppLifecycleTracker(Scheduler scheduler, LifecycleOwner lifecycleOwner) {
        this.scheduler = scheduler;
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public synchronized void bind(Measurement measurement) {
        // Read once per bind, so every event from this observer carries the identifier the setup
        // had when bind ran.
        String category = measurement.getSetup().getOfferIdentifier();
        observer = new DefaultLifecycleObserver() {
            @Override
            public void onStart(@NonNull LifecycleOwner owner) {
                measurement.logEvent(new IOLEvent("application.enterforeground", category, null));
            }

            @Override
            public void onStop(@NonNull LifecycleOwner owner) {
                measurement.logEvent(new IOLEvent("application.enterbackground", category, null));
            }
        };
        DefaultLifecycleObserver added = observer;
        // lifecycle observers may only be added on the main thread
        mainHandler.post(() -> lifecycleOwner.getLifecycle().addObserver(added));
    }

    @Override
    public synchronized void unbind() {
        if (observer != null) {
            // The posted task needs its own reference because the field is cleared right after
            // posting. The main looper runs these posts in order, so this remove comes after any
            // add posted by an earlier bind.
            DefaultLifecycleObserver removed = observer;
            mainHandler.post(() -> lifecycleOwner.getLifecycle().removeObserver(removed));
            observer = null;
        }
    }
}
