/*
 * Ignores its argument and returns null for any item given.
 */
package de.elletec.wetter.presentation.widget

private class LocationInputFieldNullKey : (Any?) -> Any? {
  override fun invoke(item: Any?): Any? {
    return null
  }
}
