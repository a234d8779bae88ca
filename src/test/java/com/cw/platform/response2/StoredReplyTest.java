/*
 * Round-trips ResponseLogin and ResponseConfig through their toString text and their String
 * constructors. Each test sets a mix of string, number, boolean and enum fields, parses the text
 * back and checks every value. One field left unset in each test must come back null.
 */
package com.cw.platform.response2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stored login and config are kept as their toString text and read back from it. */
@RunWith(RobolectricTestRunner.class)
public class StoredReplyTest {

    @Test
    public void loginReadsBackWhatItWrites() {
        ResponseLogin login = new ResponseLogin();
        login.setUserId(42L);
        login.setUsername("alice1");
        login.setToken("tk");
        login.setBandMailFlag(true);
        login.setBindPhoneFlag(true);
        login.setPayPwdFlag(true);
        login.setMsgNum(3);
        login.setVBalance("5");
        login.setLoginType(ResponseLogin.LoginType.chuangwan);

        // The String constructor must read exactly the format that toString writes; a field that
        // toString leaves out would come back unset.
        ResponseLogin back = new ResponseLogin(login.toString());
        assertEquals(42L, back.getUserId());
        assertEquals("alice1", back.getUsername());
        assertEquals("tk", back.getToken());
        assertTrue(back.isBandMailFlag() && back.isBindPhoneFlag() && back.isPayPwdFlag());
        assertEquals(3, back.getMsgNum());
        assertEquals("5", back.getVBalance());
        // The enum value LoginType.chuangwan must come back as the same constant.
        assertEquals(ResponseLogin.LoginType.chuangwan, back.getLoginType());
        // getPhone was never set, so an unset string must parse back as null, not as empty text or
        // the word null.
        assertNull(back.getPhone());
    }

    @Test
    public void configReadsBackWhatItWrites() {
        ResponseConfig config = new ResponseConfig();
        config.setContent("key");
        config.setServicePhone("400123");
        config.setShareImage("http://sdk.example/s.png");
        config.setLeastCustomBill(2f);
        config.setForumUrl("http://sdk.example/bbs");
        config.setDownloadUrl("http://sdk.example/dl");
        config.setSpMaxBill(30);
        config.setExitAdClickEvent(2);

        ResponseConfig back = new ResponseConfig(config.toString());
        assertEquals("key", back.getContent());
        assertEquals("400123", back.getServicePhone());
        assertEquals("http://sdk.example/s.png", back.getShareImage());
        // A delta of 0 requires the float to come back as exactly 2f after being written and
        // parsed.
        assertEquals(2f, back.getLeastCustomBill(), 0f);
        assertEquals("http://sdk.example/bbs", back.getForumUrl());
        assertEquals("http://sdk.example/dl", back.getDownloadUrl());
        assertEquals(30, back.getSpMaxBill());
        assertEquals(2, back.getExitAdClickEvent());
        // getNoticeUrl was never set and must come back null.
        assertNull(back.getNoticeUrl());
    }
}
