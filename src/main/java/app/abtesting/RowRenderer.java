package app.abtesting;

import W.Composer;

import f3.n_2;

import qc.Function2;

/**
 * Restart lambda for the settings entry; it stores the original change and default masks.
 */
public final class RowRenderer implements Function2 {
    public final SettingsViewModel $giftService;
    public final int $changed;
    public final int $default;
    public final n_2 $zIndex;

    public RowRenderer(n_2 zIndex, SettingsViewModel giftService, int changed, int defaults) {
        this.$zIndex = zIndex;
        this.$giftService = giftService;
        this.$changed = changed;
        this.$default = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The stored masks come before the fresh composer and change flag.
        return SettingsScreen.SettingsScreenEntry(this.$zIndex, this.$giftService, this.$changed, this.$default, (Composer) composer, (Integer) changed);
    }
}
