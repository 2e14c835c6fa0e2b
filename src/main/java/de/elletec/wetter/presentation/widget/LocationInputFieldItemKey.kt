/*
 * Maps a list index to the key the key function gives for that item; an index outside items
 * throws.
 */
package de.elletec.wetter.presentation.widget

private class LocationInputFieldItemKey(
  private val key: (WidgetLocationSearchResult) -> Any?,
  private val items: List<WidgetLocationSearchResult>
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? {
    return key.invoke(items[index])
  }
}
