/*
 * The project's stand-in for the YouTube Android Player API's YouTubeStandalonePlayer: that
 * library is served by no registry, so it can't be had here. The app asks for this intent only
 * after YouTubeApiServiceUtil answered SUCCESS, which the stand-in never does; should it be asked
 * all the same, the intent views the video's own page on YouTube: no player and no video of its
 * own.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class YouTubeStandalonePlayer {

    private YouTubeStandalonePlayer() {
    }

    /**
     * The key, start time, autoplay and lightbox arguments only matter to the real player and are
     * not used.
     */
    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId,
                                           int timeMillis, boolean autoplay, boolean lightboxMode) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId));
    }
}
