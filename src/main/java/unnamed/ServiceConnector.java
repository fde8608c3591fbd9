package unnamed;

/** Connects to a service; a {@link ServiceConnectionPair} pairs it with the service's name. */
public class ServiceConnector {
}
