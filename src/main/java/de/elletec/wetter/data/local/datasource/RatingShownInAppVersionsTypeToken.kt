/*
 * Gives Gson the Set<String> type used to read the stored rating versions.
 */
package de.elletec.wetter.data.local.datasource

import com.google.gson.reflect.TypeToken

class RatingShownInAppVersionsTypeToken : TypeToken<Set<String>>()
