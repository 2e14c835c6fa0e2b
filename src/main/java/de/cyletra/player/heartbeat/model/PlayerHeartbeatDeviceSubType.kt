package de.cyletra.player.heartbeat.model

/**
 * Device sub type used for the heart beat
 */
enum class PlayerHeartbeatDeviceSubType {
    FIRE_TV,
    ANDROID_TV,
    MAGENTA_TV_STICK,
    MAGENTA_TV_BOX,
    /**
     * MOBILE is the initial subType of every PlayerHeartbeatDeviceType constant.
     */
    MOBILE,
    ;
}
