/*
 * Assigns the presenter field of a ChangePasswordFragment directly, before the fragment resumes.
 */
package password.change;

public final class ChangePasswordFragmentInjector {

  public static void injectPresenter(ChangePasswordFragment target, ChangePasswordPresenter presenter) {
    target.presenter = presenter;
  }
}
