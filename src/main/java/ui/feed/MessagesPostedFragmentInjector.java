/*
 * Sets a fragment's postService field directly from the given PostService. Nothing is checked, so
 * a null service is stored as given.
 */
package ui.feed;

import api.client.PostService;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.messages.MessagesPostedFragment;

public final class MessagesPostedFragmentInjector {
    public static void injectPresenter(MessagesPostedFragment instance, PostService postService) {
        instance.postService = postService;
    }
}
