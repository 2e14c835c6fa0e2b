/*
 * Maps a list index to the content type of that item; an index outside items throws.
 */
package de.elletec.wetter.presentation.widget

private class LocationInputFieldContentType(
  private val contentType: (WidgetLocationSearchResult) -> Any?,
  private val items: List<WidgetLocationSearchResult>
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? {
    return contentType.invoke(items[index])
  }
}
