// Stand-in for the Criteo SDK (an ad service, not rebuilt): the SDK could not start.
package com.criteo.publisher;

public class CriteoInitException extends Exception {
    public CriteoInitException(String message) {
        super(message);
    }
}
