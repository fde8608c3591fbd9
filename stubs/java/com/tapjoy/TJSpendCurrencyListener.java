// Stand-in for Tapjoy's TJSpendCurrencyListener.
package com.tapjoy;

public interface TJSpendCurrencyListener
{
     void onSpendCurrencyResponse(String currencyName, int balance);

     void onSpendCurrencyResponseFailure(String error);
}
