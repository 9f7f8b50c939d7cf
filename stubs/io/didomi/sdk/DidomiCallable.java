// Stand-in for the Didomi consent SDK (a consent service, not rebuilt): work to run once it is ready.
package io.didomi.sdk;

public interface DidomiCallable {
    void call() throws Exception;
}
