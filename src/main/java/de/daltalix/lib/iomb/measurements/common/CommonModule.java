package de.daltalix.lib.iomb.measurements.common;

import java.util.concurrent.Executors;

import de.daltalix.lib.iomb.measurements.Measurement;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class CommonModule {

    /** Each measurement works on its own thread, so its events keep their order. */
    public Scheduler measurementScheduler(Measurement.Setup setup) {
        return Schedulers.from(Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "iomb-" + setup.getOfferIdentifier());
            thread.setDaemon(true);
            return thread;
        }));
    }
}
