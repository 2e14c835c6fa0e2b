package de.elletec.wetter.presentation.more.billing

import kotlin.jvm.internal.Lambda

/** Maps a list index to the key built from the index and the item at that index. */
class IndexedItemKeyLambda(
  private val key: (index: Int, item: Any?) -> Any,
  private val items: List<Any?>
) : Lambda<Any>(1), Function1<Int, Any> {
  public override operator fun invoke(it: Int): Any {
    // key gets the index as well as the item, so equal items can yield different keys.
    return key(it, items[it])
  }
}
