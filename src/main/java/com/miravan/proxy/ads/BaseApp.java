package com.miravan.proxy.ads;

import android.app.Application;

/**
 * The app's Application class, named in the manifest.
 */
public class BaseApp extends Application {
}
