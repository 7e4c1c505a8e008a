/*
 * Static setters that write dependencies straight into CreateSupportFragment's fields. Each one
 * replaces what its field held, and none reads another, so they can run in any order.
 */
package app.support;

import app.filepicker.FilePickerPresenter;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.support.addSupport.CreateSupportAdapter;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.support.addSupport.CreateSupportFragment;

public final class CreateSupportInjector {

    public static void setAdapter(CreateSupportFragment instance, CreateSupportAdapter adapter) {
        instance.adapter = adapter;
    }

    public static void setPresenter(CreateSupportFragment instance, CreateSupportPresenter presenter) {
        instance.requisitionPresenter = presenter;
    }

    public static void setFileSelector(CreateSupportFragment instance, FilePickerPresenter selector) {
        instance.attachmentPresenter = selector;
    }
}
