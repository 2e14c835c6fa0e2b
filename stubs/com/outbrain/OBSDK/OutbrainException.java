// Stand-in for Outbrain's Android SDK (com.outbrain.OBSDK.OutbrainException), which Maven Central
// does not serve.
package com.outbrain.OBSDK;

public class OutbrainException extends Exception {

    public OutbrainException(String message) {
        super(message);
    }
}
