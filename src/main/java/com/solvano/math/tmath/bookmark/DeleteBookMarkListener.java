/*
 * Confirm button of the delete-bookmark dialog. It removes the bookmark from the store and from
 * the adapter's list, refreshes the list, hides the pressed row at once and shows a success toast
 * through the adapter's activity.
 */
package com.solvano.math.tmath.bookmark;

import android.content.DialogInterface;
import android.view.View;

import com.solvano.math.tmath.model.BookMark;
import com.solvano.math.tmath.util.MyApplication;
import com.solvano.math.tmath.util.ToastUtils;

class DeleteBookMarkListener implements DialogInterface.OnClickListener {
    final BookMarkAdapter adapter;
    final BookMark bookMark;
    final View itemView;

    DeleteBookMarkListener(BookMarkAdapter adapter, BookMark bookMark, View itemView) {
        this.adapter = adapter;
        this.bookMark = bookMark;
        this.itemView = itemView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        MyApplication.getInstance().getBookmarkStore().removeBookMark(bookMark);
        adapter.remove(bookMark);
        adapter.notifyDataSetChanged();
        itemView.setVisibility(View.GONE);
        ToastUtils.show(adapter.activity, "删除成功");
    }
}
