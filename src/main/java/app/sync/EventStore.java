/*
 * Extends the base store for CommentEntity items with removal by int and by Integer id.
 */
package app.sync;

import model.comment.CommentEntity;

public interface EventStore extends BaseStore<CommentEntity> {

    void removeAt(int i, SyncCallback callback);

    void deleteById(Integer id);
}
