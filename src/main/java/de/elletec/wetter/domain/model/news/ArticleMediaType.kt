package de.elletec.wetter.domain.model.news

/**
 * Media types for articles.
 *
 * @property type The type of media as string.
 */
enum class ArticleMediaType(val type: String) {

    /**
     * Image media type.
     */
    IMAGE("image"),

    /**
     * Video media type.
     */
    VIDEO("video"),

    /**
     * Undefined media type.
     */
    UNDEFINED("undefined"),
    /**
     * fromType matches type strings exactly and case-sensitively. Null or unknown values yield
     * UNDEFINED, so new API types need a new entry.
     */
    ;

    /**
     * Companion object to access utility functions.
     */
    companion object {

        /**
         * Returns the [ArticleMediaType] for a given type string.
         *
         * @param type The type of media as string.
         * @return The corresponding [ArticleMediaType], or [UNDEFINED] if not found.
         */
        fun fromType(type: String?) =
            entries.find { it.type == type } ?: UNDEFINED
    }
}
