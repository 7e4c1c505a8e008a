/*
 * The project's stand-in for the YouTube Android Player API's YouTubeThumbnailLoader: that
 * library is served by no registry, so it can't be had here. Only the member that the app calls.
 * The stand-in's YouTubeThumbnailView never hands a loader out (its initialization always fails,
 * since no YouTube app is on this host), so nothing implements it here.
 */
package com.google.android.youtube.player;

public interface YouTubeThumbnailLoader {

    /** Loads the thumbnail of the video with this id into the view the loader belongs to. */
    void setVideo(String videoId);
}
