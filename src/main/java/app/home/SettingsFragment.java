/*
 * Builds a settings screen from a layout and wires its share, rate, about and policy buttons to
 * handlers created inside onCreateView. While the view is built, a review manager is stored and an
 * in-app review request starts at once, its completion going to a listener given this fragment.
 * The rate handler reads that manager and the reviewInfo field at tap time, so it does nothing
 * while reviewInfo is null. Share opens a chooser for a plain-text message with a store link, and
 * about and policy each open a new dialog with a transparent window background, closed by its
 * cancel button.
 */
package app.home;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.miravan.proxy.R;

import java.util.Objects;

import app.callbacks.ReviewRequestListener;
import app.handlers.CompletionListeners;
import app.identity.Logger;
import app.review.RequestReviewTask;
import app.review.ReviewClient;
import app.review.ReviewManagerImpl;
import app.review.ReviewResultReceiver;
import app.review.ReviewUnavailableException;
import app.tasks.PendingTask;
import app.tasks.TaskSource;

/**
 * Holds two pieces of state shared between view creation and the rate handler. The manager is
 * replaced on every onCreateView call. The review info is never assigned in this class and is only
 * read, at tap time, by the rate handler, so whatever value is present when the user taps is the
 * one used.
 */
public class SettingsFragment extends Fragment {
    /**
     * Declared blank and assigned in the static initializer, so it is not a constant variable in
     * the language's sense. Uses of it read the field at run time after the class is initialized,
     * instead of having the 0 copied into them as a literal.
     */
    public static final int DEFAULT_VALUE;
    /**
     * Null after construction. Because the rate handler checks it on every tap rather than once at
     * view creation, a value stored here after the view exists still takes effect without
     * rebuilding the view or reinstalling the listener.
     */
    public ReviewInfo reviewInfo;
    /**
     * Assigned in onCreateView before any click listener is installed, so every handler created
     * during that call finds it non-null. A later onCreateView call, such as after the view is
     * destroyed and recreated, replaces it with a new manager and a new client.
     */
    public ReviewManagerImpl reviewManager;

    static {
        // The single assignment a blank static final allows; it runs once, when the class is
        // initialized.
        DEFAULT_VALUE = 0;
    }

    /**
     * The fragment framework recreates fragments through a public no-argument constructor when
     * restoring state, so this must stay public and take no arguments; setup work belongs in the
     * lifecycle methods, as in onCreateView below.
     */
    public SettingsFragment() {
    }

    /**
     * Called on the main thread each time the fragment needs a view. It starts the review request,
     * installs four click listeners and returns the inflated layout; none of the listeners run
     * until the user taps after the view is shown, so every field they read has already been set
     * by this method except reviewInfo.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false: the container only supplies layout parameters for the root
        // element, and the fragment manager adds the returned view itself. Passing true would add
        // the view to the container here and the framework's own add would then fail because the
        // view already has a parent.
        View view = layoutInflater.inflate(R.layout.settings_fragment, viewGroup, false);
        // getActivity() returns null while the fragment is not attached. The result is
        // dereferenced immediately below, so this method depends on being called only while
        // attached, which is the normal order in which the framework calls it.
        Context activityContext = getActivity();
        // Prefers the application context, whose lifetime spans the process rather than a single
        // activity, for the client that outlives this call. When getApplicationContext() gives
        // null the activity itself is used, so the client always receives a non-null context.
        Context applicationContext = activityContext.getApplicationContext();
        if (applicationContext == null) {
            applicationContext = activityContext;
        }
        // Builds a client from the chosen context and wraps it in a manager. The manager is stored
        // in the field before any listener is created, which is why the rate handler's
        // requireNonNull on it passes in normal use.
        ReviewManagerImpl manager = new ReviewManagerImpl(new ReviewClient(applicationContext));
        reviewManager = manager;
        // Request the review info up front; without the Play Store the task fails right away
        ReviewClient client = manager.client;
        // The logger is a static field of the client class, so it is shared by every client. The
        // info line below is written before either branch runs, with the client's package name
        // substituted for %s, so it appears even when the request then fails on the spot.
        Logger logger = ReviewClient.LOGGER;
        logger.info("requestInAppReview (%s)", client.packageName);
        PendingTask requestTask;
        // The client's connection picks the path. When it is null no request is sent and a failed
        // task is built locally; otherwise the request is handed to that connection, and the
        // task's outcome depends on how that work completes the source created below.
        if (client.connection == null) {
            // Logged at error level, but nothing is thrown from this method; the failure reaches
            // the listener only through the task built next.
            logger.error("Play Store app is either not installed or not the official version");
            ReviewUnavailableException exception = new ReviewUnavailableException();
            // A new task is created and failed with the exception straight away, so both branches
            // leave a PendingTask in requestTask and the listener attachment after the branch
            // needs no special case for the failed path.
            requestTask = new PendingTask<>();
            requestTask.setException(exception);
        } else {
            // One source is passed three times: twice to the request object and again as the
            // second argument to execute. The task read from it afterward is the one the listener
            // observes, so whichever of these completes the source decides the outcome the
            // listener sees.
            TaskSource source = new TaskSource();
            client.connection.execute(new RequestReviewTask(client, source, source), source);
            requestTask = source.task;
        }
        // The listener is given this fragment instance and keeps a reference to it for as long as
        // the task keeps the listener. Attaching it after the branch means the locally failed case
        // and the posted case report through the same single path.
        requestTask.addOnCompleteListener(new ReviewRequestListener(this));
        // Share handler. It builds a SEND intent by hand, adds calling-package and
        // calling-activity extras under both the androidx keys and the older support-library keys,
        // sets a plain-text message, strips any stream, clip data and read grant, and then opens a
        // system chooser.
        view.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context is looked up on each tap instead of being captured when the listener
                // was made. requireNonNull throws NullPointerException if the fragment is no
                // longer attached when the tap is handled, before any intent is built.
                Context context = getActivity();
                Objects.requireNonNull(context);
                // The action is set here and set once more just before launch; the second call
                // writes the same value, so the intent's action is SEND either way.
                Intent intent = new Intent().setAction("android.intent.action.SEND");
                // The same package name is stored under two keys, so a receiver reading either
                // naming scheme finds it; the calling-activity extras below follow the same
                // pattern.
                intent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", context.getPackageName());
                intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", context.getPackageName());
                // This is bit 19 (0x80000). The mask applied below clears only bit 0, so this
                // flag survives to launch.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                // Walk the wrapper chain to find the hosting activity
                Context current = context;
                // Ends because each pass either stops or unwraps one level. Activity is itself a
                // ContextWrapper, so an activity passes the first test and then matches the
                // second. Example: a theme wrapper around an activity fails the Activity test, is
                // unwrapped, and the next pass stops on the activity; a chain that reaches a base
                // context which is not a wrapper leaves current null.
                while (true) {
                    if (!(current instanceof ContextWrapper)) {
                        current = null;
                        break;
                    } else if (current instanceof Activity) {
                        break;
                    } else {
                        // getBaseContext() moves one level inward. If it ever returns null, the
                        // next pass fails the instanceof test, because null is never an instance
                        // of anything, and the result becomes null.
                        current = ((ContextWrapper) current).getBaseContext();
                    }
                }
                // The loop exits only with an Activity or with null, so this cast cannot throw
                // ClassCastException.
                Activity activity = (Activity) current;
                // When no activity is found the two calling-activity extras are left out; the
                // calling-package extras added earlier stay in the intent either way.
                if (activity != null) {
                    // The component name identifies the activity class that is starting the share;
                    // like the package name, it goes under both keys so either naming scheme finds
                    // it.
                    ComponentName componentName = activity.getComponentName();
                    intent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName);
                    intent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
                }
                // With the type text/plain, the chooser lists the apps whose SEND filters accept
                // plain text.
                intent.setType("text/plain");
                // The message is the app name from resources in quotes, two newlines, then a store
                // details link whose id parameter is this app's package name. Example: an app name
                // of Demo gives text that begins Check out the App "Demo" followed by a blank
                // line. getActivity() is called again here, so the fragment must still be
                // attached, as the check above already required.
                intent.putExtra("android.intent.extra.TEXT", "Check out the App \"" + getString(R.string.app_name) + "\"\n\nhttp://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                // The four lines below leave a plain single-text share. There is no stream extra,
                // no clip data and no read grant.
                intent.setAction("android.intent.action.SEND");
                intent.removeExtra("android.intent.extra.STREAM");
                intent.setClipData(null);
                // ANDing with the complement clears just that one bit and keeps every other flag.
                // Traced here: the only flag added so far is 0x80000, and 0x80000 & ~0x1 is still
                // 0x80000, so this call changes nothing for the intent built in this handler.
                intent.setFlags(intent.getFlags() & ~Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // createChooser wraps the intent in a chooser titled with the given text, so the
                // user picks a target on every share. It is started from the activity context, so
                // no new-task flag is needed to launch it.
                context.startActivity(Intent.createChooser(intent, "Select App:"));
            }
        });
        // Rate handler. It does nothing while reviewInfo is null; otherwise it either completes a
        // task at once or starts Play Core's dialog wrapper activity with a result receiver, and
        // in both cases attaches one shared completion listener to the resulting task.
        view.findViewById(R.id.rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked on every tap, so taps made while the field is null are ignored, and once
                // a value is present every tap starts a new launch of its own.
                if (reviewInfo != null) {
                    // Both fields and the activity are copied into locals, and the branch below
                    // uses only these locals.
                    ReviewManagerImpl manager = reviewManager;
                    // The activity is dereferenced in the launch branch, so that branch needs the
                    // fragment to be attached when the tap is handled.
                    Activity activity = getActivity();
                    ReviewInfo info = reviewInfo;
                    // Throws NullPointerException if the manager is null. In normal use it is not,
                    // because onCreateView stores the manager before this listener is created.
                    Objects.requireNonNull(manager);
                    PendingTask launchTask;
                    // When b() returns true no activity is started and the task gets a null result
                    // immediately; otherwise the wrapper activity is launched and the task is left
                    // for the source passed to the result receiver.
                    if (info.b()) {
                        // The task receives its null result before the listener is attached below.
                        launchTask = new PendingTask<>();
                        launchTask.setResult(null);
                    } else {
                        // An explicit intent: the constructor sets the component to this context's
                        // package and the given class, so it resolves to that single activity
                        // instead of going through intent filters.
                        Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                        // confirmation_intent carries the value returned by a() on the stored
                        // info, passed on unchanged.
                        intent.putExtra("confirmation_intent", info.a());
                        // window_flags carries the decor view's system UI visibility bits, read at
                        // tap time, so each launch reflects the window's state at the moment of
                        // that tap.
                        intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                        // A new source per tap. The receiver is given it together with the
                        // manager's handler, and launchTask below is this source's task, so that
                        // task completes only when the source is completed, which this handler
                        // leaves to the receiver.
                        TaskSource source = new TaskSource();
                        intent.putExtra("result_receiver", new ReviewResultReceiver(manager.resultHandler, source));
                        // startActivity returns before the new activity runs, so in this branch
                        // the task is still pending when the listener is attached below.
                        activity.startActivity(intent);
                        launchTask = source.task;
                    }
                    // The listener is one static instance shared by all taps, not a new one per
                    // tap, and it is attached in both branches, so every launch outcome is
                    // reported to the same place.
                    launchTask.addOnCompleteListener(CompletionListeners.REVIEW_FLOW_COMPLETE);
                }
            }
        });
        // About handler. Each tap inflates a new view and builds a new dialog, so two quick taps
        // produce two stacked dialogs, each with its own cancel-button listener.
        view.findViewById(R.id.aboutus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog dialog;
                // Inflating with a null root means the layout's root element is not given layout
                // parameters from a parent; the dialog lays out the view itself once it is set.
                View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.about_dialog, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setView(dialogView);
                // The button is looked up on the inflated view before the dialog exists; this
                // works because the whole view tree is built as soon as inflation returns.
                Button button = dialogView.findViewById(R.id.cancel_button);
                // create() builds the dialog without showing it, so its window can be configured
                // before show().
                dialog = builder.create();
                // Replaces the window's default background with a fully transparent color, so only
                // what the inflated layout draws itself is visible.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
                // Attached right after show(), within the same tap handler; touch input is
                // processed on the main thread after this handler returns, so a tap on the button
                // cannot arrive between the two calls.
                button.setOnClickListener(new AboutDialogDismissListener(dialog));
            }
        });

        // Policy handler. It follows the about handler's steps with a different layout, and places
        // the policy text into a TextView before the dialog is shown.
        view.findViewById(R.id.policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every piece is a string literal joined with +, so the whole value is a constant
                // expression: the full text exists as one string and nothing is concatenated on
                // each tap. Paragraph breaks and bullet marks are written directly into the
                // literals, so changing the displayed text means editing it here.
                final String policy = "Welcome\n" +
                        "\n" +
                        "Security and privacy are at the heart of what we do. Accordingly, we think it’s important to be transparent about what we do with your information and how we handle it.  This Privacy Policy describes how we process and handle data provided to us in connection with your use of our products, services, apps, and websites that link to this policy (we refer to these collectively as our “services”).\n" +
                        "\n" +
                        "This policy uses the term “personal data” to refer to information that is related to an identified or identifiable natural person and is protected as personal data under applicable data protection law.\n" +
                        "\n" +
                        "In this policy, “we,” “us,” and “our” refers to the particular company from the list above that provides you with the services and is responsible for handling your data in accordance with this policy. For mobile apps, you can identify which company this is by looking at which company is listed as offering the app on the download page for that app or reviewing its terms of service.\n" +
                        "\n" +
                        "1. What information do we collect about you?\n" +
                        "\n" +
                        "This section describes the various types of information we collect from and about you. This information is not collected in all situations, but only in specific situations. To understand the context in which collection occurs, see Section 2 (How do we use your information?). More information about some of the mechanisms we use to collect this information, such as cookies, is available in Section 4 (Tracking Technologies & Cookies).\n" +
                        "\n" +
                        "1.1. Information you provide to us\n" +
                        "\n" +
                        "●      Communications and submissions. You may choose to provide us with information when you communicate with us (e.g. via email for support or to inquire about our services), including when you fill out an online form, respond to surveys, provide feedback, or submit information through our services.\n" +
                        "\n" +
                        "1.2. Information collected when you use our services\n" +
                        "\n" +
                        "●      Usage information. We collect information about how you interact with our services, such as how much bandwidth you use, and when and for how long you use our services.\n" +
                        "●      Device information. We collect information from and about the device you use to access our services. For example, we may collect device identifiers, browser types, device types and settings, operating system versions, mobile, wireless, and other network information (such as internet service provider name, carrier name and signal strength), and application version numbers.\n" +
                        "●      Diagnostic information. We may collect information about the nature of the requests that you make to our servers (such as what is being requested, information about the device and app used to make the request, timestamps, and referring URLs). However, we do not log any information that associates your identity with your VPN browsing activity. We do not maintain any records that show what you were browsing or accessing through a VPN connection.\n" +
                        "●      Location information. We may collect your location information based on a variety of sources, such as your device’s GPS or by calculating an approximate latitude and longitude based on your IP address.\n" +
                        "\n" +
                        "1.3. Information provided to us by third parties\n" +
                        "\n" +
                        "\n" +
                        "●      Referrals.\n" +
                        "If you are invited to use our service, the person who invited you may submit your personal data, such as your email address or other contact information.\n" +
                        "●      Third Party Accounts. Some services may allow you to register an account using a third party account (such as a Google or Microsoft account). If you do so, that third party may send us some information about you that they have. You may be able to control what information they send us via your privacy settings for that third party account.\n" +
                        "●      Threat Information. We may receive information from reputable members of the security industry who provide information to help us to provide, develop, test, and improve our services (for example, lists of malicious URLs, spam blacklists, phone number blacklists, and sample malware). Some of this information may contain personal data on an incidental basis.\n" +
                        "\n" +
                        "You generally do not have a duty to disclose personal data to us unless you have a contractual obligation to us to do so. However, we need to collect and process certain information that is necessary or legally required in order to provide the services to you or otherwise perform our contractual relationships with you.\n" +
                        "\n" +
                        "2. How do we use your information?\n" +
                        "\n" +
                        "We use the information we collect for various purposes described below.\n" +
                        "\n" +
                        "●      To provide, maintain, troubleshoot, and support our services. We use your information for this purpose on the basis that it is required to fulfill our contractual obligations to you. Examples: using information about how much bandwidth you use and how long you use our services in order to provide the services in accordance with a plan; using threat and device information to determine whether certain items pose a potential security threat; using location information to connect you to the nearest and fastest VPN server; and using usage information to troubleshoot a problem you report with our services and to ensure the proper functioning of our services.\n" +
                        "●      To communicate with users and prospective users. We use your information to communicate with you, including by responding to your requests, and sending you information and updates about our services. We may do this in order to fulfill our contract with you, because you consented to the communication, or because we have a legitimate interest in providing you with information about our services.\n" +
                        "●      To improve our services. We want to offer you the best services and user experiences we can, so we have a legitimate interest in continually improving and optimizing our services. To do so, we use your information to understand how users interact with our services. Examples: we analyze certain usage, device, and diagnostic information to understand aggregated usage trends and user engagement with our services (and, for example, invest in technical infrastructure to better serve regions with increasing user demand); we may use device and threat information to conduct spam, threat, and other scientific research to improve our threat detection capabilities; we review customer feedback to understand what we could be doing better.\n" +
                        "●      To develop new services. We have a legitimate interest in using your information to plan for and develop new services. For example, we may use customer feedback to understand what new services users may want.\n" +
                        "●      To market and advertise our services. We may use your information to provide, measure, personalize, and enhance our advertising and marketing based on our legitimate interest in offering you services that may be of interest. Examples: we may use information such as who or what referred you to our services to understand how effective our advertising is; we may use information to administer promotional activities such as sweepstakes and referral programs.\n" +
                        "Our VPN products do not use your VPN browsing activity for these purposes and we do not maintain any records that show what you were browsing or accessing through a VPN connection.\n" +
                        "●      To prevent harm or liability. We may use information for security purposes (such as to investigate security issues or to monitor and prevent fraud) and to prevent abuse. We may do this to comply with our legal obligations, to protect an individual’s vital interests, or because we have a legitimate interest in preventing harm or liability to us and our users. For example, we may use account, usage, and device information to determine if an entity is engaging in abusive or unauthorized activity in connection with our services.\n" +
                        "●      For legal compliance. We internally use your information as required by applicable law, legal process, or regulation. To learn about our practices regarding sharing your information with third parties for legal compliance purposes, see Section 3.1 below. We also use your information to enforce our legal rights and resolve disputes.\n" +
                        "\n" +
                        "3. Who do we share your information with and why?\n" +
                        "\n" +
                        "3.1. In General\n" +
                        "\n" +
                        "We may disclose your information in the following circumstances:\n" +
                        "\n" +
                        "●      In accordance with your instructions or consent. For example, some services may allow you to register an account using a third party account (such as a Google or Microsoft account). If you choose to do so, we will share information with the third party account provider.\n" +
                        "●      Affiliates and third party service providers. To help us provide some aspects of our services, we work with our affiliates and trusted third parties. To protect your data, we enter into appropriate confidentiality and data processing terms with these third parties, review their security practices, and limit information sharing to the scope of what they are helping us with. Examples of activities that third parties help us with include:\n" +
                        "○      providing analytics about our services\n" +
                        "○      customer support\n" +
                        "○      maintaining the infrastructure required to provide our services\n" +
                        "○      delivering our marketing and advertising content\n" +
                        "○      serving advertising content\n" +
                        "●      To a new owner. If ownership or control of all or part of our services, assets, or business changes, we may transfer your information to the new owner.\n" +
                        "●      Aggregated or de-identified data. We may use and share aggregated data and data that is de-identified such that it no longer reveals the identity of an individual user for regulatory compliance, research and analysis, our own marketing and advertising activities and other legitimate business purposes.\n" +
                        "●      To comply with legal process and the law. We are fiercely protective of the privacy of our users. For our VPN products, we protect your privacy by ensuring that we do not log or record online activities that you conduct over a VPN connection in any way that can be tied back to you, meaning that we do not have any data to share with law enforcement and government agencies who make requests for information about what you were doing through a VPN connection. Subject to the foregoing, we may share your information if we are required to do so by applicable law; to comply with our legal obligations; to comply with legal process; and to respond to valid law enforcement requests relating to a criminal investigation, or alleged or suspected illegal activity that may expose us, you, or any of our other users to legal liability. If we share your information for these purposes, we limit the information shared to what is legally necessary, and challenge information requests that we believe are unlawful, overbroad, or otherwise invalid.\n" +
                        "●      To enforce our rights and prevent fraud and abuse. We may share limited amounts of your information to enforce and administer our agreements with customers and users, and to respond to claims asserted against us. We may also share your information in order to protect against fraud and abuse against us, our affiliates, users and others.\n" +
                        "3.2.\n" +
                        "Displaying Advertisements\n" +
                        "\n" +
                        "We may serve ads to users in certain regions. The ads we display in our services are supplied either by advertisers we have relationships with or by third party advertising networks such as Google. To display third party ads in our apps, we integrate into them a software development kit (SDK), which consists of software code provided by the ad network.\n" +
                        "\n" +
                        "We provide limited personal data about you to such third party advertising networks to enable them to provide their services. For example, some of these advertising networks may collect information through their SDKs, such as your mobile advertising identifier, IP address, and device information, for the purpose of serving you with “personalized” ads (ads that they think are more relevant to you) and measuring your response to those ads. If you are using a VPN connection, your IP address is hidden from ad networks and replaced with the IP address of our VPN servers.\n" +
                        "\n" +
                        "Each advertising network collects this information according to their privacy policies. Where an AdChoices logo appears on an ad, you can click it to learn more about the ad network that provided the ad, its privacy policy, and your choices regarding opting out from any personalized advertising. If you opt out from personalized advertising, you may still see non-personalized ads.\n" +
                        "\n" +
                        "While we request you not to use ad blockers to prevent the display of third party ads because that is how we support our free services, our services are able to continue functioning if you do use ad blockers.\n" +
                        "\n" +
                        "4. Tracking Technologies & Cookies\n" +
                        "\n" +
                        "4.1. About Tracking Technologies\n" +
                        "\n" +
                        "We use various technologies in our services to help us collect information. For convenience, we refer to these as “tracking technologies,” although they are not always used to track individuals and the information collected is in a non-identifiable form that does not reference any personal data. Tracking technologies include:\n" +
                        "\n" +
                        "Cookies\n" +
                        "Cookies are small portions of text that are stored on the device you use to access our services. Cookies enable us (or third parties that we allow to set cookies on your device) to recognize repeat users. Cookies may expire after a period of time, depending on what they are used for.  Pixel Tags / Page Tags / Web Beacons / Tracking Links\n" +
                        "These are small, hidden images and blocks of code placed in web pages, ads, and our emails that allow us to determine if you perform a specific action. When you access a page, ad, or email, or click a link, these items let us know that you have accessed that page, opened an email, or clicked a link.\n" +
                        "\n" +
                        "SDKs\n" +
                        "SDKs or software development kits are software code provided by our business partners that let our software interact with the services those partners provide. For example, in certain of our mobile apps, we may use an SDK to enable our app to serve ads from an advertising network. Sometimes these interactions will involve that business partner collecting some information from the device on which the software is run.\n" +
                        "\n" +
                        "4.2. Why we use Cookies\n" +
                        "\n" +
                        "We use cookies:\n" +
                        "\n" +
                        "●      To provide our services. Some cookies are essential for the proper operation of our services. For example, cookies allow us to authenticate who you are and whether you’re authorized to access a resource.\n" +
                        "●      To store your preferences. Cookies can store your preferences, such as language preferences or whether to pre-fill your username on sign in forms. We may also use them to optimize the content that we show to you.\n" +
                        "●      For analytics. Cookies are used to inform us how users interact with our services so we can, as a legitimate interest, improve how they work (such as what screens or webpages you access, and whether our advertising is effective).\n" +
                        "●      For security. Cookies can enable us and our payment processors to detect certain kinds of fraud.\n" +
                        "●      For advertising-related purposes. We advertise our services online with the help of third parties who show ads and marketing about us on sites around the internet.\n" +
                        "We may allow our business partners to place certain tracking technologies in our services. These partners use these technologies for the following purposes:\n" +
                        "\n" +
                        "●  \tTo provide our services. Some business partners who help us to provide our services may use these technologies to support those efforts.\n" +
                        "●  \tFor Analytics. To help us understand how you use our services.\n" +
                        "●  \tFor Marketing. To help us market and advertise our services to you, including on third party websites. Cookies are used in connection with this to measure the performance of our advertising, attribute actions you take with our ads with actions you take on our services, deliver ad retargeting (serving ads based on your past interactions with our services), and target ads at similar audiences.\n" +
                        "●  \tTo Serve Ads. Ad networks may use these technologies to display ads which they think will be more relevant to you. For more information, please see the “Displaying Advertisements” section above.\n" +
                        "\n" +
                        "4.4. Your Choices\n" +
                        "\n" +
                        "●  \tOur Cookies: Most web browsers and some mobile devices give you the ability to manage your cookie preferences, including deleting cookies and blocking cookies from being set on those browsers or devices. Visit the “help” section of your mobile device to understand what controls it gives you over cookies. Note that deleting or blocking certain cookies could adversely impact the proper operation of our services.\n" +
                        "●  \tThird Party Advertising Cookies: For information on how to opt out of personalized or interest-based advertising, you can visit the following pages:\n" +
                        "○  \tNetwork Advertising Initiative opt out page\n" +
                        "○         Facebook\n" +
                        "○         Farebase\n" +
                        "○         Appsflyer\n" +
                        "○  \tDigital Advertising Alliance opt out page\n" +
                        "○  \tYour Online Choices (for Australian residents)\n" +
                        "○  \tYour Online Choices (for EU residents)\n" +
                        "To opt out from Google ad personalization, visit the Google Ads Settings page. These opt out mechanisms are not provided by us and we are not responsible for the availability or operation of them. Note that after opting out of personalized advertising you may still see non-personalized ads.\n" +
                        "●  \tGoogle Analytics: We use Google Analytics to help us understand how users use our services. Google makes available a Google Analytics Opt Out Browser Add-On if you do not want to participate in Google Analytics.\n" +
                        "\n" +
                        "5. Security\n" +
                        "\n" +
                        "We employ a range of administrative, organizational, technical, and physical safeguards designed to protect your data against unauthorized access, loss, or modification. We continuously work to improve such safeguards.\n" +
                        "\n" +
                        "6. International Data Transfers\n" +
                        "\n" +
                        "We may transfer your personal data to countries other than the one in which you reside. We do this to facilitate our operations, and transferees include our group companies, service providers, and partners. Laws in other countries may be different to those that apply where you reside. For example, personal data collected within Switzerland, United Kingdom or the European Economic Area (EEA) may be transferred and processed outside Switzerland, United Kingdom or the EEA for purposes described in this policy. However, we put in place appropriate safeguards that help to ensure that such data receives an adequate level of protection. You may contact us if you would like more information about such safeguards.\n" +
                        "\n" +
                        "7. Data Retention\n" +
                        "\n" +
                        "We generally retain your personal data for as long as is needed to provide the services to you, or for as long as you have an account with us. We may also retain personal data if required by law, or for our legitimate interests, such as abuse detection and prevention, and defending ourselves from legal claims. Residual copies of personal data may be stored in backup systems as a security measure to protect against data loss. Subject to the foregoing, where your personal data is no longer required, we will ensure it is either securely deleted or stored in a way that means it will no longer be usable by us.\n" +
                        "\n" +
                        "8. Your Rights\n" +
                        "\n" +
                        "Depending on your country of residence, you may have certain legal rights in relation to your personal data that we maintain.\n" +
                        "\n" +
                        "Subject to exceptions and limitations provided by applicable law, these may include the right to:\n" +
                        "\n" +
                        "●  \taccess and receive a copy of your personal data;\n" +
                        "●  \tcorrect your personal data;\n" +
                        "●  \trestrict the processing of your personal data;\n" +
                        "●  \tobject at any time to the processing of your personal data;\n" +
                        "●  \thave your personal data erased;\n" +
                        "●  \tdata portability;\n" +
                        "●  \twithdraw any consent you previously gave to the processing of your data (such as opting out to marketing communications);\n" +
                        "●  \tlodge a complaint with a data protection authority;\n" +
                        "●  \trequest that we provide you with the categories of personal data we collect, disclose or sell about you; the categories of sources of such information; the business or commercial purpose for collecting or selling your personal data; and the categories of third parties with whom we share personal data. This information may also be provided in this Privacy Policy.\n" +
                        "\n" +
                        "Please note your rights and choices vary depending upon your location, and some information may be exempt from certain requests under applicable law.\n" +
                        "\n" +
                        "You may be able to exercise some of these rights by using the settings and tools provided in our services. For example, you may be able to update your user account details via the relevant account settings screen of our apps. You may also be able to opt out from receiving marketing communications from us by clicking an “opt out” or “unsubscribe” link in such communications.\n" +
                        "\n" +
                        "Otherwise, if you wish to exercise any of these rights, you may contact us using the details in the “Contact Us” section below. As permitted by law, we may ask you to verify your identity before taking further action on your request.\n" +
                        "\n" +
                        "9. Your California Privacy Rights\n" +
                        "\n" +
                        "This Section applies solely to California residents.\n" +
                        "\n" +
                        "9.1. Do Not Track Signals\n" +
                        "\n" +
                        "We currently do not respond to “Do Not Track” signals sent by browsers or mobile apps due to a lack of standardization regarding how that signal should be interpreted. Learn more about Do Not Track.\n" +
                        "\n" +
                        "9.2. Third Party Disclosure Requests\n" +
                        "\n" +
                        "California law permits users who are California residents to request and obtain from us once a year, free of charge, a list of the third parties to whom we have disclosed their “personal information” (if any) as defined under California Civil Code 1798.83 for their direct marketing purposes in the prior calendar year, as well as the type of personal information disclosed to those parties. See the “Contact Us” section below for where to send such requests. Note that we do not share personal information with third parties for their own direct marketing purposes without your prior consent.\n" +
                        "\n" +
                        "9.3 Opt-Out From Sale\n" +
                        "You may have the right to opt out of the “sale” of your personal information as defined by the California Consumer Privacy Act (CCPA). The CCPA broadly defines “sale” such that it may include allowing third parties to receive certain information, e.g. cookies, to deliver personalized advertising on our services.\n" +
                        "We do not “sell” (as defined by the CCPA) your personal information except in the context of certain versions of our products that are supported by personalized advertising. Advertising, including personalized advertising, enables us to provide certain of our products for free, to provide offers relevant to you, and, because we believe it’s important that everyone has the opportunity, regardless of their situation, to have secure and private access to the internet. Personalized advertising enables ads to be shown that are more relevant to you.\n" +
                        "Depending on the services you use and how you use them, we may “sell” (as defined by California law) the following categories of personal information for such advertising purposes:\n" +
                        "●  \tIdentifiers (such as advertising identifiers and cookies)\n" +
                        "●  \tInternet or other network or device activity (such as which of our apps you’re using)\n" +
                        "●  \tApproximate geolocation information\n" +
                        "Do Not Sell My Personal Information\n" +
                        "California consumers may opt out of the “sale” of their personal information, as defined by the California Consumer Privacy Act (CCPA). The CCPA broadly defines “sale” such that it extends beyond what you may commonly think of as a sale. For example, a “sale” in this context may include allowing third parties to receive certain information, e.g. cookies, to deliver personalized advertising in our products.\n" +
                        "We do not “sell” your personal information except in the context of certain versions of our products that are supported by personalized advertising. Personalized advertising enables ads to be shown that are more relevant to you.\n" +
                        "Where personalized advertising is enabled, this may involve the sharing and “sale” of the following categories of information with advertisers or third party advertising networks:\n" +
                        "●      Identifiers (such as advertising identifiers and cookies)\n" +
                        "●      Internet or other network or device activity (such as which of our apps you’re using)\n" +
                        "●      Approximate geolocation information\n" +
                        "How to Opt Out from the Sale of Your Personal Information\n" +
                        "To opt out from the “sale” of your personal information, the following options are available to you:\n" +
                        "●      For information on how to opt out of personalized or interest-based advertising, you can visit the following pages:\n" +
                        "○      Network Advertising Initiative opt out page\n" +
                        "○      Digital Advertising Alliance opt out page\n" +
                        "○      Your Online Choices (for Australian residents)\n" +
                        "○      Your Online Choices (for EU residents)\n" +
                        "●      You may opt out of Google ad personalization via the Google Ads Settings page. Note that this opt out mechanism is operated by Google. After opting out of personalized advertising, you may still see non-personalized ads, but the serving of these ads does not involve a “sale” of your personal information.\n" +
                        "●      You may stop using any product with personalized advertising.\n" +
                        "If you use different devices or browsers, you may need to replicate your choices across those devices and browsers.\n" +
                        "Please note that we do not require users to create accounts in order to use the free versions of our VPN products. Because of this, we cannot identify such users based on an email address, username or other identifying detail that would normally be collected as part of an account creation process.\n" +
                        "For more information about our privacy practices, see our Privacy Policy (which includes a section for additional information and rights available to California consumers).\n" +
                        "\n" +
                        "\n" +
                        "Please note that we do not knowingly sell the personal information of minors under 16 years of age without legally-required affirmative authorization.\n" +
                        "9.4 Additional Rights\n" +
                        "California law may permit you to request that we:\n" +
                        "●  \tprovide you the categories of personal information we have collected or disclosed about you in the last twelve months, the categories of sources of such information, the business or commercial purpose for collecting or selling your personal information, and the categories of third parties with whom we shared personal information. This information is provided in this Notice;\n" +
                        "●  \tprovide access to, or a copy, of certain information we hold about you;\n" +
                        "●  \tdelete certain information we have about you.\n" +
                        "You may also have the right to receive information about the financial incentives that we offer to you (if any), and the right to not be discriminated against (as provided for in the CCPA) for exercising certain of your rights.\n" +
                        "Certain information may be exempt from such requests under applicable law. For example, we need certain types of information so that we can provide the services to you and for compliance with applicable law.\n" +
                        "When you exercise certain rights, we may take reasonable steps to authenticate your identity before fulfilling your request (such as verifying your email address or payment instrument). If you ask us to delete certain information, you may no longer be able to access or use our services.\n" +
                        "You are also permitted to designate an authorized agent to submit certain requests on your behalf. In order for an authorized agent to be verified, you must provide the authorized agent with a signed, written permission to make such requests, or a power of attorney. We may also follow up with you to verify your identity before processing the authorized agent’s request.\n" +
                        "If you would like further information regarding your legal rights under California law or would like to exercise any of them, please contact us at the address listed under the Contact Us section below.\n" +
                        "9.5. Summary of How we Handle your Personal Information\n" +
                        "The California Consumer Privacy Act (CCPA) requires that we make certain disclosures to California residents, including the categories of personal information we collect, the purposes for which we use that information, the categories of sources of personal information, and the categories of third parties with whom we share personal information. This section lays out this information in the manner specified by the CCPA, but it does not differ in substance from the information in the rest of this policy.\n" +
                        "Sources of Personal Information\n" +
                        "All the categories of personal information we collect come from the following categories of sources:\n" +
                        "●  \tYou (either via voluntary submission or automatic collection, such as when you use our services)\n" +
                        "●  \tThird parties (such as service providers, other users or marketing partners who may refer you to our services)\n" +
                        "Categories of Personal Information Collected and with Whom we Share It\n" +
                        "●  \tIdentifiers (such as name, account username, email address)\n" +
                        "●  \tCommercial information (such as transaction data)\n" +
                        "●  \tFinancial and transactional data (such as payment instrument details)\n" +
                        "●  \tInternet or other network or device activity (such as app usage and interactions with our services)\n" +
                        "●  \tGeolocation information (e.g., your city and state based on IP address)\n" +
                        "●  \tDemographics and statistical information (such as age and gender)\n" +
                        "●  \tCustomer service information (e.g. support requests)\n" +
                        "●  \tSurvey responses and other research information\n" +
                        "●  \tOther information that identifies or can be reasonably associated with you\n" +
                        "Categories of Third Parties with Whom we Share Your Personal Information\n" +
                        "The categories of personal information collected, as described above, may be shared with the following categories of third parties:\n" +
                        "●  \tOur affiliates\n" +
                        "●  \tThird party service providers that perform services on our behalf (e.g. payment processors, analytics providers)\n" +
                        "●  \tThird party ad networks (e.g. Google)\n" +
                        "●  \tThird parties for legal purposes (e.g. in response to legal process)\n" +
                        "●  \tOthers with your consent or at your direction\n" +
                        "Categories of Business & Commercial Purposes for Which We Use Your Personal Information\n" +
                        "The categories of personal information collected, as described above, are used for the following categories of purposes:\n" +
                        "●  \tTo provide, maintain, troubleshoot, and support our services.\n" +
                        "●  \tFor billing and payment purposes.\n" +
                        "●  \tTo communicate with users and prospective users.\n" +
                        "●  \tTo improve our services.\n" +
                        "●  \tTo develop new services.\n" +
                        "●  \tTo market and advertise our services.\n" +
                        "●  \tTo prevent harm or liability.\n" +
                        "●  \tFor legal compliance.\n" +
                        "More information about these categories, including examples of use cases, is available in Section 2 above.\n" +
                        "\n" +
                        "10. Age Restrictions\n" +
                        "\n" +
                        "Our services are not intended for and may not be used by minors. In this context, minors are individuals under the age of 16 (or such lower age as may be applicable in a jurisdiction). We do not knowingly collect personal data from minors or allow them to use our services. If we discover that we have collected personal data from a minor, we may delete such data without notice.\n" +
                        "11. Privacy Policy Updates\n" +
                        "We may update this Privacy Policy from time to time in accordance with this section for reasons such as changes in laws, industry standards, and business practices. We will post updates to this page and update the “Last updated” date above. If we make updates that materially alter your privacy rights, we will also make reasonable efforts to provide you with advance notice, such as via email or through the services. If you disagree with such an update to this policy, you may cancel your services account. If you do not cancel your account before the date the update becomes effective, your continued use of our services will be subject to the updated Privacy Policy.\n" +
                        "\n" +
                        "12. Contact Us\n" +
                        "\n" +
                        "We expect this Privacy Policy to evolve over time and welcome feedback from our users about our privacy practices. If you have any questions or complaints about our privacy practices, you can contact us using the following details:\n" +
                        "\n" +
                        "Email: support@mail.example";
                // Inflated with a null root, like the about view; every tap creates a new view and
                // a new dialog.
                View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.policy_dialog, null);
                AlertDialog.Builder builder =
                        new AlertDialog.Builder(getActivity());
                builder.setView(dialogView);
                // Looked up by the same id as in the about layout; because the lookup is limited
                // to this inflated view, the two layouts do not interfere.
                Button button = dialogView.findViewById(R.id.cancel_button);
                AlertDialog dialog = builder.create();
                // The policy layout must contain a TextView with this id; if it did not, the
                // lookup would give null and setText on the next statement would throw.
                final TextView disclaimer = dialogView.findViewById(R.id.policytext);
                // Filled before show(), so the dialog opens with the whole text already in place.
                disclaimer.setText(policy);
                // Same transparent window background as the about dialog.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
                // Each tap binds a new listener to its own dialog, so the cancel button closes
                // only the dialog it belongs to.
                button.setOnClickListener(new PolicyDialogDismissListener(dialog));
            }
        });

        // The framework attaches this view to the container, because inflation above did not.
        return view;
    }
}
