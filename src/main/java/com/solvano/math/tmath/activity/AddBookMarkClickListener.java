/*
 * Handles the popup's add-bookmark entry on the content screen. It stores a bookmark keyed by the
 * current book id and category id, confirms with a toast, and closes the popup it was created
 * with.
 */
package com.solvano.math.tmath.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.solvano.math.tmath.util.MyApplication;
import com.solvano.math.tmath.util.ToastUtils;

class AddBookMarkClickListener implements View.OnClickListener {
    final ContentWebViewActivity activity;
    final PopupWindow popupWindow;

    AddBookMarkClickListener(ContentWebViewActivity activity, PopupWindow popupWindow) {

        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // activity.category is non-null here: until a category has been resolved, the popup hides
        // this entry.
        MyApplication.getInstance().getBookmarkStore().addBookMark(activity.bookSpec.getId(), activity.category.getId());
        ToastUtils.show(activity, "书签添加成功");
        popupWindow.dismiss();
    }
}
