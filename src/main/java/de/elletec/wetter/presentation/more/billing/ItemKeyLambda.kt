package de.elletec.wetter.presentation.more.billing

import kotlin.jvm.internal.Lambda

/** Maps a list index to the key of the item at that index. */
class ItemKeyLambda(
  private val key: (item: Any?) -> Any,
  private val items: List<Any?>
) : Lambda<Any>(1), Function1<Int, Any> {
  public override operator fun invoke(index: Int): Any {
    // An index outside items throws IndexOutOfBoundsException, and key sees only the item.
    return key(items[index])
  }
}
