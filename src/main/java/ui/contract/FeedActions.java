/*
 * Callbacks for a feed view: toggle loading, show the empty state and refresh the list.
 */
package ui.contract;

public interface FeedActions {

	void showLoading();

	void hideLoading();

	void showEmptyState();

	void refreshList();
}
