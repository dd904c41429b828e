package app.review;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import java.util.List;

import app.identity.Logger;

/**
 * The app's side of the Play Store's in-app review service, for one package.
 */
public final class ReviewClient {
    public static final Logger LOGGER = new Logger("ReviewClient");
    public final String packageName;
    /** The link to the review service; null when no installed Play Store answers its intent. */
    public final ReviewConnection connection;

    public ReviewClient(Context context) {
        packageName = context.getPackageName();
        Intent intent = new Intent(ReviewService.ACTION).setPackage(ReviewService.PACKAGE);
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services.isEmpty()) {
            connection = null;
        } else {
            ServiceInfo service = services.get(0).serviceInfo;
            connection = new ReviewConnection(context, intent.setComponent(new ComponentName(service.packageName, service.name)));
        }
    }
}
