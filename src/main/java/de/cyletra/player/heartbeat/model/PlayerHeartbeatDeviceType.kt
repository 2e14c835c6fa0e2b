package de.cyletra.player.heartbeat.model

/**
 * Device type used for the heart beat
 */
enum class PlayerHeartbeatDeviceType(val value:Int) {
    /**
     * The value code skips 1. Read value, not ordinal.
     */
    DEFAULT(0),
    SMARTPHONE(2),
    TABLET(3),
    SMART_TV(4),
    UNKNOWN(5),
    ;
    /**
     * Enum constants are singletons, so setting subType changes it for every holder of that
     * constant.
     */
    var subType: PlayerHeartbeatDeviceSubType = PlayerHeartbeatDeviceSubType.MOBILE
}
