/*
 * A ValueProvider typed to hand out an ApplicationInfo.
 */
package unnamed;

import android.content.pm.ApplicationInfo;

public interface ApplicationInfoProvider extends ValueProvider<ApplicationInfo> {
}
