// Stand-in for Tapjoy's TJActionRequest, a purchase or reward request that content makes.
package com.tapjoy;

public interface TJActionRequest
{
}
