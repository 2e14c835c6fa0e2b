package de.daltalix.lib.iomb.core;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.squareup.moshi.Moshi;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Provides the core's scheduler, JSON adapter and the process lifecycle.
 */
public class IOLCoreModule {

    /** One thread for the core's bookkeeping, so measurements are created in order. */
    public Scheduler provideCoreScheduler$infonline_library_iomb_android_1_0_1_prodRelease() {
        return Schedulers.single();
    }

    public Moshi moshi$infonline_library_iomb_android_1_0_1_prodRelease() {
        return new Moshi.Builder().build();
    }

    public LifecycleOwner processLifeCycleOwner$infonline_library_iomb_android_1_0_1_prodRelease() {
        return ProcessLifecycleOwner.get();
    }
}
