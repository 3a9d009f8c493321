/*
 * Zero-argument callback for the save action: it stores the view model, navigation controller and
 * UI state, and each invoke hands all three to ScaffoldContent.onSaveClick, returning its result.
 * The State object is passed through as-is; nothing is read from it here.
 */
package app.ui.reminder;

import androidx.compose.runtime.State;

import navigation.AppNavController;

import kotlin.jvm.functions.Function0;

public final class EnabledSupplier implements Function0 {
    public final State $uiState;
    public final AppNavController $navController;
    public final ReminderViewModel $viewModel;

    public EnabledSupplier(ReminderViewModel reminderViewModel, AppNavController appNavController, State state) {
        this.$viewModel = reminderViewModel;
        this.$navController = appNavController;
        this.$uiState = state;
    }

    @Override
    public final Object invoke() {
        return ScaffoldContent.onSaveClick(this.$viewModel, this.$navController, this.$uiState);
    }
}
