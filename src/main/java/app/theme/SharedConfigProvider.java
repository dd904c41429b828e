package app.theme;

import flags.SharedConfig;

/**
 * Supplies the shared config's loaded value once the flag registry is initialized.
 */
public final class SharedConfigProvider implements ValueSupplier {
    public static final SharedConfigProvider INSTANCE = new SharedConfigProvider();

    @Override // app.theme.ValueSupplier
    public final Object get() {
        // reading the registry makes sure it is initialized first
        FlagHolder holder = FlagRegistry.holder;
        return SharedConfig.INSTANCE.get().load();
    }
}
