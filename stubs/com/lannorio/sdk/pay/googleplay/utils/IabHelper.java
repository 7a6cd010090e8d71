// Stand-in for the Google Play billing helper (not a rebuild): a store that sets up and answers a
// price query with the SkuDetails of the asked products it lists. It lists none until a test's own
// call to addProduct adds one.
package com.lannorio.sdk.pay.googleplay.utils;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class IabHelper {
	private static final String TAG = "IabHelper";
	public static final int BILLING_RESPONSE_RESULT_OK = 0;

	private static final Map<String, SkuDetails> products = new LinkedHashMap<String, SkuDetails>();

	public interface OnIabSetupFinishedListener {
		void a(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void a(IabResult result, Inventory inventory);
	}

	public IabHelper(Context context, String base64PublicKey) {
		Log.d(TAG, "IabHelper " + base64PublicKey);
	}

	/** Lists a product, given as the JSON that SkuDetails reads, in the store. */
	public static void addProduct(String json) throws JSONException {
		SkuDetails details = new SkuDetails(json);
		products.put(details.getSku(), details);
	}

	public void enableDebugLogging(boolean enable) {
	}

	/** Starts setup. */
	public void a(OnIabSetupFinishedListener listener) {
		// Setup always reports success at once; the Google Play helper can report failure when
		// billing is unavailable.
		listener.a(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	/** Queries the details of the given skus. */
	public void a(List<String> skus, QueryInventoryFinishedListener listener) {
		Inventory inventory = new Inventory();
		for (String sku : skus) {
			if (products.containsKey(sku)) {
				inventory.put(products.get(sku));
			}
		}
		listener.a(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
				inventory);
	}

	/** Disposes the helper. */
	public void dk() {
		Log.d(TAG, "dispose");
	}
}
