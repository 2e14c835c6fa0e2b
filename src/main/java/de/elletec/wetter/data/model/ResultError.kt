package de.elletec.wetter.data.model

/**
 * This interface is used to identify a certain error.
 * */
public interface ResultError {
    public val code: String
}
