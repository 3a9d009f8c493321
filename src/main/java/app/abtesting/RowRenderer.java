/*
 * Captures the arguments of SettingsScreen.SettingsScreenEntry so the entry can run later as a
 * two-argument function of a Composer and an Integer, returning what SettingsScreenEntry returns.
 */
package app.abtesting;

import androidx.compose.runtime.Composer;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function2;

public final class RowRenderer implements Function2 {
    public final SettingsViewModel $giftService;
    public final int $changed;
    public final int $default;
    public final NavHostController $zIndex;

    public RowRenderer(NavHostController zIndex, SettingsViewModel giftService, int changed, int defaults) {
        this.$zIndex = zIndex;
        this.$giftService = giftService;
        this.$changed = changed;
        this.$default = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The stored $changed goes third and the invoke argument changed, cast to Integer, goes
        // last. They are separate values that only share a name.
        return SettingsScreen.SettingsScreenEntry(this.$zIndex, this.$giftService, this.$changed, this.$default, (Composer) composer, (Integer) changed);
    }
}
