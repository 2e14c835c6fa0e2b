/*
 * Builds one JSON object per event from the event's identifier, category and comment, a timestamp,
 * and library and client info. The object is serialized with Moshi as a map from string keys to
 * arbitrary values.
 */
package de.daltalix.lib.iomb.measurements.iomb.processor;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.util.LinkedHashMap;
import java.util.Map;

import de.daltalix.lib.IOLEvent;
import de.daltalix.lib.iomb.measurements.Measurement;
import de.daltalix.lib.iomb.measurements.common.ClientInfoBuilder;
import de.daltalix.lib.iomb.measurements.common.LibraryInfoBuilder;
import de.daltalix.lib.iomb.measurements.common.ProofToken;
import de.daltalix.lib.iomb.util.TimeStamper;
import io.reactivex.rxjava3.core.Scheduler;

/**
 * Turns an event into the JSON record the measurement service takes.
 */
public class IOMBEventProcessor {

    private final Measurement.Setup setup;
    private final Scheduler scheduler;
    private final Moshi moshi;
    private final LibraryInfoBuilder libraryInfoBuilder;
    private final ClientInfoBuilder clientInfoBuilder;
    private final TimeStamper timeStamper;
    private final ProofToken proofToken;

    public IOMBEventProcessor(Measurement.Setup setup, Scheduler scheduler, Moshi moshi,
                              LibraryInfoBuilder libraryInfoBuilder, ClientInfoBuilder clientInfoBuilder,
                              TimeStamper timeStamper, ProofToken proofToken) {
        this.setup = setup;
        this.scheduler = scheduler;
        this.moshi = moshi;
        this.libraryInfoBuilder = libraryInfoBuilder;
        this.clientInfoBuilder = clientInfoBuilder;
        this.timeStamper = timeStamper;
        this.proofToken = proofToken;
    }

    /**
     * IOMBMeasurement calls this on its scheduler, so the timestamp is taken when that queued task
     * runs, not when logEvent was called.
     */
    public String process(IOLEvent event) {
        // LinkedHashMap keeps insertion order, so the JSON keys come out as identifier, category,
        // comment, timestamp, library, client, as in {"identifier":"a","category":"b",...}.
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("identifier", event.getIdentifier());
        record.put("category", event.getCategory());
        record.put("comment", event.getComment());
        record.put("timestamp", timeStamper.now());
        record.put("library", libraryInfoBuilder.build());
        record.put("client", clientInfoBuilder.build());
        // The map's values are typed Object, so Moshi picks each value's adapter from its runtime
        // type.
        return moshi.<Map<String, Object>>adapter(Types.newParameterizedType(Map.class, String.class, Object.class))
                .toJson(record);
    }
}
