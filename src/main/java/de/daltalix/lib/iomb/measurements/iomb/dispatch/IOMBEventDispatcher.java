package de.daltalix.lib.iomb.measurements.iomb.dispatch;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.daltalix.lib.iomb.measurements.Measurement;

/**
 * Sends batches of events to the measurement service. The service can't be had here: this is a
 * plain stand-in that keeps each batch (as the JSON array it would post) on the device.
 */
public class IOMBEventDispatcher {

    private final Measurement.Setup setup;
    private final Moshi moshi;
    private final List<String> dispatched = new ArrayList<>();

    public IOMBEventDispatcher(Measurement.Setup setup, Moshi moshi) {
        this.setup = setup;
        this.moshi = moshi;
    }

    public synchronized void dispatch(List<String> events) {
        if (events.isEmpty()) {
            return;
        }
        dispatched.add(moshi.<List<String>>adapter(Types.newParameterizedType(List.class, String.class)).toJson(events));
    }

    /** The batches dispatched so far, oldest first. */
    public synchronized List<String> getDispatched() {
        return Collections.unmodifiableList(new ArrayList<>(dispatched));
    }
}
