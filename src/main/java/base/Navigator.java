package base;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Moves between the screens of a fragment's host activity.
 */
public class Navigator {

    private final BaseFragment fragment;

    public Navigator(BaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Shows the screen in the container, on top of the current one; back returns to it. The host
     * then rebuilds its options menu for the new screen.
     */
    public void openFragment(BaseFragment screen, int containerViewId) {
        fragment.getParentFragmentManager()
                .beginTransaction()
                .replace(containerViewId, screen)
                .addToBackStack(null)
                .commit();
        fragment.requireActivity().invalidateOptionsMenu();
    }

    /**
     * Puts the screen in place of the current one, whose back stack entry it takes over.
     */
    public void replaceFragment(BaseFragment screen, String tag) {
        FragmentManager fragmentManager = fragment.getParentFragmentManager();
        boolean onBackStack = fragmentManager.getBackStackEntryCount() > 0;
        if (onBackStack) {
            fragmentManager.popBackStack();
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction()
                .replace(fragment.getId(), screen, tag);
        if (onBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
        fragment.requireActivity().invalidateOptionsMenu();
    }

    public void showError(Exception exception) {
        fragment.messageHelper.showError(exception);
    }

    /**
     * Shows or hides the toolbar's back (Up) button.
     */
    public void setBackEnabled(boolean enabled) {
        if (fragment.getActivity() instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) fragment.getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(enabled);
            }
        }
    }
}
