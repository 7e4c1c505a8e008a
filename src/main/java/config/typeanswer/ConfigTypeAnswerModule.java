/*
 * Holds the answer-type strings, the news post request and an item click listener, and builds the
 * two objects the component wires together. providePresenter makes a ConfigTypeAnswerPresenter
 * from the strings and request, and provideAdapter makes a ConfigTypeAnswerAdapter from a given
 * presenter plus the listener.
 */
package config.typeanswer;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.postMessage.NewsToPostRequest;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.dialogs.typeAnswer.ConfigTypeAnswerAdapter;

import app.news.ConfigTypeAnswerPresenter;
import app.news.NewsAnswerView;
import callbacks.ItemClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class ConfigTypeAnswerModule {

    private final String[] typeAnswers;

    private final NewsToPostRequest newsToPost;
    private final ItemClickListener listener;

    /**
     * A null array or request makes Kotlin's Intrinsics check throw a NullPointerException; the
     * listener is not checked and may be null.
     */
    public ConfigTypeAnswerModule(String[] mTypeAnswerArray, NewsToPostRequest mNewsToPostRequest, ItemClickListener listener) {
        Intrinsics.checkNotNullParameter(mTypeAnswerArray, "mTypeAnswerArray");
        Intrinsics.checkNotNullParameter(mNewsToPostRequest, "mNewsToPostRequest");
        this.typeAnswers = mTypeAnswerArray;
        this.newsToPost = mNewsToPostRequest;
        this.listener = listener;
    }

    public final ConfigTypeAnswerAdapter provideAdapter(NewsAnswerView presenter) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        return new ConfigTypeAnswerAdapter(presenter, listener);
    }

    public final NewsAnswerView providePresenter() {
        // Each call creates a new presenter; callers that need one shared instance must cache it.
        return new ConfigTypeAnswerPresenter(typeAnswers, newsToPost);
    }

}
