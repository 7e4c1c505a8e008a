/*
 * Hands a NewPermissionDocumentFragment its service from an AppComponent. The builder must get a
 * non-null AppComponent before build. inject reads the AppComponent's position service and stores
 * it in the fragment through PermissionDocumentFragmentInjector.
 */
package app.permission;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.newPermission.document.NewPermissionDocumentFragment;

import app.inject2.AppComponent;
import app.repository.BaseRepository;
import dagger.internal.Preconditions;

public final class DaggerPermissionDocumentComponent implements PermissionDocumentComponent {

  private final AppComponent appComponent;

  private DaggerPermissionDocumentComponent(AppComponent appComponentParam) {

    this.appComponent = appComponentParam;


  }
    public static Builder builder() {
        return new Builder();
    }

    private NewPermissionDocumentFragment injectMembers(NewPermissionDocumentFragment instance) {
    // checkNotNull throws a NullPointerException with this message if the AppComponent yields
    // null, so the fragment is never given null.
    PermissionDocumentFragmentInjector.injectDependency(
        instance, Preconditions.checkNotNull(
            appComponent.getPositionService(),
            "Cannot return null from a non-@Nullable component method"));

    return instance;
  }

    @Override
    public void inject(NewPermissionDocumentFragment fragment) {
        injectMembers(fragment);
    }

    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {


        }

        public Builder appComponent(AppComponent appComponent){
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Deprecated
        public Builder module(BaseRepository baseRepository) {
            Preconditions.checkNotNull(baseRepository);
            return this;
        }

        public PermissionDocumentComponent build(){
            // Throws IllegalStateException naming AppComponent when appComponent was never set.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerPermissionDocumentComponent(appComponent);
        }
    }
}
