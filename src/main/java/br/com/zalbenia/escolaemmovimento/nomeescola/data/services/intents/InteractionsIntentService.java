/*
 * Job service that triggers InteractionsPresenter.loadInteractions in the background. onCreate
 * builds a FeedDetailsComponent from a presenter module, a detail module holding an empty
 * FeedEntry and User, and the app component, then passes this service to injectService to set
 * presenter. The service acts as the presenter's InteractionsView, but every view callback is
 * empty, so loaded data and errors are neither shown nor broadcast here. Callers use start, which
 * queues the work under job id 2000.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents;

import android.content.Context;
import android.content.Intent;

import app.di.PresenterModule;

import app.feed.detail.DetailModule;

import br.com.zalbenia.escolaemmovimento.nomeescola.common.DefaultApplication;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.channel.DeliverChannel;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.details.FeedDetailsComponent;

import app.realm.ChildRecord;

import androidx.core.app.JobIntentService;

import interactions.InteractionsPresenter;

import interactions.InteractionsView;

public class InteractionsIntentService extends JobIntentService implements InteractionsView {

    public InteractionsPresenter presenter;
    private Context appContext;

    public static void start(Context context) {

        // A null context queues nothing.
        if (context == null) return;

        Intent intent = new Intent(context, InteractionsIntentService.class);

        enqueueWork(context, InteractionsIntentService.class, 2000, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // Relies on presenter having been injected in onCreate; results arrive through the empty
        // view callbacks below.
        presenter.loadInteractions();
    }

    @Override
    public void onChannelDelivered(DeliverChannel channel, ChildRecord student, boolean isAllStudents) {

    }

    @Override
    public void onError(Exception exception) {

    }

    @Override
    public void onLoadStarted() {

    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onLoadFailed(Exception exception) {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

        PresenterModule module = new PresenterModule(appContext);

        FeedDetailsComponent.builder()
                .presenterModule(module)
                .detailModule(new DetailModule(new FeedEntry(), new User()))
                .appComponent(((DefaultApplication) appContext).getAppComponents())
                .build()
                .injectService(this);
    }
}
