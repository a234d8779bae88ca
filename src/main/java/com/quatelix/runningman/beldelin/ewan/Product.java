/*
 * Keeps a process-wide static map from product id to a Product holding name, price and rate.
 * registerProduct fills the map and the lookups read it by id.
 */
package com.quatelix.runningman.beldelin.ewan;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 商品类，这里主要记录已注册的商品
 * 
 */
public class Product
{
	private String mProductId;
	private String mProductName;
	private float mProductPrice;
	private float mProductRate;

	/**
	 * Static, so every caller in the process shares one table; nothing here removes entries.
	 */
	private static Map<String, Product> AllProducts = new HashMap<String, Product>();

	private Product(String _productId, String _productName, float _productPrice, float _productRate)
	{
		mProductId = _productId;
		mProductName = _productName;
		mProductPrice = _productPrice;
		mProductRate = _productRate;
	}

	public String getProductId()
	{
		return mProductId;
	}

	public String getProductName()
	{
		return mProductName;
	}

	public float getProductPrice()
	{
		return mProductPrice;
	}

	public float getProductRate()
	{
		return mProductRate;
	}

	public static void registerProduct(String _productId, String _productName, float _productPrice, float _productRate)
	{
		Product p = new Product(_productId, _productName, _productPrice, _productRate);
		// A repeated id replaces the earlier Product, and a null id is accepted as a HashMap key.
		AllProducts.put(_productId, p);
	}

	public static Product getProductById(String _productId)
	{
		// Returns null for an unregistered id; call hasProduct first to tell that case apart.
		return AllProducts.get(_productId);
	}

	public static boolean hasProduct(String _productId)
	{
		return AllProducts.containsKey(_productId);
	}
}
