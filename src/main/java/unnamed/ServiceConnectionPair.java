/*
 * Holds a ServiceConnector and a ComponentName together in final fields set by the constructor.
 */
package unnamed;

import android.content.ComponentName;

public class ServiceConnectionPair
{
    public ServiceConnectionPair(ServiceConnector connection, ComponentName componentName)
    {
        this.connection = connection;
        this.componentName = componentName;
    }

    public final ServiceConnector connection;
    public final ComponentName componentName;

}
