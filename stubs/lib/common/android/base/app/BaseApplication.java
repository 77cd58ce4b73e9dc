// Stand-in for lib.common.android.base.app.BaseApplication (a private base library, not served):
// App's base class; the plain Android Application.
package lib.common.android.base.app;

import android.app.Application;

public class BaseApplication extends Application {
}
