package de.cyletra.player.basic.ui.extensions

import com.google.common.collect.ImmutableList

/**
 * Copies the elements into a Guava [ImmutableList], the list type the UI states hold.
 */
fun <T> Iterable<T>.toImmutableList(): ImmutableList<T> = ImmutableList.copyOf(this)
