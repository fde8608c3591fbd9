package unnamed;

public final class BillingHelper
{
    /**
     * The billing API version is accepted but not stored; SettingsManager keeps the instance as a sign that billing
     * is set up.
     */
    public BillingHelper(int version)
    {
    }
}
