/*
 * Base for screens pushed onto an ActionBarLayout. The layout calls setParentLayout, then
 * onFragmentCreate, then createView on the first show, onResume on every show, and
 * onFragmentDestroy when the fragment leaves the stack. finishFragment, presentFragment and
 * getParentActivity go through parentLayout, so they do nothing or return false or null until the
 * fragment has been presented. The controller getters use the account that was selected when the
 * fragment was built.
 */
package org.telegram.ui.ActionBar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;

import java.util.ArrayList;

public class BaseFragment {

    protected View fragmentView;
    protected ActionBarLayout parentLayout;
    protected ActionBar actionBar;
    /**
     * Copied at construction, so a later change to UserConfig.selectedAccount does not move an
     * existing fragment to the new account.
     */
    protected int currentAccount = UserConfig.selectedAccount;
    protected Bundle arguments;

    public BaseFragment() {
    }

    public BaseFragment(Bundle args) {
        arguments = args;
    }

    /**
     * Subclasses override this to build their view; the layout calls it once and keeps the result
     * in fragmentView.
     */
    public View createView(Context context) {
        return null;
    }

    /**
     * Joins the fragment to its container; the container's context makes the action bar.
     */
    void setParentLayout(ActionBarLayout layout) {
        parentLayout = layout;
        // The bar is created once and kept if the fragment is attached to a layout again.
        if (actionBar == null) {
            actionBar = new ActionBar(layout.getContext());
        }
    }

    public boolean onFragmentCreate() {
        return true;
    }

    public void onFragmentDestroy() {
    }

    public void onResume() {
    }

    public void finishFragment() {
        if (parentLayout != null) {
            parentLayout.closeFragment(this);
        }
    }

    public boolean presentFragment(BaseFragment fragment) {
        return presentFragment(fragment, false);
    }

    public boolean presentFragment(BaseFragment fragment, boolean removeLast) {
        return parentLayout != null && parentLayout.presentFragment(fragment, removeLast);
    }

    public Activity getParentActivity() {
        return parentLayout != null ? parentLayout.getParentActivity() : null;
    }

    public Dialog showDialog(Dialog dialog) {
        // This replaces any dismiss listener already set on the dialog; subclasses learn of the
        // dismissal through onDialogDismiss instead.
        dialog.setOnDismissListener(d -> onDialogDismiss(dialog));
        dialog.show();
        return dialog;
    }

    protected void onDialogDismiss(Dialog dialog) {
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        getParentActivity().startActivityForResult(intent, requestCode);
    }

    public void onActivityResultFragment(int requestCode, int resultCode, Intent data) {
    }

    public ArrayList<ThemeDescription> getThemeDescriptions() {
        return new ArrayList<>();
    }

    public void saveSelfArgs(Bundle args) {
    }

    public void restoreSelfArgs(Bundle args) {
    }

    public MessagesController getMessagesController() {
        return MessagesController.getInstance(currentAccount);
    }

    public UserConfig getUserConfig() {
        return UserConfig.getInstance(currentAccount);
    }

    public NotificationCenter getNotificationCenter() {
        return NotificationCenter.getInstance(currentAccount);
    }
}
