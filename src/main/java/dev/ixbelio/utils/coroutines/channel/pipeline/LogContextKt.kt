/*
 * Gives every Identity a logger that prefixes messages with its id.
 */
@file:JvmName("LogContextKt")

package dev.ixbelio.utils.coroutines.channel.pipeline

/**
 * Each access builds a new LogContext from the current id.
 */
val <T : Identity> T.Log: ILogContext
    get() = LogContext(id)
