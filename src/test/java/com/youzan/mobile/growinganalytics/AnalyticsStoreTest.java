/*
 * Exercises AnalyticsStore on the Robolectric application: the ids its inserts give, the -2 answer
 * when the database file outgrows the usable space, and deleteDB starting over. It also checks how
 * generateEvent splits stored non-debug rows into batches by a length threshold and a row cap, and
 * what the two clean-ups remove. Rows are built with an exact JSON length, so batch boundaries can
 * be worked out. Each batch is rendered as a string, so a whole sequence compares in one
 * assertion.
 */
package com.youzan.mobile.growinganalytics;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsStoreTest {
    private AnalyticsStore store;

    @Before
    public void setUp() {
        // Each test expects an empty database here, since its first insert must get id 1.
        store = AnalyticsStore.Companion.getInstance(RuntimeEnvironment.getApplication());
    }

    /** A row whose data is {"n": n, "pad": "x..."} of the given length. */
    private static Event event(int n, int length, long time, boolean auto, boolean debug) throws Exception {
        JSONObject data = new JSONObject().put("n", n).put("pad", "");
        // The JSON text with an empty pad is measured, and the pad is filled with x to make up the
        // rest. For example, {"n":1,"pad":""} is 16 characters, so a length of 20 adds four x. A
        // length below the empty form makes nCopies throw.
        data.put("pad", String.join("", Collections.nCopies(length - data.toString().length(), "x")));
        return new Event(data, time, auto, debug);
    }

    /** Each batch the operator gets, as "lastId=[n of each row]". */
    private List<String> events(long threshold) {
        List<String> batches = new ArrayList<>();
        store.generateEvent((lastId, rows, count) -> {
            List<Integer> ns = new ArrayList<>();
            for (JSONObject row : rows) {
                ns.add(row.optInt("n"));
            }
            // The count the store passes must match the number of rows it hands over.
            assertEquals(ns.size(), (int) count);
            batches.add(lastId + "=" + ns);
            return Unit.INSTANCE;
        }, threshold);
        return batches;
    }

    @Test
    public void insertGivesIdsUntilTheFileOutgrowsFreeSpaceAndDeleteDbStartsAfresh() throws Exception {
        assertEquals(1, store.insertEvent(event(1, 20, 1, false, false)));
        assertEquals(2, store.insertEvent(event(2, 20, 1, false, false)));
        // Crash and prof rows count their ids apart from events, each table starting at 1.
        assertEquals(1, store.insertCrash(event(3, 20, 1, false, false)));
        assertEquals(1, store.insertProf(event(4, 20, 1, false, false)));

        File db = store.getDatabaseFile();
        try (RandomAccessFile file = new RandomAccessFile(db, "rw")) {
            file.setLength(db.getUsableSpace() + (1L << 30)); // sparse: larger than the free space
        }
        // Once the file is larger than the usable space, insert answers -2 instead of an id.
        assertEquals(-2, store.insertEvent(event(5, 20, 1, false, false)));

        store.deleteDB();
        assertFalse(db.exists());
        assertEquals(1, store.insertEvent(event(6, 20, 1, false, false)));
    }

    @Test
    public void generateBatchesNonDebugRowsBelowThresholdAndCap() throws Exception {
        assertEquals(Collections.emptyList(), events(1000));
        store.insertEvent(event(1, 400, 1, false, false));
        store.insertEvent(event(2, 400, 1, false, false));
        JSONObject notJson = new JSONObject() {
            @Override
            public String toString() {
                return "not json";
            }
        };
        store.insertEvent(new Event(notJson, 1, false, false)); // id 3: left out, covered by lastId
        store.insertEvent(event(4, 300, 1, false, false));
        // Row 3's text is 8 characters, so it fits under 1000 with rows 1 and 2, and the first
        // batch's lastId is 3. The last batch ends at 4, so no lastId ever reaches the debug row.
        store.insertEvent(event(5, 20, 1, false, true)); // debug: never handed on
        // 400 + 400 < 1000, 800 + 300 is not: two rows, then one
        assertEquals(Arrays.asList("3=[1, 2]", "4=[4]"), events(1000));

        store.deleteDB();
        List<Integer> first = new ArrayList<>();
        // The 31 rows of 20 characters total 620, far below the threshold, so the split after row
        // 30 comes from a cap of 30 rows per batch.
        for (int n = 1; n <= 31; n++) {
            store.insertEvent(event(n, 20, 1, false, false));
            if (n <= 30) {
                first.add(n);
            }
        }
        assertEquals(Arrays.asList("30=" + first, "31=[31]"), events(100000));

        store.deleteDB();
        store.insertEvent(event(1, 1200, 1, false, false));
        // Row 2 does not join row 3 because 300 + 1200 passes 1000.
        store.insertEvent(event(2, 300, 1, false, false));
        store.insertEvent(event(3, 1200, 1, false, false));
        // a row too long for any batch goes alone, first or not
        assertEquals(Arrays.asList("1=[1]", "2=[2]", "3=[3]"), events(1000));
    }

    @Test
    public void cleanUpsRemoveByTimeOrLastIdKeepingAutoRowsWhenAsked() throws Exception {
        store.insertEvent(event(1, 20, 100, false, false));
        store.insertEvent(event(2, 20, 100, true, false));
        store.insertEvent(event(3, 20, 200, false, false));
        store.insertEvent(event(4, 20, 300, true, false));

        // This removes rows 1 and 3. With false, rows built with auto = true stay, and row 3's
        // time of exactly 200 shows that the time bound is inclusive.
        store.cleanUpEventsByTime(200, false);
        assertEquals(Collections.singletonList("4=[2, 4]"), events(1000));
        // Both rows left are auto rows, so nothing goes.
        store.cleanUpEventsByLastId(4, false);
        assertEquals(Collections.singletonList("4=[2, 4]"), events(1000));
        // With true, auto row 2 goes at id 2, which shows the id bound is inclusive too.
        store.cleanUpEventsByLastId(2, true);
        assertEquals(Collections.singletonList("4=[4]"), events(1000));
        store.cleanUpEventsByTime(300, true);
        assertEquals(Collections.emptyList(), events(1000));
    }
}
