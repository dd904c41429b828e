package app.theme;

/**
 * The flag registry. Its single instance is built when the class loads, so reading holder is
 * enough to make sure the registry is initialized.
 */
public final class FlagRegistry {
    public static final FlagHolder<FlagRegistry> holder = new FlagHolder<>(new FlagRegistry());

    private FlagRegistry() {
    }
}
