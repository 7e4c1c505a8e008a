/*
 * Builds the request screen's graph from a RequisitionModule and an AppComponent, and
 * Builder.build requires both. initialize wraps each factory in DoubleCheck, so within one
 * component each provider creates its object on the first get and returns that object afterwards.
 * The AppComponent getters are reached through lambdas, so they run only when a factory calls get
 * on them. inject must run after build, and it fills the fragment's two public fields.
 */
package app.requisition;

import javax.inject.Provider;

import api.client.FeedService;
import api.client.FileUploadApi;
import api.client.SolicitationService;
import app.filepicker.FilePickerPresenter;
import app.inject2.AppComponent;
import app.sync.ChildStore;
import app.sync.EventStore;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Dagger component for RequisitionFragment. The presenter and the file picker are created once per
 * component; the services and stores come from the AppComponent.
 */
public final class DaggerRequisitionComponent implements RequisitionComponent {
    private Provider<BaseRepository> presenterProvider;
    private Provider<FilePickerPresenter> filePickerProvider;

    private DaggerRequisitionComponent(final RequisitionModule requisitionModule, final AppComponent appComponent) {
        initialize(requisitionModule, appComponent);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final RequisitionModule requisitionModule, final AppComponent appComponent) {
        // Each lambda turns a null from the AppComponent into a NullPointerException at the moment
        // the value is requested, not when the component is built.
        this.presenterProvider = DoubleCheck.provider(FeedPostPresenterFactory.create(
                requisitionModule,
                () -> Preconditions.checkNotNull(appComponent.getRequisitionRepository(),
                        "Cannot return null from a non-@Nullable component method"),
                () -> Preconditions.checkNotNull(appComponent.createJsonHelper(),
                        "Cannot return null from a non-@Nullable component method"),
                () -> Preconditions.checkNotNull(appComponent.createAppRouter(),
                        "Cannot return null from a non-@Nullable component method"),
                () -> Preconditions.checkNotNull(appComponent.getFeedRepository(),
                        "Cannot return null from a non-@Nullable component method")));

        this.filePickerProvider = DoubleCheck.provider(ServiceProviderFactory.create(
                requisitionModule,
                () -> Preconditions.checkNotNull(appComponent.getMessageRepository(),
                        "Cannot return null from a non-@Nullable component method")));
    }

    @Override
    public void inject(final RequisitionFragment fragment) {
        // Calling inject twice on one component gives the same presenter and picker, because both
        // providers are DoubleCheck-cached.
        fragment.presenter = presenterProvider.get();
        fragment.attachmentPresenter = filePickerProvider.get();
    }

    public static final class Builder {
        private RequisitionModule requisitionModule;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder requisitionModule(final RequisitionModule requisitionModule) {
            this.requisitionModule = Preconditions.checkNotNull(requisitionModule);
            return this;
        }

        public Builder appComponent(final AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Throws IllegalStateException naming the module or component that was never set; the
         * setters already reject null arguments.
         */
        public RequisitionComponent build() {
            Preconditions.checkBuilderRequirement(requisitionModule, RequisitionModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerRequisitionComponent(requisitionModule, appComponent);
        }
    }
}
