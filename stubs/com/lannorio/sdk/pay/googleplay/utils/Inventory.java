// Stand-in for the Google Play billing inventory: the details of the queried products.
package com.lannorio.sdk.pay.googleplay.utils;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
	private final Map<String, SkuDetails> skuMap = new HashMap<String, SkuDetails>();

	/** The details of the sku, or null when the store does not list it. */
	public SkuDetails aF(String sku) {
		return skuMap.get(sku);
	}

	void put(SkuDetails details) {
		skuMap.put(details.getSku(), details);
	}
}
