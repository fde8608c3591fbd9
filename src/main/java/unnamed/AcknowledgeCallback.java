package unnamed;

/**
 * Hears how an acknowledgement ended, on the main thread. The default ignores it.
 */
public interface AcknowledgeCallback
{
    default void onAcknowledgePurchaseResponse(BillingResponse billingResult)
    {
    }
}
