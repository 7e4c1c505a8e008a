/*
 * Support form presenter contract: attachment handling from FileAttachmentView, plus sending a
 * message and receiving the upload result.
 */
package app.support;

import app.mvp.FileAttachmentView;

public interface CreateSupportPresenter extends FileAttachmentView<CreateSupportView> {
    void sendMessage(String text);

    void onUploadResult(Integer result, Exception exception);
}
