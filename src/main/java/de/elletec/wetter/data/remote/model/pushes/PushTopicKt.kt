/*
 * Builds a topic name from the prefix plus the geohash cut to the entry's length, or the bare
 * prefix.
 */
@file:JvmName("PushTopicKt")

package de.elletec.wetter.data.remote.model.pushes

fun PushTopic.getTopic(withGeoHash: String?): String =
    firebaseTopic + if (type is PushTopic.PushType.WithGeoHash) {
        withGeoHash?.take(type.geoHashLength).orEmpty()
    } else {
        ""
    }
