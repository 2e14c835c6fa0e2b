package dev.ixbelio.utils.time.base

import dev.ixbelio.utils.time.ITimeEx
import dev.ixbelio.utils.time.TimeEx
import dev.ixbelio.utils.time.duration.IDurationEx
import dev.ixbelio.utils.time.duration.IDurationHolder
import dev.ixbelio.utils.time.duration.toDuration

/**
 * Arithmetic on durations and times. A duration result is a new [IDurationEx]; a time keeps its zone.
 */
operator fun IDurationEx.plus(other: IDurationHolder): IDurationEx = (millis + other.millis).toDuration()

operator fun IDurationEx.minus(other: IDurationHolder): IDurationEx = (millis - other.millis).toDuration()

/**
 * A plain number is read as milliseconds.
 */
operator fun IDurationEx.minus(other: Number): IDurationEx = (millis - other.toLong()).toDuration()

operator fun IDurationEx.times(factor: Number): IDurationEx = (millis * factor.toDouble()).toLong().toDuration()

operator fun ITimeEx.plus(other: IDurationHolder): ITimeEx = TimeEx(millis + other.millis, zone)

operator fun ITimeEx.minus(other: IDurationEx): ITimeEx = TimeEx(millis - other.millis, zone)
