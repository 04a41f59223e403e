package com.dordedor.biscuit.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * The inventory: the user's owned, not yet consumed in-app items, by SKU.
 */
public class PreferenceStore {
	private final Map<String, Product> purchases = new HashMap<String, Product>();

	void addPurchase(Product product) {
		// A later purchase with the same SKU replaces the earlier one.
		purchases.put(product.sku, product);
	}

	public boolean hasPurchase(String sku) {
		return purchases.containsKey(sku);
	}

	public Product getPurchase(String sku) {
		return purchases.get(sku);
	}
}
