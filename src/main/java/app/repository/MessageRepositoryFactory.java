/*
 * Provides MessageRepository instances from five providers, resolving them only when get is
 * called. Each call to get resolves every provider once and passes the results to the constructor
 * in its parameter order: Retrofit, context, channel store, message store and uploader.
 */
package app.repository;

import android.content.Context;

import api.client.FileUploadApi;
import app.sync.BaseStore;
import app.sync.ChildStore;
import model.comment.CommentEntity;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class MessageRepositoryFactory implements Provider<MessageRepository> {
    private final Provider<Retrofit> apiProvider;
    private final Provider<Context> contextProvider;
    private final Provider<ChildStore> channelRepositoryProvider;
    private final Provider<BaseStore<CommentEntity>> messageStoreProvider;
    private final Provider<FileUploadApi> uploaderProvider;

    public MessageRepositoryFactory(Provider<Retrofit> apiProvider,
                                    Provider<Context> contextProvider,
                                    Provider<ChildStore> channelRepositoryProvider,
                                    Provider<BaseStore<CommentEntity>> messageStoreProvider,
                                    Provider<FileUploadApi> uploaderProvider) {
        this.apiProvider = apiProvider;
        this.contextProvider = contextProvider;
        this.channelRepositoryProvider = channelRepositoryProvider;
        this.messageStoreProvider = messageStoreProvider;
        this.uploaderProvider = uploaderProvider;
    }

    /**
     * Static counterpart of the constructor; it adds no behaviour beyond creating the factory.
     */
    public static MessageRepositoryFactory create(Provider<Retrofit> apiProvider,
                                                  Provider<Context> contextProvider,
                                                  Provider<ChildStore> channelRepositoryProvider,
                                                  Provider<BaseStore<CommentEntity>> messageStoreProvider,
                                                  Provider<FileUploadApi> uploaderProvider) {
        return new MessageRepositoryFactory(apiProvider, contextProvider,
                channelRepositoryProvider, messageStoreProvider, uploaderProvider);
    }

    @Override
    public MessageRepository get() {
        // No instance is cached, so two calls to get produce two independent repositories, each
        // with its own freshly resolved dependencies.
        return new MessageRepository(
                apiProvider.get(),
                contextProvider.get(),
                channelRepositoryProvider.get(),
                messageStoreProvider.get(),
                uploaderProvider.get()
        );
    }
}
