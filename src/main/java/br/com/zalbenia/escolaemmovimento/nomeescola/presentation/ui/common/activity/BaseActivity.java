package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity;

import androidx.appcompat.app.AppCompatActivity;

import api.client.UserProfileView;

/**
 * Root of the app's activities.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Written directly by BaseActivityInjector, so it must stay public.
     */
    public UserProfileView userProfileView;
}
