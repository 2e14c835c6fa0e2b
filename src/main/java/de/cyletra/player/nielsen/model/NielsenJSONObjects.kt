package de.cyletra.player.nielsen.model

import org.json.JSONObject

/** The app info the Nielsen SDK starts with (appid, appname, sfcode, ...). */
class NielsenConfigJSONObject(json: String) : JSONObject(json)

/** The channel the Nielsen SDK measures (channelName, mediaURL). */
class NielsenChannelInfoJSONObject(json: String) : JSONObject(json)
