package com.beldelin.platform.android.gamecenter.pps;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;

final class BeldelinProxyStubImpl4pps$2
  implements Beldelin.GetOrderListener
{
  BeldelinProxyStubImpl4pps stub;
  private final Activity activity;
  private final Beldelin.PurchaseDialogListener purchaseDialogListener;
  private final int price;

  BeldelinProxyStubImpl4pps$2(BeldelinProxyStubImpl4pps stub, Activity activity, Beldelin.PurchaseDialogListener purchaseDialogListener, int price)
  {
    this.stub = stub;
    this.activity = activity;
    this.purchaseDialogListener = purchaseDialogListener;
    this.price = price;
  }

  @Override
  public final void onComplete(int code, String message, BeldelinDataEntity entity) {
    // Hides the dialog from purchase before either branch runs.
    BeldelinToastUtil.hideProgressDialog();
    if (code == 0) {
      String data = entity.getData();
      try {
        // A missing "order_id" key or malformed data throws JSONException, which fails the
        // purchase with -1.
        final String orderID = BeldelinUtil.parseJson(data).getString("order_id");
        // Moves to the UI thread, because the PPS payment must be started there.
        this.activity.runOnUiThread(new BeldelinProxyStubImpl4pps$2$1(this, this.activity, this.price, orderID, this.purchaseDialogListener));
      }
      catch (JSONException e)
      {
        BeldelinToastUtil.showMessage(this.activity, "生成订单失败，请稍后再试");
        this.purchaseDialogListener.onComplete(-1, "生成订单失败，请稍后再试");
      }
    }
    else {
      // Errors from getOrder pass their code and message through unchanged.
      BeldelinToastUtil.showMessage(this.activity, message);
      this.purchaseDialogListener.onComplete(code, message);
    }
  }
}
