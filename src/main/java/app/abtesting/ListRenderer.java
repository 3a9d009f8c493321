/*
 * Captures the arguments of SettingsScreenKt.SettingsList so the list can be drawn later by a
 * two-argument function of a Composer and an Integer. Each invoke appends those two values to the
 * stored ones and returns what SettingsList returns.
 */
package app.abtesting;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListRenderer implements Function2 {
    public final Function1 $callback;
    public final List $groups;
    /**
     * Despite its name this is an int, and it goes to SettingsList as the fourth argument, after
     * the callback.
     */
    public final int $onToggle;
    public final Modifier $modifier;
    public ListRenderer(Modifier modifier, List groups, Function1 callback, int onToggle) {
        this.$modifier = modifier;
        this.$groups = groups;
        this.$callback = callback;
        this.$onToggle = onToggle;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return SettingsScreenKt.SettingsList(this.$modifier, this.$groups, this.$callback, this.$onToggle, (Composer) composer, (Integer) changed);
    }
}
