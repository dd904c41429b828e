/*
 * Robolectric tests of MainActivity's Settings tab: sharing, the About and policy dialogs, and the
 * Rate button's in-app review flow with and without a Play Store binding. Each test opens the tab
 * through openSettings, clicks views, and checks started intents, dialogs and the ReviewFlow log
 * tag. The review tests call TestHost.installPlayStore and then show the tab again, so a fresh
 * review request meets the new binding. The second review test switches the static
 * ReviewStandInService.noOp flag on and back off around its last part.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.ReviewStandInService;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.miravan.proxy.MainActivity;
import com.miravan.proxy.R;
import com.miravan.proxy.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs every task queued on the main looper, so posted callbacks such as binder answers and
     * tab changes have taken effect before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** MainActivity's start, then the Settings tab. */
    private MainActivity openSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops whatever the launch itself started, so getNextStartedActivity in a test returns
        // only activities started by that test's own clicks.
        shadowOf(activity).clearNextStartedActivities();
        activity.bottomNavigation.setSelectedItemId(R.id.settings);
        idle();
        return activity;
    }

    private static boolean flowCompleted() {
        // Completion shows only in the log: true once any entry under the ReviewFlow tag has
        // exactly this message, so a test that checks it twice must clear ShadowLog in between.
        return ShadowLog.getLogsForTag("ReviewFlow").stream().anyMatch(l -> l.msg.equals("Review flow complete"));
    }

    /** The text of the latest dialog's first text view, checked before Cancel closes it. */
    private static String textThenCancel(int textId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The Cancel button's parent is taken as the dialog's layout; with textId 0 its first
        // child is cast to a TextView, so the About dialog must place its text there.
        ViewGroup layout = (ViewGroup) dialog.findViewById(R.id.cancel_button).getParent();
        TextView text = textId != 0 ? dialog.findViewById(textId) : (TextView) layout.getChildAt(0);
        // The click must dismiss the dialog, as the next assertion checks; the TextView reference
        // stays readable afterwards, so its text is read after closing.
        dialog.findViewById(R.id.cancel_button).performClick();
        assertFalse(dialog.isShowing());
        return text.getText().toString();
    }

    @Test
    public void shareAboutAndPolicy() {
        MainActivity activity = openSettings();
        activity.findViewById(R.id.share).performClick();
        // The share button is expected to start a chooser that wraps the actual share intent in
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text joins the app name from resources with a Play Store link built on the
        // package name.
        assertEquals("Check out the App \"" + activity.getString(R.string.app_name)
                        + "\"\n\nhttp://play.google.com/store/apps/details?id=com.miravan.proxy",
                share.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.aboutus).performClick();
        assertTrue(textThenCancel(0).contains("SOCKS proxy VPN"));
        activity.findViewById(R.id.policy).performClick();
        assertTrue(textThenCancel(R.id.policytext).startsWith("Welcome\n"));
    }

    @Test
    public void rateWithoutPlayStoreDoesNothing() {
        MainActivity activity = openSettings();
        // Before any Play Store is installed, the review client holds no service connection.
        assertNull(activity.settingsFragment.reviewManager.client.connection);
        activity.findViewById(R.id.rate).performClick();
        idle();
        // With nothing bound, the click yields no review info and starts no activity.
        assertNull(activity.settingsFragment.reviewInfo);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Listed, but binding gives no service: the request fails and the binding is let go.
        TestHost.installPlayStore(app, null);
        // Leaving the tab and coming back makes the fragment ask for review info again, this time
        // against the listed Play Store.
        activity.bottomNavigation.setSelectedItemId(R.id.home);
        idle();
        activity.bottomNavigation.setSelectedItemId(R.id.settings);
        idle();
        assertNull(activity.settingsFragment.reviewInfo);
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void rateRunsTheReviewFlowThroughTheWrapper() {
        // The Play Store is listed with the binder of a created ReviewStandInService, so the
        // request made while the tab opens gets an answer.
        TestHost.installPlayStore(app, Robolectric.buildService(ReviewStandInService.class).create().get().onBind(null));
        MainActivity activity = openSettings();
        // Review info is already present after openSettings, because the request completes during
        // its idle; its PendingIntent is kept to compare with the wrapper's extra.
        PendingIntent confirmation = activity.settingsFragment.reviewInfo.a();
        assertNotNull(confirmation);
        assertFalse(activity.settingsFragment.reviewInfo.b());
        // Once the answer arrives the binding is released, which leaves exactly one unbound
        // connection.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());

        activity.findViewById(R.id.rate).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Rate launches PlayCoreDialogWrapperActivity and hands it that same PendingIntent object
        // under the confirmation_intent extra.
        assertEquals(PlayCoreDialogWrapperActivity.class.getName(), intent.getComponent().getClassName());
        assertSame(confirmation, intent.getParcelableExtra("confirmation_intent"));
        PlayCoreDialogWrapperActivity wrapper =
                Robolectric.buildActivity(PlayCoreDialogWrapperActivity.class, intent).setup().get();
        // Once set up, the wrapper starts the review screen for a result, and the flow is not
        // logged as complete until that result comes back.
        Intent review = shadowOf(wrapper).getNextStartedActivityForResult().intent;
        assertEquals(ReviewStandInService.ACTION_REVIEW, review.getAction());
        assertFalse(flowCompleted());
        shadowOf(wrapper).receiveResult(review, Activity.RESULT_OK, null);
        idle();
        assertTrue(flowCompleted());

        // A no-op answer: Rate ends the flow without a screen.
        ReviewStandInService.noOp = true;
        // Old log entries are cleared so flowCompleted reflects only the second click.
        ShadowLog.clear();
        activity.bottomNavigation.setSelectedItemId(R.id.home);
        idle();
        activity.bottomNavigation.setSelectedItemId(R.id.settings);
        idle();
        // With noOp set, the refreshed review info gives true from b(), and the click below starts
        // nothing yet logs completion at once.
        assertTrue(activity.settingsFragment.reviewInfo.b());
        // Clearing started activities makes the null check below apply to this click alone.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.rate).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(flowCompleted());
        // The static flag is restored so later tests get a review screen again.
        ReviewStandInService.noOp = false;
    }
}
