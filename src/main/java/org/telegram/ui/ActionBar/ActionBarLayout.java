/*
 * fragmentsStack is the only state. presentFragment pushes a fragment, optionally dropping the
 * previous top, while closeFragment and onBackPressed remove one. Each change that affects the top
 * calls showLastFragment, which clears the container and adds the top fragment's view and bar. A
 * fragment's view is created once by createView and reattached on later shows. Activity results go
 * only to the top fragment.
 */
package org.telegram.ui.ActionBar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * The Activity's container: it shows the top fragment of its stack with that fragment's action
 * bar, and goes back down the stack.
 */
public class ActionBarLayout extends FrameLayout {

    public ArrayList<BaseFragment> fragmentsStack = new ArrayList<>();

    public ActionBarLayout(Context context) {
        super(context);
    }

    public Activity getParentActivity() {
        return getContext() instanceof Activity ? (Activity) getContext() : null;
    }

    public BaseFragment getLastFragment() {
        return fragmentsStack.isEmpty() ? null : fragmentsStack.get(fragmentsStack.size() - 1);
    }

    /**
     * setParentLayout runs first so the fragment has its parent and action bar before
     * onFragmentCreate; if onFragmentCreate returns false, the fragment is not added.
     */
    public boolean presentFragment(BaseFragment fragment, boolean removeLast) {
        fragment.setParentLayout(this);
        if (!fragment.onFragmentCreate()) {
            return false;
        }
        BaseFragment last = getLastFragment();
        // The old top is dropped with remove and onFragmentDestroy, not closeFragment, so no other
        // fragment is shown in between and the Activity is not finished.
        fragmentsStack.add(fragment);
        if (removeLast && last != null) {
            fragmentsStack.remove(last);
            last.onFragmentDestroy();
        }
        showLastFragment();
        return true;
    }

    /**
     * Removes the fragment from the stack; when it was on top, the one below it is shown, and an
     * empty stack closes the Activity.
     */
    public void closeFragment(BaseFragment fragment) {
        // This must be checked before removal, because afterwards the top is a different fragment.
        boolean wasLast = fragment == getLastFragment();
        // A fragment that is not in the stack is ignored, and its onFragmentDestroy is not called.
        if (!fragmentsStack.remove(fragment)) {
            return;
        }
        fragment.onFragmentDestroy();
        if (fragmentsStack.isEmpty()) {
            removeAllViews();
            if (getParentActivity() != null) {
                getParentActivity().finish();
            }
        } else if (wasLast) {
            showLastFragment();
        }
    }

    public void onBackPressed() {
        if (!fragmentsStack.isEmpty()) {
            closeFragment(getLastFragment());
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!fragmentsStack.isEmpty()) {
            getLastFragment().onActivityResultFragment(requestCode, resultCode, data);
        }
    }

    private void showLastFragment() {
        removeAllViews();
        BaseFragment fragment = getLastFragment();
        // The view is built only on the first show; a view from an earlier show is detached from
        // its old parent, because a view can have only one parent.
        if (fragment.fragmentView == null) {
            fragment.fragmentView = fragment.createView(getContext());
        } else if (fragment.fragmentView.getParent() != null) {
            ((ViewGroup) fragment.fragmentView.getParent()).removeView(fragment.fragmentView);
        }
        ActionBar actionBar = fragment.actionBar;
        // a bar that createView did not place itself goes above the fragment's view
        boolean addActionBar = actionBar.getParent() == null;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // If the fragment's view already holds its bar, the view takes the whole container;
        // otherwise the view starts below the bar, which is added after it so it draws on top.
        layoutParams.topMargin = addActionBar ? ActionBar.getCurrentActionBarHeight() : 0;
        addView(fragment.fragmentView, layoutParams);
        if (addActionBar) {
            addView(actionBar, new LayoutParams(LayoutParams.MATCH_PARENT, ActionBar.getCurrentActionBarHeight()));
        }
        // onResume runs on every show, including when the fragment returns to the top after the
        // fragment above it closes.
        fragment.onResume();
    }
}
