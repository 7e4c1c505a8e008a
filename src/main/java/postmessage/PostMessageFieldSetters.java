/*
 * Static setters that give a PostMessageFragment its presenter and FilePickerPresenter by writing
 * the fragment's fields directly, so those fields must stay reachable from this package.
 */
package postmessage;

import app.filepicker.FilePickerPresenter;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.addMessages.PostMessageFragment;

public final class PostMessageFieldSetters
{
    public static void setPresenter(PostMessageFragment instance, PostMessagePresenter presenter) {
        instance.presenter = presenter;
    }

    public static void setTranslator(PostMessageFragment instance, FilePickerPresenter translator) {
        instance.translator = translator;
    }
}
