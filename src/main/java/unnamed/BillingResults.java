package unnamed;

/**
 * The results that the client gives without asking the store.
 */
public final class BillingResults
{
    public static final BillingResponse notReady = new BillingResponse(-1);
    public static final BillingResponse unsupported = new BillingResponse(-2);
    public static final BillingResponse timeout = new BillingResponse(-3);
    public static final BillingResponse invalidToken = new BillingResponse(5);
}
