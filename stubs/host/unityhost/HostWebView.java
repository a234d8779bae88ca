/*
 * Stand-in for the device's web view in the start (a Robolectric shadow of WebView, registered on UnityHost): it
 * fetches http pages through the JVM's proxy settings (so from the stand-in server) for loadUrl and postUrl, shows
 * loadData/loadDataWithBaseURL text, and calls the WebViewClient (onPageStarted, onPageFinished, onReceivedError)
 * and the WebChromeClient (onProgressChanged 10 and 100, onReceivedTitle) on the main looper, as a device does
 * after the call returns. It keeps no layout and runs no script but one: a link's href
 * "javascript:<name>.<method>('a', 'b', ...)" calls that public @JavascriptInterface method of the object added
 * under that name with addJavascriptInterface, with the arguments as strings (or numbers/booleans where the method
 * takes them), on a "JavaBridge" thread that the tap waits for.
 */
package unityhost;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

@Implements(WebView.class)
public class HostWebView extends ShadowWebView {
    private static final Pattern LINK = Pattern.compile(
            "<a\\b[^>]*?\\bhref\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)')[^>]*>(.*?)</a>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern HIDDEN = Pattern.compile("<(head|script|style)\\b.*?</\\1>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern SCRIPT = Pattern.compile("\\s*(\\w+)\\.(\\w+)\\((.*)\\)\\s*;?\\s*", Pattern.DOTALL);
    private static final Pattern ARG = Pattern.compile("'((?:[^'\\\\]|\\\\.)*)'|\"((?:[^\"\\\\]|\\\\.)*)\"|([^,\\s]+)");

    @RealObject
    private WebView view;
    /** The pages loaded, oldest first: url, posted body (or null), given data (or null). */
    private final List<Object[]> history = new ArrayList<>();
    private int index = -1;
    private String url;
    private String title = "";
    private String text = "";
    /** The links of the page by their text (the first of the same text), to their href. */
    final Map<String, String> links = new LinkedHashMap<>();

    @Implementation
    protected void loadUrl(String url) {
        if (url.startsWith("javascript:")) {
            // Here loadUrl waits until the interface method has returned on its JavaBridge thread,
            // whereas a real WebView returns at once and runs the script later.
            script(url.substring("javascript:".length()));
        } else {
            open(new Object[] {url, null, null});
        }
    }

    @Implementation
    protected void loadUrl(String url, Map<String, String> headers) {
        // The headers are dropped here, whereas a real WebView sends them with the request.
        loadUrl(url);
    }

    @Implementation
    protected void postUrl(String url, byte[] body) {
        open(new Object[] {url, body, null});
    }

    @Implementation
    protected void loadData(String data, String mimeType, String encoding) {
        // Without base64 the data is shown as given, whereas a real WebView reads it as a data:
        // URL, so %xx escapes in it are decoded there.
        open(new Object[] {"about:blank", null, "base64".equals(encoding)
                ? new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8) : data});
    }

    @Implementation
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        // The historyUrl argument is ignored, so the history keeps the base URL, whereas a real
        // WebView uses historyUrl for the page's history entry.
        open(new Object[] {baseUrl == null ? "about:blank" : baseUrl, null, data});
    }

    @Implementation
    protected String getUrl() {
        return url;
    }

    @Implementation
    protected String getTitle() {
        return title;
    }

    @Implementation
    protected boolean canGoBack() {
        return index > 0;
    }

    @Implementation
    protected void goBack() {
        if (index > 0) {
            Object[] page = history.get(--index);
            new Handler(Looper.getMainLooper()).post(() -> load(page));
        }
    }

    /** What the step report shows of the page: its URL and visible text. */
    String shown() {
        return url == null ? null : "page " + url + ": " + text;
    }

    /** A finger on the page's link with that text, as on a device; false when the page shows no such link. */
    boolean tap(String linkText) throws Exception {
        String href = links.get(linkText);
        if (href == null) {
            return false;
        }
        if (href.startsWith("javascript:")) {
            script(href.substring("javascript:".length()));
            return true;
        }
        String target = href.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*") ? href : new URL(new URL(url), href).toString();
        WebViewClient client = getWebViewClient();
        if (client == null) {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
        } else if (!client.shouldOverrideUrlLoading(view, target)) {
            loadUrl(target);
        }
        return true;
    }

    private void open(Object[] page) {
        while (history.size() > index + 1) {
            history.remove(history.size() - 1);
        }
        history.add(page);
        index++;
        new Handler(Looper.getMainLooper()).post(() -> load(page));
    }

    private void load(Object[] page) {
        String address = (String) page[0];
        WebViewClient client = getWebViewClient();
        WebChromeClient chrome = getWebChromeClient();
        if (client != null) {
            client.onPageStarted(view, address, null);
        }
        if (chrome != null) {
            chrome.onProgressChanged(view, 10);
        }
        String html;
        try {
            html = page[2] != null ? (String) page[2] : fetch(address, (byte[]) page[1]);
        } catch (IOException e) {
            html = "<title>" + address + "</title>" + e;
            if (client != null) {
                // Every IOException is reported as ERROR_CONNECT, whereas a real WebView gives the
                // matching code, such as ERROR_HOST_LOOKUP for a host it cannot find.
                client.onReceivedError(view, WebViewClient.ERROR_CONNECT, e.toString(), address);
            }
        }
        url = address;
        Matcher m = TITLE.matcher(html);
        title = m.find() ? visible(m.group(1)) : address;
        text = visible(HIDDEN.matcher(html).replaceAll(" "));
        links.clear();
        for (m = LINK.matcher(html); m.find(); ) {
            links.putIfAbsent(visible(m.group(3)), entities(m.group(1) != null ? m.group(1) : m.group(2)));
        }
        if (chrome != null) {
            chrome.onReceivedTitle(view, title);
            chrome.onProgressChanged(view, 100);
        }
        if (client != null) {
            client.onPageFinished(view, address);
        }
    }

    private static String fetch(String address, byte[] body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
        }
        // A status of 400 or more shows the error body as the page and calls no
        // onReceivedHttpError, which a real WebView calls for such responses from API 23 on.
        InputStream in = c.getResponseCode() >= 400 ? c.getErrorStream() : c.getInputStream();
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                stream.transferTo(data);
            }
        }
        Matcher charset = Pattern.compile("charset=([\\w-]+)").matcher(String.valueOf(c.getContentType()));
        return data.toString(charset.find() ? Charset.forName(charset.group(1)) : StandardCharsets.UTF_8);
    }

    private static String visible(String html) {
        return entities(html.replaceAll("<[^>]*>", " ")).replaceAll("\\s+", " ").trim();
    }

    private static String entities(String s) {
        return s.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&amp;", "&");
    }

    /** The one script the stand-in runs: name.method('a', 'b', ...) on an object added with addJavascriptInterface. */
    private void script(String code) {
        Matcher call = SCRIPT.matcher(code);
        Object target = call.matches() ? getJavascriptInterface(call.group(1)) : null;
        List<String> args = new ArrayList<>();
        for (Matcher a = ARG.matcher(call.matches() ? call.group(3) : ""); a.find(); ) {
            String arg = a.group(1) != null ? a.group(1) : a.group(2) != null ? a.group(2) : a.group(3);
            args.add(a.group(3) != null ? arg : arg.replaceAll("\\\\(.)", "$1"));
        }
        for (Method method : target == null ? new Method[0] : target.getClass().getMethods()) {
            if (method.getName().equals(call.group(2)) && method.getParameterCount() == args.size()
                    && method.isAnnotationPresent(JavascriptInterface.class)) {
                Object[] values = new Object[args.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = UnityHost.convert(method.getParameterTypes()[i], args.get(i));
                }
                Throwable[] failed = new Throwable[1];
                Thread bridge = new Thread(() -> {
                    try {
                        method.invoke(target, values);
                    } catch (InvocationTargetException e) {
                        failed[0] = e.getCause();
                    } catch (IllegalAccessException e) {
                        failed[0] = e;
                    }
                }, "JavaBridge");
                bridge.start();
                try {
                    bridge.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                if (failed[0] != null) {
                    throw new AssertionError("script '" + code + "' threw", failed[0]);
                }
                return;
            }
        }
        System.out.println("  web: the page's script finds nothing to run: " + code);
    }
}
