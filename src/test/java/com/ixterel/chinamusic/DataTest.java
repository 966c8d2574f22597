/*
 * Checks that an Audio row written through the greenDAO AudioDao reads back unchanged once the
 * session cache is cleared. It also checks that an Audio carrying only the matching audioid is
 * enough for contains and delete.
 */
package com.ixterel.chinamusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixterel.chinamusic.entity.Audio;
import com.ixterel.chinamusic.greendao.AudioDao;

import org.junit.Test;

import java.util.Date;

public class DataTest extends AppTestBase {

    // Favourites: null columns and dates survive the AUDIO table; a new Audio with the same id matches.
    @Test
    public void audioRoundTripAndEquality() {
        AudioDao dao = App.getDaoSession().getAudioDao();
        Date created = new Date(1500000000123L);
        dao.insert(new Audio(7, 1, null, null, null, 3, 4, created, null, null, 2));
        // Clearing the session drops cached entities, so load(7L) has to read the row from the
        // table instead of returning the inserted instance.
        App.getDaoSession().clear();
        Audio back = dao.load(7L);
        assertNull(back.getTitle());
        assertNull(back.getIntroduction());
        assertNull(back.getImageurl());
        assertNull(back.getVideourl());
        assertNull(back.getUpdateTime());
        assertEquals(created, back.getCreateTime());
        assertEquals(3, back.getLikecount());
        assertEquals(4, back.getType());
        assertEquals(2, back.getTags());
        Audio same = new Audio();
        same.setAudioid(7);
        // `same` has every field but the id at its default, so contains and delete succeed only if
        // equality looks at audioid alone.
        assertTrue(dao.loadAll().contains(same));
        dao.delete(same);
        assertEquals(0, dao.count());
    }
}
