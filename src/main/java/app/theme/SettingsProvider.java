package app.theme;

import flags.SettingsStore;

/**
 * Supplies the settings store's current value once the flag registry is initialized.
 */
public final class SettingsProvider implements ValueSupplier {
    public static final SettingsProvider INSTANCE = new SettingsProvider();

    @Override // app.theme.ValueSupplier
    public final Object get() {
        // reading the registry makes sure it is initialized first
        FlagHolder holder = FlagRegistry.holder;
        return SettingsStore.INSTANCE.get().getValue();
    }
}
