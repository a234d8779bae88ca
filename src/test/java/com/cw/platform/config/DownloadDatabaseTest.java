/*
 * Round-trips one download task through DownloadDatabase: insert it, finish it with updateTask,
 * then read it back from loadGroups. Going by the asserts, group 0 holds unfinished tasks, group 1
 * finished ones, and getTaskCount counts only the unfinished. All counts are taken relative to
 * rows that earlier tests may have left.
 */
package com.cw.platform.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cw.platform.database.DatabaseManager;
import com.cw.platform.model.DownloadGroup;
import com.cw.platform.model.DownloadTask;
import com.cw.platform.model.DownloadTask.DownloadState;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadDatabaseTest {

    @Test
    public void taskInsertedUpdatedAndReadBack() {
        // The database singleton keeps the first context; each test has a fresh application.
        DatabaseManager.instance = null;
        DownloadDatabase db = DownloadDatabase.getInstance(RuntimeEnvironment.getApplication());
        // The DAO is a singleton too, so rows of earlier tests may still stand: count from them.
        int unfinished = db.getTaskCount();
        int finished = db.loadGroups().get(1).getCount();
        DownloadTask task = new DownloadTask();
        task.setName("game");
        task.setUrl("http://sdk.example/game.apk");
        task.setAppId(7);
        task.setTotalSize(1000);
        // insert returns the new row id, which must be positive; the id is put on the task for the
        // update and for the lookup below.
        long id = db.insert(task);
        assertTrue(id > 0);
        task.setId(id);
        assertTrue(db.hasTask(7));
        assertEquals(unfinished + 1, db.getTaskCount());

        task.setProgress(1000);
        task.setState(DownloadState.finish);
        assertTrue(db.updateTask(task));

        List<DownloadGroup> groups = db.loadGroups();
        // Worked case: with 2 unfinished and 5 finished rows at the start, the insert makes the
        // count 3, and finishing the task moves its row so the groups read 2 and 6.
        assertEquals(unfinished, groups.get(0).getCount());
        assertEquals(finished + 1, groups.get(1).getCount());
        DownloadTask read = null;
        // Keeps the last task in the finished group whose id matches; if the row is missing, read
        // stays null and the next assert throws.
        for (DownloadTask t : groups.get(1).getTasks()) {
            read = t.getId() == id ? t : read;
        }
        assertEquals(id, read.getId());
        assertEquals("http://sdk.example/game.apk", read.getUrl());
        // setProgress(1000) reads back as getCurrentSize, so progress is kept in the same unit as
        // the size.
        assertEquals(1000, read.getCurrentSize());
        assertEquals(DownloadState.finish, read.getState());
        assertEquals(unfinished, db.getTaskCount());
    }
}
