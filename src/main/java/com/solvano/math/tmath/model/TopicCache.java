/*
 * Holds a recency-ordered list of at most 15 Topic entries for one book, keyed by category id,
 * plus a dirty flag. addTopic replaces any entry with the same category id, appends the new one
 * and sets the flag. A saver then calls isFlushableAndReset to learn whether the list changed
 * since its last write, and Gson serializes only the exposed list.
 */
package com.solvano.math.tmath.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class TopicCache implements Serializable {

    /**
     * Serialized list, with the oldest entry at index 0 and the newest at the end.
     */
    @Expose
    private List<Topic> bookDatas = new ArrayList<>();

    private volatile AtomicBoolean flushable = new AtomicBoolean(false); //刷新标记


    public TopicCache() {
    }

    public TopicCache(List<Topic> bookDatas) {
        this.bookDatas = bookDatas;
    }

    public void addTopic(Topic topic) {
        removeExistingTopic(topic);
        this.bookDatas.add(topic);
        this.flushable.set(true);
        // Trimming after the append keeps the cap at 15. With 15 stored, adding a new category
        // makes 16, and index 0, the oldest, is dropped. Re-adding a stored category only moves it
        // to the end.
        if (this.bookDatas.size() > 15) {
            this.bookDatas.remove(0);
        }
    }

    public Topic findTopic(String categoryId) {
        if (bookDatas == null || bookDatas.isEmpty() || TextUtils.isEmpty(categoryId)) {
            return null;
        }
        for (Topic topic : bookDatas) {
            if (categoryId.equals(topic.getCategoryId())) {
                return topic;
            }
        }
        return null;
    }

    void removeExistingTopic(Topic topic) {
        for (Iterator<Topic> iterator = this.bookDatas.iterator(); iterator.hasNext(); ) {
            // Only the first match is removed; because addTopic always clears a match before
            // appending, there is at most one.
            if (iterator.next().getCategoryId().equals(topic.getCategoryId())) {
                iterator.remove();
                break;
            }
        }
    }

    public boolean isFlushableAndReset() {
        // Returns true at most once per batch of changes, because the swap clears the flag; later
        // calls report false until addTopic runs again.
        return this.flushable.compareAndSet(true, false);
    }

    public List<Topic> getBookDatas() {
        return bookDatas;
    }
}
