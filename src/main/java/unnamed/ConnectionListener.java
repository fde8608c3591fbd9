package unnamed;

/**
 * Hears the result of a billing client's connection to the store.
 */
public interface ConnectionListener
{
    void onResult(BillingResponse billingResult);
}
