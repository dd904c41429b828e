package vpn;

import android.os.CountDownTimer;

/**
 * The app's shared connection state: the server config from the config answer and the flags that
 * MainActivity, its fragments, BroadcastService and onboarding read and write.
 */
public final class VpnState {
    public static String ip;
    public static String port;
    public static String login;
    public static String password;

    public static boolean vpnActive;
    public static boolean showLoading;
    public static boolean locationChosen;
    public static boolean onboardingRequested;
    /** 1 once onboarding is through, which lets MainActivity hide its loading view. */
    public static int loadState;
    public static CountDownTimer countdownTimer;
}
