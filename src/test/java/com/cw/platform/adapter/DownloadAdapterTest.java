package com.cw.platform.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.cw.platform.config.DownloadDatabase;
import com.cw.platform.config.DownloadManager;
import com.cw.platform.model.DownloadGroup;
import com.cw.platform.model.DownloadTask;
import com.cw.platform.model.DownloadTask.DownloadState;
import com.cw.platform.update.ChildItemView;
import com.cw.platform.util.GlobalConfig;
import com.cw.platform.util.ResourceIdLoader;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.CwServer;
import standin.StandInServer;

/** The download center's row button: start, pause midway, resume, as a player taps it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadAdapterTest {

    @Test
    public void aDownloadPausedAndResumedFinishesWithTheWholeFile() throws Exception {
        StandInServer server = StandInServer.start();
        Context context = RuntimeEnvironment.getApplication();
        ResourceIdLoader.init(context);
        GlobalConfig.downloadDir = Files.createTempDirectory("download").toString();

        DownloadTask task = new DownloadTask();
        task.setName("game");
        task.setAppId(7);
        task.setUrl("http://dev.sdk.example/Weplay-Interface/weplay/app/7.apk");
        task.setState(DownloadState.stop);
        // The task is inserted first so its database id is set; loadGroups must then return it as
        // the first task of the first group.
        task.setId(DownloadDatabase.getInstance(context).insert(task));

        final BlockingQueue<Message> messages = new LinkedBlockingQueue<Message>();
        // The handler runs on its own thread rather than the main looper, so messages arrive while
        // the test blocks on the queue.
        HandlerThread thread = new HandlerThread("download-screen");
        thread.start();
        Handler handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The message is copied with Message.obtain because Android recycles the original
                // once handleMessage returns.
                messages.add(Message.obtain(msg));
            }
        };
        List<DownloadGroup> groups = DownloadDatabase.getInstance(context).loadGroups();
        // row is the same object the adapter shows, so the test reads the download's progress
        // straight from it.
        DownloadTask row = groups.get(0).getTasks().get(0);
        DownloadAdapter adapter = new DownloadAdapter(context, handler, groups);
        ChildItemView view = (ChildItemView) adapter.getChildView(0, 0, false, null, null);

        // A delay per chunk keeps the download slow enough to pause midway; the finally resets it
        // so later downloads run at full speed.
        server.cw.apkChunkDelay = 20;
        try {
            view.getDownTypeIv().performClick(); // stopped: start
            // The start click must produce a 55 message before any progress is awaited.
            assertEquals(55, next(messages, 55).what);
            // Consumes 49 messages until row has at least one byte and is in the start state, so
            // the pause click hits a running download.
            while (row.getCurrentSize() == 0 || row.getState() != DownloadState.start) {
                next(messages, 49);
            }
            view.getDownTypeIv().performClick(); // running: pause
            // Waits for 54 after the pause click; any other codes in between are skipped by next.
            next(messages, 54);
        } finally {
            server.cw.apkChunkDelay = 0;
        }
        DownloadTask stored = DownloadDatabase.getInstance(context).loadGroups().get(0).getTasks().get(0);
        assertEquals(DownloadState.stop, stored.getState());
        // Pausing must leave a partial size stored: more than zero and less than APK_SIZE.
        assertTrue(stored.getCurrentSize() > 0 && stored.getCurrentSize() < CwServer.APK_SIZE);

        view.getDownTypeIv().performClick(); // stopped: resume
        next(messages, 50);
        // The resumed request must send a Range header that starts at the stored size; for
        // example, 4096 bytes kept gives bytes=4096-.
        assertEquals("bytes=" + stored.getCurrentSize() + "-",
                server.last("/app/7.apk").exchange.getRequestHeaders().getFirst("Range"));
        File file = new File(GlobalConfig.downloadDir, DownloadManager.getFileName(row));
        assertArrayEquals(CwServer.apkBytes("/Weplay-Interface/weplay/app/7.apk"), Files.readAllBytes(file.toPath()));
        List<DownloadGroup> after = DownloadDatabase.getInstance(context).loadGroups();
        // Once finished, the task is read from the second group, and its total size must equal the
        // whole apk.
        assertEquals(DownloadState.finish, after.get(1).getTasks().get(0).getState());
        assertEquals(CwServer.APK_SIZE, after.get(1).getTasks().get(0).getTotalSize());
        thread.quit();
    }

    /** The next message with this code, skipping others. */
    private static Message next(BlockingQueue<Message> messages, int what) throws InterruptedException {
        while (true) {
            // Each wait is capped at 20 seconds; a null poll fails with the wanted code. Messages
            // that don't match are dropped, so one call can consume several.
            Message msg = messages.poll(20, TimeUnit.SECONDS);
            assertNotNull("no message " + what, msg);
            if (msg.what == what) {
                return msg;
            }
        }
    }
}
