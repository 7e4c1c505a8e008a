package postmessage;

import api.client.FileUploadApi;
import api.client.PostService;
import app.di.LoginPresenter;
import app.request.AppComponents;

import me.a_2;

/**
 * Each get() builds a new presenter. Go by the types, not the names: attachedPresenter supplies
 * AppComponents, attachedTranslations FileUploadApi, attachedFileSelector PostService, and
 * attachedTranslationsRepository LoginPresenter.
 */
public final class PostMessagePresenterImpl_Factory implements a_2<PostMessagePresenterImpl>
{
  private final a_2<AppComponents> attachedPresenter;

  private final a_2<FileUploadApi> attachedTranslations;

  private final a_2<PostService> attachedFileSelector;

  private final a_2<LoginPresenter> attachedTranslationsRepository;

  public PostMessagePresenterImpl_Factory(a_2<AppComponents> attachedPresenter,
      a_2<FileUploadApi> attachedTranslations,  a_2<PostService> attachedFileSelector,
       a_2<LoginPresenter> attachedTranslationsRepository)
  {  
    this.attachedPresenter = attachedPresenter;
    this.attachedTranslations = attachedTranslations;
    this.attachedFileSelector = attachedFileSelector;
    this.attachedTranslationsRepository = attachedTranslationsRepository;
  }

  @Override
  public PostMessagePresenterImpl get()
  {  
    // The argument order must match the constructor: AppComponents, FileUploadApi, PostService,
    // LoginPresenter.
    return new PostMessagePresenterImpl(attachedPresenter.get(), attachedTranslations.get(), attachedFileSelector.get(), attachedTranslationsRepository.get());
  }

  public static PostMessagePresenterImpl_Factory create(a_2<AppComponents> attachedPresenter,
      a_2<FileUploadApi> attachedTranslations,  a_2<PostService> attachedFileSelector,
       a_2<LoginPresenter> attachedTranslationsRepository)
  {  
    return new PostMessagePresenterImpl_Factory(attachedPresenter, attachedTranslations, attachedFileSelector, attachedTranslationsRepository);
  }
}
