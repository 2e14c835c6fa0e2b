package de.elletec.wetter.presentation.widget

/**
 * Ignores its argument and always returns null, for any item.
 */
private class LocationInputFieldNullKey : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? {
    return null
  }
}
