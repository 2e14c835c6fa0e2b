/*
 * Runs one measurement. logEvent queues work on the measurement's scheduler that turns the event
 * into JSON through the processor and adds it to the cache. Once the cache holds at least the
 * current batch size and the monitor reports a connection, that work drains the cache into the
 * dispatcher. release unbinds the plugins and queues a last drain that dispatches whatever is
 * left.
 */
package de.daltalix.lib.iomb.measurements.iomb;

import java.util.Set;

import de.daltalix.lib.IOLEvent;
import de.daltalix.lib.iomb.measurements.Measurement;
import de.daltalix.lib.iomb.measurements.common.MeasurementPlugin;
import de.daltalix.lib.iomb.measurements.common.MultiIdentifierBuilder;
import de.daltalix.lib.iomb.measurements.common.ProofToken;
import de.daltalix.lib.iomb.measurements.common.network.NetworkMonitor;
import de.daltalix.lib.iomb.measurements.iomb.cache.IOMBEventCache;
import de.daltalix.lib.iomb.measurements.iomb.config.IOMBConfigManager;
import de.daltalix.lib.iomb.measurements.iomb.dispatch.IOMBEventDispatcher;
import de.daltalix.lib.iomb.measurements.iomb.processor.IOMBEventProcessor;
import io.reactivex.rxjava3.core.Scheduler;

/**
 * An IOMB measurement: events are processed and cached on the measurement's thread and sent in
 * batches of the config's size while the device is online. Its plugins are bound on creation.
 */
public class IOMBMeasurement implements Measurement {

    private final IOMBSetup setup;
    private final Scheduler scheduler;
    private final IOMBConfigManager configManager;
    private final IOMBEventCache eventCache;
    private final IOMBEventDispatcher eventDispatcher;
    private final IOMBEventProcessor eventProcessor;
    private final NetworkMonitor networkMonitor;
    private final MultiIdentifierBuilder multiIdentifierBuilder;
    private final Set<? extends MeasurementPlugin> plugins;
    private final ProofToken proofToken;

    public IOMBMeasurement(IOMBSetup setup, Scheduler scheduler, IOMBConfigManager configManager,
                           IOMBEventCache eventCache, IOMBEventDispatcher eventDispatcher,
                           IOMBEventProcessor eventProcessor, NetworkMonitor networkMonitor,
                           MultiIdentifierBuilder multiIdentifierBuilder, Set<? extends MeasurementPlugin> plugins,
                           ProofToken proofToken) {
        this.setup = setup;
        this.scheduler = scheduler;
        this.configManager = configManager;
        this.eventCache = eventCache;
        this.eventDispatcher = eventDispatcher;
        this.eventProcessor = eventProcessor;
        this.networkMonitor = networkMonitor;
        this.multiIdentifierBuilder = multiIdentifierBuilder;
        this.plugins = plugins;
        this.proofToken = proofToken;
        // All fields are set before this loop, so a plugin that calls back into the measurement
        // during bind finds it fully wired.
        for (MeasurementPlugin plugin : plugins) {
            plugin.bind(this);
        }
    }

    @Override
    public IOMBSetup getSetup() {
        return setup;
    }

    @Override
    public void logEvent(IOLEvent event) {
        scheduler.scheduleDirect(() -> {
            eventCache.add(eventProcessor.process(event));
            // The config is read for each event, so a batch size set on the config manager applies
            // from the next event. Example: with batch size 3 and two events cached, a third makes
            // the size 3, and if online all three go out as one list. Offline, they stay cached
            // until a later event finds the device online, and that event sends them all together.
            if (eventCache.size() >= configManager.getConfig().getBatchSize() && networkMonitor.isConnected()) {
                eventDispatcher.dispatch(eventCache.drain());
            }
        });
    }

    /** The identifiers of library and client as JSON. */
    public String getMultiIdentifier() {
        return multiIdentifierBuilder.build();
    }

    public IOMBEventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }

    @Override
    public void release() {
        for (MeasurementPlugin plugin : plugins) {
            plugin.unbind();
        }
        // Runs on the scheduler like the logEvent work and sends without checking the connection;
        // the dispatcher ignores an empty drained list.
        scheduler.scheduleDirect(() -> eventDispatcher.dispatch(eventCache.drain()));
    }
}
