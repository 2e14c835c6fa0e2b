/*
 * Captures the List<String> type that Gson needs to deserialize the stored custom topic list.
 */
package de.elletec.wetter.data.local.datasource

import com.google.gson.reflect.TypeToken

class CustomSubscribedTopicsTypeToken : TypeToken<List<String>>()
