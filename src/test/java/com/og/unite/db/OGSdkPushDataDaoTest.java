/*
 * Runs OGSdkPushDataDao through a full round. An empty store answers null from getAll, and inserts
 * return rising row ids starting at 1. Query by id returns the stored fields, and update and
 * delete return the count of rows changed. A missing id queries as null, and deleteAll on the full
 * list empties the store again.
 */
package com.og.unite.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.og.unite.data.OGSdkPushData;

import org.cocos2dx.cpp.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OGSdkPushDataDaoTest {

    private static OGSdkPushData data(String ticker, String fromto) {
        // Type 2 and a start delay of 90 are fixed, so only ticker and fromto differ between rows;
        // a null fromto is stored as well.
        OGSdkPushData d = new OGSdkPushData();
        d.setType(2);
        d.setStartAfter(90);
        d.setTicker(ticker);
        d.setTitle("t");
        d.setMsg("m");
        d.setActPath("");
        d.setActExtra("x");
        d.setFromto(fromto);
        return d;
    }

    @Test
    public void storeInsertsQueriesUpdatesAndDeletes() {
        Device.reset();
        OGSdkPushDataDao dao = OGSdkPushDataDao.getInstance(RuntimeEnvironment.getApplication());
        assertNull(dao.getAll());
        assertEquals(1, dao.insert(data("Days", "daily")));
        assertEquals(2, dao.insert(data("DailyChange", null)));
        OGSdkPushData d = dao.query(1);
        assertEquals("1 2 90 Days m daily daily", d.getId() + " " + d.getType() + " " + d.getStartAfter() + " "
                + d.getTicker() + " " + d.getMsg() + " " + d.getActExtra() + " " + d.getFromto());
        d.setMsg("new");
        assertEquals(1, dao.update(d));
        assertEquals("new", dao.query(1).getMsg());
        assertEquals(1, dao.delete(2));
        assertNull(dao.query(2));
        assertEquals(1, dao.getAll().size());
        dao.deleteAll(dao.getAll());
        assertNull(dao.getAll());
    }
}
