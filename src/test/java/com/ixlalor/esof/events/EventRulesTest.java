/*
 * Checks the event rules below the programme screen on hand-built records. It covers the 8 to 23
 * day window with its hour headers, the text filter, time preprocessing and sorting, the per-hour
 * index, and the defaults that stores and JSON records give for missing or malformed data.
 */
package com.ixlalor.esof.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixlalor.esof.App;
import com.ixlalor.esof.AppTestCase;
import com.ixlalor.esof.utils.JsonList;
import com.ixlalor.esof.utils.JsonRecord;
import com.ixlalor.esof.utils.KeyValueDb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class EventRulesTest extends AppTestCase {

    /**
     * Builds an event record whose title is "T " followed by the id, with type Talk, a fixed
     * organizer and venue, and both plain and CEST timespans.
     */
    static JsonRecord event(String id, String from, String to, String fromCest, String toCest) {
        return new JsonRecord("{\"id\":\"" + id + "\",\"title\":\"T " + id + "\",\"metadata\":{\"type\":\"Talk\","
                + "\"organizer\":\"Physics Society\",\"location\":\"Science Tent\",\"timespan\":{\"from\":\"" + from
                + "\",\"to\":\"" + to + "\",\"from_CEST\":\"" + fromCest + "\",\"to_CEST\":\"" + toCest + "\"}}}");
    }

    static JsonRecord event(String id, String from, String to) {
        return event(id, from, to, "", "");
    }

    /**
     * Events are preprocessed first so they carry the hour and time fields that storing and the
     * screens read. They then go into the language store at index 0.
     */
    static void store(JsonRecord... events) {
        EventModel model = App.instance.getEventsManager();
        List list = new ArrayList(Arrays.asList(events));
        model.preProcessEvents(list);
        model.storeAllEvents(list, 0);
    }

    @Test
    public void dayWindowRunsFrom8To23WithAHeaderPerHourThatHasEvents() {
        store(event("early", "2014-06-21 07:00:00", "2014-06-21 08:00:00"),
                event("first", "2014-06-21 08:00:00", "2014-06-21 09:00:00"),
                event("last", "2014-06-21 23:00:00", "2014-06-22 00:00:00"),
                event("nextday", "2014-06-22 00:00:00", "2014-06-22 01:00:00"));
        // The 07:00 event starts before the window and the midnight one falls on the next day.
        // That leaves only a header and an event for 08 and for 23.
        List items = new ProgrammeFragment().getItems();
        assertEquals(4, items.size());
        DateHeaderItem header = (DateHeaderItem) items.get(0);
        // Hour values for that day are one base number plus the clock hour, here 8.
        assertEquals(389808 + 8, header.getHour());
        assertEquals("08", header.time);
        assertEquals("first", ((EventItem) items.get(1)).getEvent().getId());
        assertEquals("08", ((EventItem) items.get(1)).time);
        assertEquals("Saturday 21 Jun 23:00", ((DateHeaderItem) items.get(2)).getDate());
        assertEquals("last", ((EventItem) items.get(3)).getEvent().getId());
    }

    @Test
    public void filterMatchesTitleVenueOrOrganizerIgnoringCase() {
        ProgrammeFragment programme = new ProgrammeFragment();
        JsonRecord record = event("x1", "2014-06-21 07:00:00", "2014-06-21 08:00:00");
        // Lowercase filters still match the title, venue and organizer, so matching ignores case.
        for (String filter : new String[] {"t x1", "science tent", "physics"}) {
            programme.filter = filter;
            assertTrue(filter, programme.matches(record));
        }
        // The type is not searched, so Talk matches nothing and filterList drops the record.
        programme.filter = "talk";
        assertFalse(programme.matches(record));
        assertEquals(0, programme.filterList(Arrays.asList(record)).size());
    }

    @Test
    public void preProcessPrefersCestTimesFallsBackToPlainOnesAndSortsByStart() {
        JsonRecord cest = event("cest", "2014-06-21 10:00:00", "2014-06-21 11:00:00", "2014-06-21 12:00:00", "2014-06-21 14:30:00");
        JsonRecord plain = event("plain", "2014-06-21 09:00:00", "2014-06-21 10:00:00");
        List events = new ArrayList(Arrays.asList(cest, plain));
        App.instance.getEventsManager().preProcessEvents(events);
        // Sorting by start puts the 09:00 plain event before the CEST one.
        assertEquals(Arrays.asList(plain, cest), events);
        // Non-empty CEST times win over the plain ones for both start and end.
        assertEquals("2014-06-21 12:00:00", cest.getString("startISO"));
        assertEquals("2014-06-21 14:30:00", cest.getString("endISO"));
        assertEquals(389808 + 12, cest.getInt("startHour", 0));
        // An end at 14:30 falls in hour 14: the minutes are dropped.
        assertEquals(389808 + 14, cest.getInt("endHour", 0));
        assertEquals(389808 + 9, plain.getInt("startHour", 0));
        assertEquals(389808 + 10, plain.getInt("endHour", 0));
        assertTrue(plain.getString("starttime").startsWith("9:00"));
        assertFalse(plain.getString("date").isEmpty());
    }

    @Test
    public void hourlyIndexListsAnEventOnceUnderEachHourItSpans() {
        // The long event is stored twice under the same id, yet appears once per hour.
        store(event("long", "2014-06-21 09:00:00", "2014-06-21 12:00:00"),
                event("long", "2014-06-21 09:00:00", "2014-06-21 12:00:00"),
                event("short", "2014-06-21 10:00:00", "2014-06-21 11:00:00"),
                event("half", "2014-06-21 11:00:00", "2014-06-21 11:30:00"));
        EventModel model = App.instance.getEventsManager();
        // Long runs from 9 to 12 and shows under 9, 10 and 11. Hour 12 holds nothing, because an
        // event ending exactly on the hour is not listed under that hour. Half, ending at 11:30,
        // is listed under 11.
        assertEquals(Arrays.asList("long"), model.loadEventIdsForHour(389808 + 9, 0));
        assertEquals(new HashSet(Arrays.asList("long", "short")), new HashSet(model.loadEventIdsForHour(389808 + 10, 0)));
        assertEquals(new HashSet(Arrays.asList("long", "half")), new HashSet(model.loadEventIdsForHour(389808 + 11, 0)));
        assertEquals(0, model.loadEventsForHour(389808 + 12, 0).size());
    }

    @Test
    public void storesAndRecordsGiveDefaultsOnMissingOrMalformedInput() {
        KeyValueDb db = KeyValueDb.open(App.instance, "test");
        // Missing keys give the empty string, or the default passed in.
        assertEquals("", db.get("missing"));
        assertEquals("none", db.get("missing", "none"));
        assertEquals("", db.getRecord("missing").getString("title"));
        db.store("bad", "not json");
        // A stored value that is not JSON reads as a record giving defaults.
        assertEquals(0, db.getRecord("bad").getInt("x", 0));

        JsonRecord record = new JsonRecord("{\"n\":\"text\",\"list\":[{\"id\":\"a\"},3,{\"id\":\"b\"}]}");
        // A field holding text instead of a number gives the default.
        assertEquals(7, record.getInt("n", 7));
        assertEquals(1, record.getList("list").size());
        assertEquals("", new JsonRecord("{broken").getString("n"));
        assertEquals(0, new JsonList("[broken").length());
        // A non-object element and an index past the end both give a record with an empty id.
        assertEquals("", new JsonList("[1]").getObject(0).getId());
        assertEquals("", new JsonList("[]").getObject(5).getId());
    }
}
