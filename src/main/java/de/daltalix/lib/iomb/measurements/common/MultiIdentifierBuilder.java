/*
 * Nests the library map under "library" and the client map under "client", then serializes both
 * with Moshi into one JSON string.
 */
package de.daltalix.lib.iomb.measurements.common;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.rxjava3.core.Scheduler;

/**
 * The identifiers of library and client in one JSON document.
 */
public class MultiIdentifierBuilder {

    private final Moshi moshi;
    private final LibraryInfoBuilder libraryInfoBuilder;
    private final ClientInfoBuilder clientInfoBuilder;
    private final Scheduler scheduler;

    public MultiIdentifierBuilder(Moshi moshi, LibraryInfoBuilder libraryInfoBuilder, ClientInfoBuilder clientInfoBuilder,
                                  Scheduler scheduler) {
        this.moshi = moshi;
        this.libraryInfoBuilder = libraryInfoBuilder;
        this.clientInfoBuilder = clientInfoBuilder;
        this.scheduler = scheduler;
    }

    public String build() {
        // Both builders run again on every call, so values such as the network type or the proof
        // token reflect the moment of building.
        Map<String, Object> identifiers = new LinkedHashMap<>();
        identifiers.put("library", libraryInfoBuilder.build());
        identifiers.put("client", clientInfoBuilder.build());
        // The adapter for Map<String, Object> is looked up on each call, and Moshi writes nested
        // maps as nested objects, giving for example
        // {"library":{"libVersion":...,"offerIdentifier":...},"client":{...}}.
        return moshi.<Map<String, Object>>adapter(Types.newParameterizedType(Map.class, String.class, Object.class))
                .toJson(identifiers);
    }
}
