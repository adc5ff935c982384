/*
 * Keeps bookmarks in insertion order, oldest first, with at most one entry per book code and
 * category id pair, and no more than maxSize entries. addBookMark removes any earlier entry for
 * the same pair, appends the new one and evicts the oldest on overflow. Each change sets the
 * flushable flag, which consumeFlushable reads and clears, so a caller can save only after
 * something changed.
 */
package com.solvano.math.tmath.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class BookMarks implements Serializable {

    @Expose
    private List<BookMark> bookMarks;
    private int maxSize = Integer.MAX_VALUE;

    private AtomicBoolean flushable = new AtomicBoolean(false);

    /**
     * Returns false and changes nothing when cateId is null or empty. Re-adding an existing pair
     * moves it to the end with a new saveTime.
     */
    public boolean addBookMark(int bookCode, String cateId) {
        boolean result = false;
        if (!TextUtils.isEmpty(cateId)) {
            BookMark bookMark = new BookMark();
            bookMark.setBookCode(bookCode);
            bookMark.setSaveTime(System.currentTimeMillis());
            bookMark.setCateId(cateId);

            // 如果有重复的,除掉
            deleteBookMark(bookCode, cateId);
            if (bookMarks == null)
                bookMarks = new ArrayList<>();
            bookMarks.add(bookMark);
            // Only one entry is removed per add. Example with maxSize 3: adding d to [a, b, c]
            // gives [b, c, d].
            if (bookMarks.size() > maxSize)
                bookMarks.remove(0);
            flushable.set(true);
            result = true;
        }
        return result;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * Removes every match without setting flushable; addBookMark sets the flag afterwards.
     */
    private void deleteBookMark(int bookCode, String cateId) {
        if (bookMarks != null && !bookMarks.isEmpty()) {
            Iterator<BookMark> iterator = bookMarks.iterator();
            while (iterator.hasNext()) {
                BookMark bookMark = iterator.next();
                if (bookMark.getCateId().equals(cateId) && bookCode == bookMark.getBookCode()) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Returns the first entry with this pair, or null; saveTime plays no part.
     */
    public BookMark findBookMark(int bookCode, String cateId){

        if (bookMarks != null && !bookMarks.isEmpty()) {
            Iterator<BookMark> iterator = bookMarks.iterator();
            while (iterator.hasNext()) {
                BookMark bookMark = iterator.next();
                if (bookMark.getCateId().equals(cateId) && bookCode == bookMark.getBookCode()) {
                    return bookMark;
                }
            }
        }
        return null;
    }

    /**
     * Returns a new list, reversed so the newest comes first, since entries are appended in time
     * order.
     */
    public List<BookMark> listBookMarks(int bookCode) {

        List<BookMark> result = new ArrayList<>();
        if (bookMarks != null && !bookMarks.isEmpty()) {
            for (BookMark bookMark : bookMarks) {
                if (bookMark.getBookCode() == bookCode)
                    result.add(bookMark);
            }
        }
        Collections.reverse(result);
        return result;
    }

    /**
     * Stops after the first match, which is enough because addBookMark keeps pairs unique.
     * flushable is set only when something is removed.
     */
    public void removeBookMark(String cateId, int bookCode) {
        if (bookMarks != null && !bookMarks.isEmpty()) {
            Iterator<BookMark> iterator = bookMarks.iterator();
            while (iterator.hasNext()) {
                BookMark bookMark = iterator.next();
                if (bookMark.getCateId().equals(cateId) && bookCode == bookMark.getBookCode()) {
                    flushable.set(true);
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * Matches by cateId and bookCode rather than BookMark.equals, so an object with a different
     * saveTime still removes the stored entry.
     */
    public void removeBookMarkObject(BookMark bookMark) {
        if (bookMarks != null && !bookMarks.isEmpty()) {
            Iterator<BookMark> iterator = bookMarks.iterator();
            while (iterator.hasNext()) {
                BookMark temp = iterator.next();
                if (temp.getCateId().equals(bookMark.getCateId()) &&
                        bookMark.getBookCode() == temp.getBookCode()) {
                    iterator.remove();
                    flushable.set(true);
                    break;
                }
            }
        }
    }

    /**
     * compareAndSet returns true to only one caller per batch of changes and resets the flag in
     * the same atomic step.
     */
    public boolean consumeFlushable() {
        return flushable.compareAndSet(true, false);
    }
}
