/*
 * Checks that the forum, help and gift-list screens give their WebView the configured URLs, and
 * that those URLs, fetched directly with HttpURLConnection, serve pages for the logged-in user. A
 * custom shadow records postUrl calls, because forum and gift list post a body while help loads a
 * URL with a query string. The tests replay either form through fetch, then drive links through
 * the page's own WebViewClient. The gift test follows two links: one to a code page, and one copy
 * link whose code must match the server's record and end up on the clipboard.
 */
package com.cw.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.WebView;

import com.cw.platform.config.AccountManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;


/**
 * The platform center's web pages (forum, help, gift list) as the center opens them, with a user
 * logged in against the stand-in server. Robolectric's WebView loads nothing, so the tests fetch
 * what the WebView was given from the server themselves and hand links back to the page's client.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlatformPagesTest.PostingWebView.class)
public class PlatformPagesTest {

    /** Robolectric's WebView, also keeping what postUrl was given. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Last URL and body given to postUrl; null until the page posts, and overwritten by each
         * later post.
         */
        String postedUrl;
        String postedBody;

        /**
         * Records the call instead of loading anything; the body is decoded as UTF-8 so fetch can
         * send the same bytes again.
         */
        @Implementation
        protected void postUrl(String url, byte[] body) {
            postedUrl = url;
            postedBody = new String(body, StandardCharsets.UTF_8);
        }
    }

    private static PostingWebView posted(WebView web) {
        return (PostingWebView) Shadow.extract(web);
    }

    private CwScreens session;
    private Context context;
    private String username;

    @Before
    public void setUp() throws Exception {
        session = CwScreens.loggedIn();
        context = session.context;
        username = session.username;
    }

    /**
     * Relies on CwScreens.find to locate the WebView under the activity window's decor view.
     */
    private static WebView webViewOf(Activity activity) {
        return (WebView) CwScreens.find(activity.getWindow().getDecorView(), WebView.class);
    }

    /**
     * Sends a POST with the given body when post is non-null, otherwise a GET, and returns the
     * response decoded as UTF-8.
     */
    private static String fetch(String url, String post) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        if (post != null) {
            // setDoOutput must come before getOutputStream; with output enabled, HttpURLConnection
            // sends the request as a POST.
            conn.setDoOutput(true);
            conn.getOutputStream().write(post.getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the test, with the URL as the message.
        assertEquals(url, 200, conn.getResponseCode());
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Collects every byte until read returns -1 before decoding, so a multibyte UTF-8
        // character is never split.
        for (int b; (b = in.read()) >= 0;) {
            out.write(b);
        }
        return out.toString("UTF-8");
    }

    @Test
    public void forumAndHelpLoadTheirPagesForTheUser() throws Exception {
        ForumActivity forum = Robolectric.buildActivity(ForumActivity.class).setup().get();
        PostingWebView page = posted(webViewOf(forum));
        assertEquals(AccountManager.getConfig(context).getForumUrl(), page.postedUrl);
        // Replaying the posted body must return a page that greets this user by name.
        assertTrue(fetch(page.postedUrl, page.postedBody).contains(username + "，欢迎来到游戏论坛"));

        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // Help uses loadUrl rather than postUrl, so its URL comes from the stock shadow; only the
        // configured help URL followed by a query string is required.
        String helpUrl = shadowOf(webViewOf(help)).getLastLoadedUrl();
        assertTrue(helpUrl, helpUrl.startsWith(AccountManager.getConfig(context).getHelpUrl() + "?"));
        assertTrue(fetch(helpUrl, null).contains("客服电话"));
    }

    @Test
    public void aGiftCodeIsFetchedFromTheListAndCopiedWhenTapped() throws Exception {
        PacketListActivity gifts = Robolectric.buildActivity(PacketListActivity.class).setup().get();
        WebView web = webViewOf(gifts);
        assertEquals(AccountManager.getConfig(context).getPacketListUrl(), posted(web).postedUrl);
        // Captures the first href that contains /gift/code on the gift-list page.
        Matcher take = Pattern.compile("href=\"([^\"]*/gift/code[^\"]*)\"")
                .matcher(fetch(posted(web).postedUrl, posted(web).postedBody));
        assertTrue(take.find());
        // Handing the link to the page's client stands in for a tap; the client must then load it
        // into the same WebView.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, take.group(1));
        assertEquals(take.group(1), shadowOf(web).getLastLoadedUrl());

        // Group 1 is the whole sdk copy link; group 2 is the upper-case hex code after /copy/.
        Matcher copy = Pattern.compile("href=\"(http://sdk/copy/([0-9A-F]+))\"").matcher(fetch(take.group(1), null));
        assertTrue(copy.find());
        assertEquals(copy.group(2), session.server.cw.packetCodes.get(username + "/1"));
        // Passing the copy link to the client must put the code on the clipboard as the first item
        // and show the success toast.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, copy.group(1));
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(copy.group(2), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());
    }
}
