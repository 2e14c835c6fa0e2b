/*
 * Maps the device detection type to the heartbeat device type one to one: phone to smartphone,
 * tablet to tablet, TV to smart TV.
 */
package de.cyletra.player.heartbeat.extension

import de.cyletra.player.heartbeat.model.PlayerHeartbeatDeviceType
import de.cyletra.vp2gen.util.DeviceDetection

fun DeviceDetection.getHeartbeatDeviceType(): PlayerHeartbeatDeviceType = when (type) {
    DeviceDetection.Type.PHONE -> PlayerHeartbeatDeviceType.SMARTPHONE
    DeviceDetection.Type.TABLET -> PlayerHeartbeatDeviceType.TABLET
    DeviceDetection.Type.TV -> PlayerHeartbeatDeviceType.SMART_TV
}
