package com.beldelin.platform.android.carrier;

import cn.egame.terminal.paysdk.EgamePayListener;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.Map;

final class BeldelinSmsProxy4telecom$6
  implements EgamePayListener
{

  BeldelinSmsProxy4telecom$6(Beldelin.PurchaseListener purchaseListener)
  {
    this.purchaseListener = purchaseListener;
  }
  
  private final Beldelin.PurchaseListener purchaseListener;

  public void paySuccess(Map<String, String> params)
  {
    BeldelinUtil.logd("KunlunSmsProxy4telecom", "egame paySuccess");
    purchaseListener.onComplete(0, "Pay Successful");
  }

  public void payFailed(Map<String, String> params, int arg1) {
    BeldelinUtil.logd("KunlunSmsProxy4telecom", "egame payFailed");
    purchaseListener.onComplete(1, "Pay Failed");
  }

  public void payCancel(Map<String, String> params)
  {
    BeldelinUtil.logd("KunlunSmsProxy4telecom", "egame payCancel");
    purchaseListener.onComplete(2, "Pay Canceled");
  }
}
