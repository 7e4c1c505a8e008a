/*
 * Adds two row callbacks to ItemClickListener: a typed action at a position, and a click on a
 * view.
 */
package feed.injection;

import android.view.View;

import callbacks.ItemClickListener;

public interface FeedItemListener extends ItemClickListener {
    void onItemAction(
            View view,
            int actionType,
            int position
    );

    void onItemViewClick(View v, int position);
}
