/*
 * Provider that builds a new PostMessagePresenterImpl on each get call. It queries its four stored
 * providers at that moment, so the presenter receives whatever they return then. Each field holds
 * the provider of the type it is declared with, and get passes them in the presenter's constructor
 * order: AppComponents, FileUploadApi, PostService, LoginPresenter.
 */
package postmessage;

import api.client.FileUploadApi;
import api.client.PostService;
import app.di.LoginPresenter;
import app.request.AppComponents;

import javax.inject.Provider;

public final class PostMessagePresenterImpl_Factory implements Provider<PostMessagePresenterImpl>
{
  private final Provider<AppComponents> attachedPresenter;

  private final Provider<FileUploadApi> attachedTranslations;

  private final Provider<PostService> attachedFileSelector;

  private final Provider<LoginPresenter> attachedTranslationsRepository;

  public PostMessagePresenterImpl_Factory(Provider<AppComponents> attachedPresenter,
      Provider<FileUploadApi> attachedTranslations,  Provider<PostService> attachedFileSelector,
       Provider<LoginPresenter> attachedTranslationsRepository)
  {  
    this.attachedPresenter = attachedPresenter;
    this.attachedTranslations = attachedTranslations;
    this.attachedFileSelector = attachedFileSelector;
    this.attachedTranslationsRepository = attachedTranslationsRepository;
  }

  @Override
  public PostMessagePresenterImpl get()
  {  
    // Nothing is cached, so each call yields a separate presenter with its own receivers and
    // attachments.
    return new PostMessagePresenterImpl(attachedPresenter.get(), attachedTranslations.get(), attachedFileSelector.get(), attachedTranslationsRepository.get());
  }

  /**
   * Static shortcut equivalent to calling the constructor with the same four providers.
   */
  public static PostMessagePresenterImpl_Factory create(Provider<AppComponents> attachedPresenter,
      Provider<FileUploadApi> attachedTranslations,  Provider<PostService> attachedFileSelector,
       Provider<LoginPresenter> attachedTranslationsRepository)
  {  
    return new PostMessagePresenterImpl_Factory(attachedPresenter, attachedTranslations, attachedFileSelector, attachedTranslationsRepository);
  }
}
