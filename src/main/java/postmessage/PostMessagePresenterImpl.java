package postmessage;

import api.client.FileUploadApi;
import api.client.PostService;
import app.di.LoginPresenter;
import app.di.LoginView;
import app.error.AppException;
import app.json.TeamJson;
import app.mvp.BasePresenter;
import app.request.AppComponents;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.postMessage.NewsToPostRequest;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Attachment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Receiver;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.Translations;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.searchFiles.FileData;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import io.reactivex.observers.DisposableSingleObserver;
import home.HomeData;
import io.reactivex.Flowable;
import org.reactivestreams.Publisher;
import receivers.ReceiverList;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter behind the message composer. It holds the receivers, the attachments and a pending
 * request that carries the scheduling and answer settings. send validates the input, builds a full
 * request from that state and asks the view to confirm. onRequestResult, or a later attachView,
 * ends the cycle by resetting the form or showing an error. On attach it logs in through the
 * router until translations arrive, and both login callbacks store the translations used by the
 * recipients and translations screens.
 */
public class PostMessagePresenterImpl extends BasePresenter implements PostMessagePresenter, LoginView 
{
	private LoginPresenter router;
	private PostMessageView view;
	/**
	 * send sets this flag, and onRequestResult or attachView clears it; attachView uses it to
	 * settle a send whose result came while no view was attached.
	 */
	private Boolean sending;
	private User user;
	private List<Receiver> receivers = new ArrayList<>();
	private List<Attachment> attachments = new ArrayList<>();
	private PostService session;
	private FileUploadApi analytics;
	private Translations translations;
	/**
	 * This request holds only the scheduling and answer settings; buildRequest copies them into
	 * the request that is actually sent, and resetForm replaces it.
	 */
	private NewsToPostRequest request;

	public PostMessagePresenterImpl(AppComponents session, FileUploadApi analytics, PostService postMessageApi,
		LoginPresenter loginPresenter)
	{
		this.user = session.getUser();
		this.analytics = analytics;
		this.session = postMessageApi;
		this.sending = false;

		this.router = loginPresenter;
		this.request = new NewsToPostRequest(); 
	}

	private Exception createUnknownError()
	{
		return new AppException("-1", "", R.string.commom_error);
	}

	private NewsToPostRequest buildRequest(String title, String body)
	{
		NewsToPostRequest request = new NewsToPostRequest();

		request.setTitle(title);
		request.setBody(body);
		request.setReceivers(receivers);
		request.setAttachments(attachments);
		request.setSchedulingDate(this.request.getSchedulingDate());
		request.setDaysUntilSend(this.request.getDaysUntilSend());
		request.setDaysWaitingAnswer(this.request.getDaysWaitingAnswer());
		request.setTypeAnswer(this.request.getTypeAnswer());

		// Without a user the request carries no token.
		if(user != null)
			request.setToken(user.getToken());


		return request;
	}

	private boolean hasReceivers()
	{
		return receivers.size() > 0;
	}

	private boolean isInvalidInput(String title, String body)
	{
		// Input is invalid when there is no receiver or when the title or body is blank according
		// to StringUtils.isBlank.
		return !hasReceivers() || StringUtils.isBlank(title) || StringUtils.isBlank(body);
	}

	private static Publisher<Receiver> toTeamsObservable(List<Receiver> teams) throws Exception
	{
		return Flowable.fromIterable(teams);
	}

	private boolean isNotReceiver(Receiver recipient) throws Exception
	{
		for(Receiver r : receivers)
			if(r.equals(recipient))
				return false;

		return true;
	}

	private void resetForm()
	{
		this.request = new NewsToPostRequest();
		receivers.clear();
		attachments.clear();
		view.setLoading(false);
		view.showEmpty();
		view.showForm();
	}

	private void updateReceiverNames()
	{
		String names = "";

		for(Receiver receiver : receivers)
			names += receiver.getName() + ", ";
	
		// This trims the separator after the last name. For example, receivers A and B give "A, B,
		// " and then "A, B".
		if(!StringUtils.isBlank(names) && names.length() > 2)
			names = names.substring(0, names.length() - 2);

		view.showReceiverNames(names);
	}
	
	private void showFailure(Exception e)
	{
		view.setLoading(false);
		view.showError(e);
	}

	@Override
	public void showLoginResult(HomeData response)
	{
		translations = response.getTranslations();
	}

	@Override
	public void showVersionStatus(boolean check, String message) { }

	@Override
	public void addReceivers(ReceiverList recipients, Boolean overwrite)
	{
		if(recipients == null || recipients.getRecipients() == null)
			return;

		// Overwrite adopts the incoming list itself and replaces the current receivers without
		// filtering.
		if(overwrite)
		{
			this.receivers = recipients.getRecipients();
			updateReceiverNames();
			return;
		}

		// Merging flattens the incoming list, keeps only receivers that are not already present by
		// equals, and appends them on the main thread. Errors are ignored, so a failed merge
		// leaves the list unchanged.
		getDisposables().add(Flowable.just(recipients.getRecipients())
			.flatMap(list -> toTeamsObservable(list))
			.filter(r -> isNotReceiver(r))
			.toList()
			.subscribeOn(io.reactivex.schedulers.Schedulers.io())
			.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
			.subscribeWith(new DisposableSingleObserver<List<Receiver>>()
			{
				@Override
				public void onError(Throwable e) { }

				@Override
				public void onSuccess(List<Receiver> receivers)
				{
					PostMessagePresenterImpl.this.receivers.addAll(receivers);
					updateReceiverNames();
				}
			}));
	}

	@Override
	public void onRequestResult(Integer code, Exception error)
	{
		// With no view attached the result is dropped and sending stays true, so the next
		// attachView settles it.
		if(view == null)
			return;

		sending = false;
		// Code 0 counts as success and clears the form; any other code shows the error and keeps
		// the input.
		if(code == 0)
			resetForm();
		else
			showFailure(error);
	}

	@Override
	public void onLoginError(Exception error, HomeData response)
	{
		this.translations = response.getTranslations();
	}

	@Override
	public int getReceiverCount()
	{
		return receivers != null ? receivers.size() : 0;
	}

	@Override
	public void applyScheduling(NewsToPostRequest request)
	{
		this.request.setSchedulingDate(request.getSchedulingDate());
		this.request.setDaysUntilSend(request.getDaysUntilSend());
	}

	@Override
	public void send(String title, String body)
	{
		if(isInvalidInput(title, body))
		{
			view.showValidationError();
			return;
		}

		// The request is built from the current state, so the confirm screen sees the receivers,
		// attachments and whatever scheduling and answer settings have been applied so far.
		sending = true;
		view.showConfirm(buildRequest(title, body));
		view.setLoading(true);
	}

	@Override
	public void submitRequest()
	{
		if(view != null)
			view.openSchedule(request);
	}

	@Override
	public void releaseResources()
	{
		session.release();	
		analytics.release();
	}

	@Override
	public void removeAttachment(int position)
	{
		// Only positions inside the list are removed and announced to the view.
		if(position < attachments.size())
		{
			attachments.remove(position);
			view.notifyAttachmentsChanged();
		}
	}

	@Override
	public void previewRequest()
	{
		if(view != null)
			view.showPreview(request);
	}

	@Override
	public void applyAnswerSettings(NewsToPostRequest request)
	{
		this.request.setTypeAnswer(request.getTypeAnswer());
		this.request.setDaysWaitingAnswer(request.getDaysWaitingAnswer());
	}

	@Override
	public int getAttachmentCount()
	{
		// This returns one more than the number of attachments. For example, two attachments give
		// 3, and getAttachment(2) returns null for the extra position.
		return attachments.size() + 1;
	}

	@Override
	public void attachView(PostMessageView view)
	{
		this.view = view;

		// Login runs only while translations are missing, so each attach before they arrive
		// repeats it with this presenter as listener.
		if(translations == null)
		{
			router.setLoginListener(this);
			router.loginWithUser(this.user, false);
		}

		// A send still marked in progress is settled from session.canPost(): true resets the form
		// and false shows a generic error.
		if(this.sending)
		{
			if(session.canPost())
				resetForm();
			else
				showFailure(createUnknownError());

			this.sending = false;
		}
	}

	@Override
	public Attachment getAttachment(int position)
	{
		if(position < attachments.size())
			return attachments.get(position);
		else
			return null;
	}

	@Override
	public void openRecipientsPicker()
	{
		if(view == null)
			return;

		// With receivers selected, the picker opens with the current selection serialized;
		// otherwise the translations view is shown instead.
		if(hasReceivers())
		{
			ReceiverList receiverList = new ReceiverList(this.receivers);
			view.openRecipients(TeamJson.serialize(receiverList), translations);
		}
		else showTranslations();
	}

	@Override
	public void stop()
	{
		super.stop();
		// This detaches from the router, so login results no longer reach the presenter after
		// stop.
		router.setLoginListener(null);
	}
	
	@Override
	public void showTranslations()
	{
		if(view == null)
			return;	
			
		view.showTranslationsView(translations);
	}

	@Override
	public void addFileAttachment(FileData attachment)
	{
		// Images get type "IMAGEM" and every other file gets "ARQUIVO".
		String type = attachment.isImage() ? "IMAGEM" : "ARQUIVO";
		this.attachments.add(new Attachment(0, type, "", attachment.getUri(), attachment.getName(), attachment.getSize()));

		if(this.view != null)
			this.view.notifyAttachmentsChanged();
	}
}
