/*
 * View contract for a position-indexed attachment list: add a file, remove or read one by
 * position, report whether any exist or another fits.
 */
package app.mvp;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Attachment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.searchFiles.FileData;

public interface FileAttachmentView<V> extends BaseView<V> {

    void addFile(FileData fileData);

    boolean hasFiles();

    void removeAttachment(int position);

    Attachment getAttachment(int position);

    boolean canAddFile();
}
