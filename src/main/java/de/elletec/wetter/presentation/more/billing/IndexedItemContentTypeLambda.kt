package de.elletec.wetter.presentation.more.billing

import kotlin.jvm.internal.Lambda

/** Default content type of an indexed list: looks the item up and yields no type. */
class IndexedItemContentTypeLambda(
  private val items: List<Any?>
) : Lambda<Any?>(1), Function1<Int, Any?> {
  public override operator fun invoke(it: Int): Any? {
    // The lookup is kept so an index outside items still throws, though the result is always null.
    items[it]
    return null
  }
}
