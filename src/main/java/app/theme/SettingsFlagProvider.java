package app.theme;

import flags.SettingsStore;

/**
 * Supplies the settings store's flag once the flag registry is initialized.
 */
public final class SettingsFlagProvider implements ValueSupplier {
    public static final SettingsFlagProvider INSTANCE = new SettingsFlagProvider();

    @Override // app.theme.ValueSupplier
    public final Object get() {
        // reading the registry makes sure it is initialized first
        FlagHolder holder = FlagRegistry.holder;
        return SettingsStore.INSTANCE.get().getFlag();
    }
}
