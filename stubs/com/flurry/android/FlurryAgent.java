package com.flurry.android;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import android.content.Context;

/**
 * Stand-in for the Flurry analytics agent, an analytics service that no package registry serves.
 * It sends nothing; it keeps what was logged so that a run can see it.
 */
public final class FlurryAgent {

	public static final List<String> events = new ArrayList<String>();
	public static int sessions;

	public static void logEvent(String event) {
		events.add(event);
	}

	public static void logEvent(String event, Map<String, String> parameters) {
		events.add(event + " " + parameters);
	}

	public static void onStartSession(Context context, String apiKey) {
		sessions++;
	}

	public static void onEndSession(Context context) {
		sessions--;
	}
}
