// Stand-in for the Ad Alliance ads SDK: the ad size groups a slot can exclude.
package io.ixvalor.androidads.adslots

enum class AdSizeGroup {
    OUTSTREAM,
    NOT_AUTONATIVE,
    MOBILE_HALFPAGEAD,
    MOBILE_PREMIUM_RECTANGLE,
    BILLBOARD,
    DESKTOP_BILLBOARD,
    LEADERBOARD,
    TWO_TO_ONE,
    RECTANGLE,
    THREE_TO_ONE,
    ONE_TO_ONE,
}
