/*
 * Holds the init answer that SuperSdkUtil.init parses from the server JSON and hands to its
 * listener. The status, error and message fields come from BaseResponse2.
 */
package cn.mibetia.supersdk.openinternal;

import com.cw.platform.response2.BaseResponse2;

/**
 * The SuperSDK server's init answer: the channel's app id and key, and the notice and
 * switch-account settings of this app.
 */
public class ResponseInit extends BaseResponse2 {

    /**
     * unionappid and unionappkey are read with getString, so an answer without either fails the
     * init with ERROR_DATA_INVALID. The notice and switch-account fields are optional and default
     * to 0 and an empty string.
     */
    private String unionappid;
    private String unionappkey;
    private int noticeFlag;
    private String noticeContent;
    private int switchAccountFlag;

    public String getUnionappid() {
        return unionappid;
    }

    public void setUnionappid(String unionappid) {
        this.unionappid = unionappid;
    }

    public String getUnionappkey() {
        return unionappkey;
    }

    public void setUnionappkey(String unionappkey) {
        this.unionappkey = unionappkey;
    }

    /** 3 stops the login at NoticeActivity. */
    public int getNoticeFlag() {
        return noticeFlag;
    }

    public void setNoticeFlag(int noticeFlag) {
        this.noticeFlag = noticeFlag;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    /** Not 0: a channel account must be converted before it logs in. */
    public int getSwitchAccountFlag() {
        return switchAccountFlag;
    }

    public void setSwitchAccountFlag(int switchAccountFlag) {
        this.switchAccountFlag = switchAccountFlag;
    }
}
