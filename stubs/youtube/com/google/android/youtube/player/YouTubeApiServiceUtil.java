/*
 * The project's stand-in for the YouTube Android Player API's YouTubeApiServiceUtil: that library
 * is served by no registry, so it can't be had here. The player service lives in the YouTube app,
 * and none is on this host, so the check always answers that the service is missing; the app then
 * takes its own fallback (the video's link).
 */
package com.google.android.youtube.player;

import android.content.Context;

public final class YouTubeApiServiceUtil {

    private YouTubeApiServiceUtil() {
    }

    public static YouTubeInitializationResult isYouTubeApiServiceAvailable(Context context) {
        return YouTubeInitializationResult.SERVICE_MISSING;
    }
}
