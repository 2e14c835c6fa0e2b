package de.elletec.wetter.presentation.more.billing

import kotlin.jvm.internal.Lambda

/** Maps a list index to the content type of the item at that index. */
class ItemContentTypeLambda(
  private val contentType: (item: Any?) -> Any?,
  private val items: List<Any?>
) : Lambda<Any?>(1), Function1<Int, Any?> {
  public override operator fun invoke(index: Int): Any? {
    // An index outside items throws, and a null from contentType is passed on unchanged.
    return contentType(items[index])
  }
}
