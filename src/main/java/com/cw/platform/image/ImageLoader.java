/*
 * A lazily created singleton that loads bitmaps by URL and keeps them in an in-memory cache of
 * soft references. loadBitmap answers at once when the bitmap is still held; otherwise it starts a
 * thread that downloads the image, caches it and posts it to the main looper for the callback.
 * Entries leave the map only through clearCache, though the garbage collector may clear the
 * bitmaps they point to.
 */
package com.cw.platform.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.cw.platform.response.BitmapCallback;
import com.cw.platform.util.StringUtil;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 网络图片加载, 内存中以软引用缓存; 图片在后台线程下载, 回调在主线程.
 */
public class ImageLoader {

    private static ImageLoader instance;

    /**
     * A concurrent map, because download threads write to it while the calling thread reads.
     */
    private final Map<String, SoftReference<Bitmap>> cache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();

    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whichever thread created
     * the loader.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The fallback URL; when both it and the argument are empty, nothing is loaded.
     */
    private String imageUrl;

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * 默认图片地址, loadBitmap 没有给出地址时使用
     */
    public void setImageUrl(String url) {
        imageUrl = url;
    }

    /**
     * 已缓存时直接返回图片; 否则返回null, 下载完成后回调 callback(可为null)
     */
    public Bitmap loadBitmap(final ImageView imageView, String url, final long id, final BitmapCallback callback) {
        final String src = StringUtil.isEmpty(url) ? imageUrl : url;
        if (StringUtil.isEmpty(src)) {
            return null;
        }
        // A reference whose bitmap has been reclaimed counts as a miss and triggers a new
        // download.
        SoftReference<Bitmap> ref = cache.get(src);
        if (ref != null && ref.get() != null) {
            return ref.get();
        }
        // Every call that misses the cache starts its own thread, so repeated calls for one url
        // made before it is cached each download it, and the last put wins.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(src);
                // A failed or undecodable download is neither cached nor reported, so the callback
                // never runs for it.
                if (bitmap == null) {
                    return;
                }
                cache.put(src, new SoftReference<Bitmap>(bitmap));
                if (callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onBitmapLoaded(bitmap, imageView, id);
                        }
                    });
                }
            }
        }).start();
        return null;
    }

    /**
     * Returns the live map, not a copy; changes made through it affect the loader.
     */
    public Map<String, SoftReference<Bitmap>> getCache() {
        return cache;
    }

    public void clearCache() {
        cache.clear();
    }

    private static Bitmap download(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Connecting waits up to 10 s and reading up to 25 s; any exception makes download
            // return null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(25000);
            InputStream in = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
