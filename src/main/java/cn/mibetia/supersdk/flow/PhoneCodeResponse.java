/*
 * Plain data holder that extends the base response with one phone code field, which PhoneCodeRelay
 * reads after its cast.
 */
package cn.mibetia.supersdk.flow;

import com.cw.platform.response2.BaseResponse2;

/**
 * The SuperSDK server's answer to a phone code request.
 */
public class PhoneCodeResponse extends BaseResponse2 {

    private String phoneCode;

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }
}
