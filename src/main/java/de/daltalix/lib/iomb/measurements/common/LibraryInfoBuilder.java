/*
 * Produces the "library" part of the identifier document: the fixed library version and the
 * setup's offer identifier.
 */
package de.daltalix.lib.iomb.measurements.common;

import java.util.LinkedHashMap;
import java.util.Map;

import de.daltalix.lib.iomb.measurements.Measurement;

/**
 * Describes the library and the offer for each request.
 */
public class LibraryInfoBuilder {

    public static final String LIBRARY_VERSION = "1.0.1";

    private final Measurement.Setup setup;

    public LibraryInfoBuilder(Measurement.Setup setup) {
        this.setup = setup;
    }

    public Map<String, Object> build() {
        // Insertion order puts libVersion before offerIdentifier in the JSON.
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("libVersion", LIBRARY_VERSION);
        info.put("offerIdentifier", setup.getOfferIdentifier());
        return info;
    }
}
