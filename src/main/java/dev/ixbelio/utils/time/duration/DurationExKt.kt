/*
 * Builds durations from numbers in a chosen unit, defaulting to milliseconds. Each property such
 * as seconds or days is shorthand for toDuration with that unit.
 */
@file:JvmName("DurationExKt")

package dev.ixbelio.utils.time.duration

import dev.ixbelio.utils.time.base.TimeUnit

fun Number.toDuration() = toDuration(TimeUnit.MILLI)

fun Number.toDuration(unit: TimeUnit) = DurationEx(this.toLong(), unit)

/**
 * Copies the holder's milliseconds into a new DurationEx, which gets a fresh id.
 */
fun IDurationHolder.toDuration(): IDurationEx = DurationEx(millis, TimeUnit.MILLI)

val Number.milliseconds: IDurationEx
    get() = toDuration(TimeUnit.MILLI)

val Number.seconds: IDurationEx
    get() = toDuration(TimeUnit.SECOND)

val Number.minutes: IDurationEx
    get() = toDuration(TimeUnit.MINUTE)

val Number.hours: IDurationEx
    get() = toDuration(TimeUnit.HOUR)

val Number.days: IDurationEx
    get() = toDuration(TimeUnit.DAY)

val Number.weeks: IDurationEx
    get() = toDuration(TimeUnit.WEEK)

val Number.months: IDurationEx
    get() = toDuration(TimeUnit.MONTH)

val Number.years: IDurationEx
    get() = toDuration(TimeUnit.YEAR)
