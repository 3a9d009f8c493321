/*
 * Callback that keeps the view model, navigation controller and UI state and hands all three to
 * TopBarContent.onConfirmClick on every invoke; these are the same inputs that EnabledSupplier
 * sends to ScaffoldContent.onSaveClick.
 */
package app.ui.reminder;

import androidx.compose.runtime.State;

import navigation.AppNavController;

import kotlin.jvm.functions.Function0;

public final class StateGetter implements Function0 {
    public final ReminderViewModel $viewModel;
    public final AppNavController $navController;
    public final State $uiState;

    public StateGetter(ReminderViewModel reminderViewModel, AppNavController appNavController, State state) {
        this.$viewModel = reminderViewModel;
        this.$navController = appNavController;
        this.$uiState = state;
    }

    @Override
    public final Object invoke() {
        return TopBarContent.onConfirmClick(this.$viewModel, this.$navController, this.$uiState);
    }
}
