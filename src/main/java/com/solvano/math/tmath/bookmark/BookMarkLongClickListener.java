/*
 * Opens the delete dialog when a bookmark row is long-pressed. The field named category holds the
 * row's link. Returning true consumes the press, so the row's tap listener does not also fire.
 */
package com.solvano.math.tmath.bookmark;

import android.view.View;

import com.solvano.math.tmath.model.BookMark;

class BookMarkLongClickListener implements View.OnLongClickListener {
    final BookMarkAdapter adapter;
    final String category;
    final BookMark bookMark;

    BookMarkLongClickListener(BookMarkAdapter adapter, String category, BookMark bookMark) {
        this.adapter = adapter;
        this.category = category;
        this.bookMark = bookMark;
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.showDeleteDialog(view, category, bookMark);
        return true;
    }
}
