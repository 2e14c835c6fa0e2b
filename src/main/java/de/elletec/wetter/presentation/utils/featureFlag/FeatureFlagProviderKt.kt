/*
 * Priority ranks for providers, where a smaller number names higher priority.
 */
@file:JvmName("FeatureFlagProviderKt")

package de.elletec.wetter.presentation.utils.featureFlag

const val MAX_PRIORITY = 1

const val MEDIUM_PRIORITY = 2

const val MIN_PRIORITY = 3

const val TEST_PRIORITY = 0
