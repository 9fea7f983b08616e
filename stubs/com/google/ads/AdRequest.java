/* Stand-in for the Google ads library (not available): only the members this game calls; no ad is ever shown. */
package com.google.ads;

/** A request for an ad. */
public class AdRequest {
    private boolean testing;

    /** Why no ad came. */
    public enum ErrorCode {
        NO_FILL,
        NETWORK_ERROR
    }

    public void setTesting(boolean isTesting) {
        testing = isTesting;
    }
}
