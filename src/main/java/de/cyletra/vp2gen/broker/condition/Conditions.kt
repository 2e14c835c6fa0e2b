package de.cyletra.vp2gen.broker.condition

import de.cyletra.vp2gen.PlayerEvent
import de.cyletra.vp2gen.model.meta.PlayerContentState
import de.cyletra.vp2gen.model.meta.VideoConfig

/** What a condition is checked against when a scheduled event arrives. */
class ConditionInput(
    val event: PlayerEvent,
    val contentState: PlayerContentState,
    val videoConfig: VideoConfig?,
)

/**
 * A condition of a schedule: the plugin runs only when all conditions of its schedule are met.
 * Each schedule holds its own condition instances, so conditions may count calls.
 */
abstract class AbstractCondition {
    abstract fun isMet(input: ConditionInput): Boolean
}

/** Content (no ad) is playing. */
class Content : AbstractCondition() {
    override fun isMet(input: ConditionInput) = !input.contentState.isAdPlaying
}

/** The current item is a live stream. */
class Livestream : AbstractCondition() {
    override fun isMet(input: ConditionInput) = input.videoConfig?.isLivestream == true
}

class Playing : AbstractCondition() {
    override fun isMet(input: ConditionInput) = input.contentState.isPlaying
}

class Buffering : AbstractCondition() {
    override fun isMet(input: ConditionInput) = input.contentState.isBuffering
}

/** A bumper (a short clip around ads) is playing. */
class Bumper : AbstractCondition() {
    override fun isMet(input: ConditionInput) = input.contentState.isBumperPlaying
}

class Not(private val condition: AbstractCondition) : AbstractCondition() {
    override fun isMet(input: ConditionInput) = !condition.isMet(input)
}

/**
 * Counts its calls and is met on every call whose number divides by [divisor] (30 -> calls 30, 60,
 * ...); with [onFirstCall] also on the first call.
 */
class CallCountDividableBy(
    private val divisor: Int,
    private val onFirstCall: Boolean = false,
) : AbstractCondition() {
    private var calls = 0L

    override fun isMet(input: ConditionInput): Boolean {
        calls++
        return calls % divisor == 0L || (onFirstCall && calls == 1L)
    }
}

/**
 * Met once, on the first call where the content position has reached [percent] of its duration.
 */
class Percent private constructor(private val percent: Int) : AbstractCondition() {
    private var reached = false

    override fun isMet(input: ConditionInput): Boolean {
        val duration = input.contentState.contentDurationMs ?: return false
        val position = input.contentState.contentPositionMs ?: return false
        if (reached || duration <= 0) return false
        reached = position * 100 >= duration * percent
        return reached
    }

    companion object {
        fun atLeast(percent: Int) = Percent(percent)
    }
}
