// Stand-in for the Android support library's MultiDexApplication (an AAR on Google's repository,
// not served here): a plain Application, since the classes here load from one class path.
package android.support.multidex;

import android.app.Application;

/**
 * Unlike the support library, attachBaseContext installs no MultiDex.
 */
public class MultiDexApplication extends Application {
}
