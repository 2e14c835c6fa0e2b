/*
 * Bundles five read-only constructor values; the class adds no behaviour beyond holding them.
 */
package de.elletec.wetter.data.model.entities

class SourcePointConfig(val accountId: Int, val property: String, val propertyId: Int, val pmId: String, val authId: String)
