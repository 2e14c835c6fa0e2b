package de.daltalix.lib.iomb.core;

import android.content.Context;

import de.daltalix.lib.iomb.measurements.iomb.IOMBComponent;

/**
 * The core object graph: one per process, shared by every measurement.
 */
public interface IOLCoreComponent {

    IOLCore getIolCore();

    IOMBComponent.Factory getIombComponentFactory();

    interface Factory {
        IOLCoreComponent create(Context context);
    }
}
