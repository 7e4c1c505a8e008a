package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.di.DaggerActivityComponent;
import app.di.LoginPresenter;
import app.di.LoginView;
import app.di.PresenterModule;

import base.BaseFragment;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import home.HomeData;

import images.ImageUtils;

/**
 * My profile (menu MEU_PERFIL): the photo, name, e-mail and phone of the logged-in user. The
 * stored session's user is shown at once; the user of the home data replaces it when it comes.
 */
public class UserProfileFragment extends BaseFragment implements LoginView {

    /**
     * Written by UserProfileFragmentInjector, so it must stay public.
     */
    public LoginPresenter presenter;

    private ImageView photoView;
    private TextView nameView;
    private TextView emailView;
    private TextView phoneView;

    public static UserProfileFragment newInstance() {
        return new UserProfileFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DaggerActivityComponent.builder()
                .presenterModule(new PresenterModule(requireContext()))
                .appModule(getAppComponent())
                .build()
                .injectUserProfile(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.user_profile_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        photoView = view.findViewById(R.id.user_profile_photo);
        nameView = view.findViewById(R.id.user_profile_name);
        emailView = view.findViewById(R.id.user_profile_email);
        phoneView = view.findViewById(R.id.user_profile_phone);
    }

    @Override
    public void onResume() {
        super.onResume();

        User user = getUser();
        showUser(user);

        presenter.setLoginListener(this);
        if (user != null) {
            presenter.loginWithUser(user, false);
        }
    }

    @Override
    public void onPause() {
        presenter.setLoginListener(null);
        super.onPause();
    }

    //region LoginView
    @Override
    public void showLoginResult(HomeData data) {
        if (data != null && data.getUser() != null) {
            showUser(data.getUser());
        }
    }

    @Override
    public void showVersionStatus(boolean updateRequired, String message) {
        // The update notice is left to the main screen.
    }

    /**
     * The stored user stays on screen.
     */
    @Override
    public void onLoginError(Exception e, HomeData data) {
        showLoginResult(data);
    }
    //endregion

    private void showUser(User user) {
        if (user == null || isInvalidState()) {
            return;
        }

        nameView.setText(user.getName());
        emailView.setText(orNotInformed(user.getEmail()));
        phoneView.setText(orNotInformed(user.getCellPhoneNumber()));
        ImageUtils.loadImage(user.getImageURL(), photoView,
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_account_circle_gray_48dp), requireContext());
    }

    private String orNotInformed(String value) {
        return TextUtils.isEmpty(value) ? getString(R.string.user_profile_not_informed) : value;
    }
}
