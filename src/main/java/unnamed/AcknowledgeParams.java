/*
 * Carries the purchase token that AcknowledgeTask sends to the store.
 */
package unnamed;

public final class AcknowledgeParams
{
    public String purchaseToken;
}
