/* Stand-in for the Google Analytics tracker (not available): only the members this game calls; prints what it is sent and sends nothing. */
package com.google.android.apps.analytics;

import android.content.Context;

/** Prints each call on System.out. */
public class GoogleAnalyticsTracker {
    private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

    public static GoogleAnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public void startNewSession(String accountId, Context context) {
        System.out.println("analytics: start session " + accountId);
    }

    public void trackPageView(String page) {
        System.out.println("analytics: page " + page);
    }

    public void trackEvent(String category, String action, String label, int value) {
        System.out.println("analytics: event " + category + " / " + action + " / " + label + " = " + value);
    }

    /** Nothing is queued, so there is nothing to send; returns true. */
    public boolean dispatch() {
        System.out.println("analytics: dispatch");
        return true;
    }

    /** Ends the session. */
    public void stopSession() {
        System.out.println("analytics: end session");
    }
}
