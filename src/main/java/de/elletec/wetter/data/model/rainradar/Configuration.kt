/*
 * Carries a single nullable, mutable pannable flag that starts out null.
 */
package de.elletec.wetter.data.model.rainradar

class Configuration {
    var pannable: Boolean? = null
}
