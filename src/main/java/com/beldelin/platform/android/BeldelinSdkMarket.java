/*
 * Most methods pass their arguments straight to AppotaSdk or ZmeSdk. The two pay methods share one
 * shape. They record callbackInfo with Beldelin.setPartenersOrderId, then request an order under a
 * channel name. In the asynchronous callback they either take a field from the order JSON and
 * start the partner payment on the UI thread, or show an error and end the purchase through
 * Beldelin.purchaseClose. Both cast context to Activity, so callers of the pay methods must pass
 * an Activity.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.content.Context;

import com.beldelin.platform.android.gamecenter.appota.AppotaSdk;
import com.beldelin.platform.android.gamecenter.zme.ZmeSdk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Static bridges to the Appota and Zing Me SDKs. The pay methods first create an order through
 * Beldelin.getOrder and then hand it to the partner SDK.
 */
public class BeldelinSdkMarket
{
    public static void appota2Finish() {
        AppotaSdk.finish();
    }

    public static void appota2Init(Context context, String appId, String appKey, boolean debug, Beldelin.RegistListener listener) {
        // The global Beldelin.sdkAppId and sdkAppKey go to Appota ahead of the caller's own appId
        // and appKey.
        AppotaSdk.init(context, Beldelin.sdkAppId, Beldelin.sdkAppKey, appId, appKey, debug, listener);
    }

    public static void appota2Login(Context context) {
        AppotaSdk.login(context);
    }

    public static void appota2Logout() {
        AppotaSdk.logout();
    }

    public static void appota2Pay(final Context context, String callbackInfo) {
        // The product id is captured before the asynchronous request, so the pay string uses the
        // value current when appota2Pay was called.
        final String productId = Beldelin.PRODUCT_ID;
        Beldelin.setPartenersOrderId(callbackInfo);
        Beldelin.getOrder("appota", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int code, String message, BeldelinDataEntity entity)
            {
                if (code == 0) {
                    String data = entity.getData();
                    try {
                        final String orderId = BeldelinUtil.parseJson(data).getString("order_id");
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run()
                            {
                                // Appota receives the order id and product id joined by three
                                // underscores, e.g. order 9001 and product 2040 give
                                // "9001___2040".
                                AppotaSdk.pay(new StringBuilder(String.valueOf(orderId)).append("___").append(productId).toString());
                            }
                        });
                    } catch (JSONException e1) {
                        // A reply whose data lacks order_id, or is not parsable JSON, shows a
                        // fixed message and closes the purchase with that same message.
                        BeldelinToastUtil.showMessage(context, "生成订单失败，请稍后再试");
                        Beldelin.purchaseClose("生成订单失败，请稍后再试");
                    }
                    return;
                }
                // Non-zero codes show the server's message and close the purchase with the same
                // text.
                BeldelinToastUtil.showMessage(context, message);
                Beldelin.purchaseClose(message);
            }
        });
    }

    public static void appota2ShowUserInfo() {
        AppotaSdk.showUserInfo();
    }

    public static void zingMeInit(String id, String secretKey, String paySecretKey, boolean isDebugMode, boolean isAutoSaveContract, boolean enableShortCutLogin, int orientationType) {
        ZmeSdk.init(id, secretKey, paySecretKey, isDebugMode, isAutoSaveContract, enableShortCutLogin, orientationType);
    }

    public static void zingMeLogin(Context context, boolean enableShortCutLogin, Beldelin.RegistListener listener) {
        ZmeSdk.login(context, enableShortCutLogin, listener);
    }

    public static void zingMeLogout(Context context) {
        ZmeSdk.logout(context);
    }

    public static void zingMePay(final Context context, final String id, String itemId, String itemName, String amount, String price, String total, String callbackInfo) {
        Beldelin.setPartenersOrderId(callbackInfo);
        List<String> list = new ArrayList<String>();
        // Each entry holds a key and a value with the quote-colon-quote between them already in
        // place, e.g. item id A1 gives itemIDs":"A1. Values are inserted as given.
        list.add("zingMeFlag\":\"android_" + Beldelin.PRODUCT_ID);
        list.add("itemIDs\":\"" + itemId);
        list.add("itemNames\":\"" + itemName);
        list.add("itemQuantities\":\"" + amount);
        list.add("itemPrices\":\"" + price);
        list.add("amount\":\"" + total);
        // The assembled text goes into the shared static Beldelin.PAY_ORDER_EXT just before
        // getOrder is called, and it stays set after this method returns.
        Beldelin.PAY_ORDER_EXT = BeldelinUtil.listToJson(list);
        Beldelin.getOrder("zingme", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int code, String message, BeldelinDataEntity entity)
            {
                if (code == 0) {
                    String data = entity.getData();
                    try {
                        // Zing Me needs the server's encodedData field together with the caller's
                        // id. A missing field takes the same failure path as Appota.
                        final String encodedData = BeldelinUtil.parseJson(data).getString("encodedData");
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run()
                            {
                                ZmeSdk.pay(context, id, encodedData);
                            }
                        });
                    } catch (JSONException e1) {
                        BeldelinToastUtil.showMessage(context, "生成订单失败，请稍后再试");
                        Beldelin.purchaseClose("生成订单失败，请稍后再试");
                    }
                    return;
                }
                BeldelinToastUtil.showMessage(context, message);
                Beldelin.purchaseClose(message);
            }
        });
    }
}
