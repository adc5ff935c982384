/*
 * Checks the model rules through public calls: the reading order and searches of a parsed category
 * tree, how BookMarks orders, caps and removes entries and raises its flush flag, and how
 * TopicCache caps its list and replaces a topic by category id.
 */
package com.solvano.math.tmath.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.solvano.math.tmath.util.GsonHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {

    /**
     * c1 has no link and holds s1 and s2, s2 holds s2a, and c2 has a link; the tests show reading
     * order runs s1, s2, s2a, c2, parent before child.
     */
    private static final String TREE = "{\"bookCode\":1,\"categories\":["
            + "{\"id\":\"c1\",\"name\":\"第一章\",\"children\":["
            + "{\"id\":\"s1\",\"name\":\"1.1\",\"link\":\"http://t/s1\"},"
            + "{\"id\":\"s2\",\"name\":\"1.2\",\"link\":\"http://t/s2\",\"children\":[{\"id\":\"s2a\",\"name\":\"1.2.1\",\"link\":\"http://t/s2a\"}]}]},"
            + "{\"id\":\"c2\",\"name\":\"第二章\",\"link\":\"http://t/c2\"}]}";

    private static List<String> ids(List<Category> categories) {
        List<String> ids = new ArrayList<>();
        for (Category category : categories) {
            ids.add(category.getId());
        }
        return ids;
    }

    @Test
    public void readingOrderWithNextAndPreviousAtBothEnds() {
        // buildIndex, which returns the Categorys itself, is called before getNext and
        // getPrevious; the next test uses only finds and skips it.
        Categorys book = GsonHolder.getGson().fromJson(TREE, Categorys.class).buildIndex();
        Category first = book.findById("s1");
        Category last = book.findById("c2");
        assertNull(book.getPrevious(first));
        assertEquals("s2", book.getNext(first).getId());
        assertEquals("s2a", book.getNext(book.findById("s2")).getId());
        assertEquals("s2a", book.getPrevious(last).getId());
        assertNull(book.getNext(last));
        // c1 has no link and is not in the reading order, so it has no next.
        assertNull(book.getNext(book.findById("c1")));
    }

    @Test
    public void categoryFindsAndReadableOrder() {
        Categorys book = GsonHolder.getGson().fromJson(TREE, Categorys.class);
        Category chapter = book.findById("c1");
        assertEquals(Arrays.asList("s1", "s2", "s2a"), ids(chapter.collectReadable()));
        assertEquals("1.2.1", chapter.findById("s2a").getName());
        assertNull(chapter.findById("c2"));
        assertEquals("s2a", book.findByLink("http://t/s2a").getId());
        assertNull(book.findByLink("http://t/none"));
        // A null link matches c1 itself, since c1 has no link of its own.
        assertSame(chapter, chapter.findByLink(null));
    }

    @Test
    public void bookMarksKeepOneEntryAKeyUnderTheirCap() {
        BookMarks marks = new BookMarks();
        // An empty cateId is refused and reported as false.
        assertFalse(marks.addBookMark(1, ""));
        marks.addBookMark(1, "a");
        marks.addBookMark(1, "b");
        marks.addBookMark(2, "a");
        marks.addBookMark(1, "a");
        // Re-adding (1, "a") moves it to the front instead of adding a second entry, so the list
        // runs newest first.
        assertEquals(Arrays.asList("a", "b"), cateIds(marks.listBookMarks(1)));
        assertTrue(marks.consumeFlushable());
        assertFalse(marks.consumeFlushable());

        marks.setMaxSize(3);
        marks.addBookMark(1, "c");
        // With a cap of 3 and entries 1a, 1b and 2a, adding 1c makes four and drops the oldest,
        // which is 1b, since 1a was refreshed after 2a was added.
        assertEquals(Arrays.asList("c", "a"), cateIds(marks.listBookMarks(1)));
        assertEquals(1, marks.listBookMarks(2).size() + marks.listBookMarks(3).size());

        marks.removeBookMark("a", 2);
        assertTrue(marks.listBookMarks(2).isEmpty());
        BookMark other = new BookMark();
        other.setBookCode(1);
        other.setCateId("c");
        other.setSaveTime(1);
        // A new object with the same book and cateId removes the stored "c" mark, even though it
        // is a different instance with its own saveTime.
        marks.removeBookMarkObject(other);
        assertEquals(Arrays.asList("a"), cateIds(marks.listBookMarks(1)));
        assertTrue(marks.consumeFlushable());
    }

    private static List<String> cateIds(List<BookMark> marks) {
        List<String> ids = new ArrayList<>();
        for (BookMark mark : marks) {
            ids.add(mark.getCateId());
        }
        return ids;
    }

    @Test
    public void topicCacheHoldsFifteenAndReplacesByCategory() {
        TopicCache cache = new TopicCache(new ArrayList<Topic>());
        for (int i = 0; i < 16; i++) {
            Topic topic = new Topic();
            topic.setCategoryId("t" + i);
            topic.setContent("v1");
            cache.addTopic(topic);
        }
        assertEquals(15, cache.getBookDatas().size());
        // The sixteenth topic pushes out the first one added, t0.
        assertNull(cache.findTopic("t0"));
        Topic again = new Topic();
        again.setCategoryId("t5");
        again.setContent("v2");
        cache.addTopic(again);
        assertEquals(15, cache.getBookDatas().size());
        assertEquals("v2", cache.findTopic("t5").getContent());
        // Replacing t5 moves the new object to the end of the list and keeps the size at 15.
        assertSame(again, cache.getBookDatas().get(14));
        assertTrue(cache.isFlushableAndReset());
        assertFalse(cache.isFlushableAndReset());
    }
}
