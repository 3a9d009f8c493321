/*
 * Adapts a one-argument callback so that each MenuItem it receives is handed to
 * SettingsScreen.ScaffoldContent.onSettingsActionWrapper, together with the view model, Context
 * and dialog state captured at construction, and that call's result is returned.
 */
package app.abtesting;

import androidx.compose.runtime.MutableState;

import android.content.Context;

import menuitem.MenuItem;

import kotlin.jvm.functions.Function1;

public final class ContextStateCallback implements Function1 {
    public final SettingsViewModel $editState;
    public final Context $request;
    /**
     * Every call passes the same MutableState instance, so any write the handler makes is seen by
     * every other holder of that state.
     */
    public final MutableState $showSelectionDialog$delegate;

    public ContextStateCallback(SettingsViewModel editState, Context request, MutableState showSelectionDialog) {
        this.$editState = editState;
        this.$request = request;
        this.$showSelectionDialog$delegate = showSelectionDialog;
    }

    @Override
    public final Object invoke(Object item) {
        // An argument that is not a MenuItem throws ClassCastException here, before the handler
        // runs.
        return SettingsScreen.ScaffoldContent.onSettingsActionWrapper(this.$editState, this.$request, this.$showSelectionDialog$delegate, (MenuItem) item);
    }
}
