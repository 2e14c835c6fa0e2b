package de.elletec.wetter.presentation.more.billing

import kotlin.jvm.internal.Lambda

/** Default per-item lambda of the list that yields no value for any item. */
class DefaultItemKey : Lambda<Any?>(1), Function1<Any?, Any?> {
  /**
   * Every item yields null, and INSTANCE lets all callers share one object.
   */
  public override operator fun invoke(item: Any?): Any? {
    return null
  }

  companion object {
    @JvmField
    val INSTANCE = DefaultItemKey()
  }
}
