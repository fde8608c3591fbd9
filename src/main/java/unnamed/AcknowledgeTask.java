package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClientImpl;

import java.util.concurrent.Callable;

/**
 * Acknowledges one purchase with the store, on the client's worker. The store's answer reaches the callback on the
 * main thread.
 */
public final class AcknowledgeTask implements Callable<Void>
{
    private final BillingClientImpl client;
    private final AcknowledgeParams params;
    private final AcknowledgeCallback listener;

    public AcknowledgeTask(BillingClientImpl client, AcknowledgeParams params, AcknowledgeCallback listener)
    {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call()
    {
        final BillingResponse result = new BillingResponse(client.acknowledge(params.purchaseToken));
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            public void run()
            {
                listener.onAcknowledgePurchaseResponse(result);
            }
        });
        return null;
    }
}
