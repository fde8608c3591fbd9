package unnamed;

/**
 * A billing call's result. 0 is OK; the other codes are the store's (1 cancelled, 7 already owned, and so on) or
 * BillingResults' own.
 */
public final class BillingResponse
{
    public final int responseCode;

    public BillingResponse(int responseCode)
    {
        this.responseCode = responseCode;
    }
}
