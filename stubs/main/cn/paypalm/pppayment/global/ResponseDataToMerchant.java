// Stand-in for the PayPalm quick-pay SDK's result callback interface.
package cn.paypalm.pppayment.global;

public interface ResponseDataToMerchant {
    void responseData(int resultCode, String resultMsg);
}
