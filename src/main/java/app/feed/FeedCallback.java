/*
 * Single hook the feed presenter calls when its interactor reports completion.
 */
package app.feed;

public interface FeedCallback {

    void onComplete();
}
