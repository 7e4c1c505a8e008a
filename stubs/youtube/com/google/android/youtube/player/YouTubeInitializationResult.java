/*
 * The project's stand-in for the YouTube Android Player API's YouTubeInitializationResult: that
 * library is served by no registry, so it can't be had here. Only the members that the app uses,
 * plus the one answer this stand-in gives: the YouTube app is not installed on this host.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {

    SUCCESS,

    /** The YouTube app, which runs the player service, is not installed. */
    SERVICE_MISSING
}
