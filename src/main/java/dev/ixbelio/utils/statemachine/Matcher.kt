package dev.ixbelio.utils.statemachine

/**
 * Matches conditions against what happens in a state machine.
 */
class Matcher {
    /**
     * Handed to conditions and actions while a match is evaluated.
     */
    interface IMatchScope
}
