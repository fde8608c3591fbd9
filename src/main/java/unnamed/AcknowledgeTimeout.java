package unnamed;

/**
 * Run when an acknowledgement has not ended in time: the callback hears BillingResults.timeout.
 */
public final class AcknowledgeTimeout implements Runnable
{
    private final AcknowledgeCallback listener;

    public AcknowledgeTimeout(AcknowledgeCallback listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        listener.onAcknowledgePurchaseResponse(BillingResults.timeout);
    }
}
