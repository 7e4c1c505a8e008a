/*
 * Builds SMS login dependencies from a parent AppComponent and injects them into an
 * SMSLoginFragment. Callers get a Builder, must set the parent component, then call build. Each
 * showSmsLogin call creates a new SMSLoginPresenterImpl around the parent's AccessService and
 * assigns it to the fragment.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.smsLogin;

import app.inject2.AppComponent;
import dagger.internal.Preconditions;
import app.login3.SmsLoginNavigator;

/**
 * SMSLoginComponent impl.
 */
public final class SMSLoginComponentImpl implements SmsLoginNavigator {
  private final AppComponent parentComponent;

  private SMSLoginComponentImpl(AppComponent parentComponent) {
    this.parentComponent = parentComponent;

  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponent parentComponent;

    private Builder() {
    }

    public Builder setParentComponent(AppComponent component) {
      this.parentComponent = Preconditions.checkNotNull(component);
      return this;
    }

    public SmsLoginNavigator build() {
      // Throws if setParentComponent was never called, so the private constructor always receives
      // a non-null parent.
      Preconditions.checkBuilderRequirement(parentComponent, AppComponent.class);
      return new SMSLoginComponentImpl(parentComponent);
    }
  }

  private SMSLoginPresenterImpl providePresenter() {
    return new SMSLoginPresenterImpl(
        Preconditions.checkNotNull(parentComponent.getContextRepository(), "Cannot return null from a non-@Nullable component method"));
  }

  private SMSLoginFragment injectFragment(SMSLoginFragment target) {
    // A new presenter is built on every injection, so fragments do not share countdown or request
    // state.
    SMSLoginInjector.injectPresenter(target, providePresenter());
    return target;
  }

  @Override
  public void showSmsLogin(SMSLoginFragment target) {
    injectFragment(target);
  }
}
