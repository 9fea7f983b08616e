/* Stand-in for the Google ads library (not available): only the members this game calls; no ad is ever shown. */
package com.google.ads;

/** Ad sizes. */
public enum AdSize {
    BANNER
}
