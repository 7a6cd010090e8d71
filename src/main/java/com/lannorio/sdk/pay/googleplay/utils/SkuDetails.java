/*
 * Parses a store product JSON string into its product id and price, and keeps the raw text for
 * toString.
 */
package com.lannorio.sdk.pay.googleplay.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
	 private String sku;
	 private String price;
	 private String json;
	 public SkuDetails(String jsonSkuDetails) throws JSONException 
	 {
		 json = jsonSkuDetails;
		 // A malformed string throws JSONException, while a missing key yields a non-null default
		 // from optString.
		 JSONObject o = new JSONObject(json);
		 sku = o.optString("productId");
		 o.optString("type");
		 price = o.optString("price");
		 o.optString("title");
		 o.optString("description");
	 }
	 public final String getSku() { return sku; }
	 public final String getPrice() { return price; }

    @Override
    public final String toString() {
        return "SkuDetails:" + json;
    }
}
