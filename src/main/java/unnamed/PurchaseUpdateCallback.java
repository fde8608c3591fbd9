package unnamed;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Hears the purchases that a billing flow ends with; the list is null when the flow ended without one.
 */
public interface PurchaseUpdateCallback
{
    void onPurchasesUpdated(BillingResponse billingResult, List<Purchase> list);
}
