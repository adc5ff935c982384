/*
 * Click handler in a popup on the content page that removes the bookmark for the current book and
 * category from the application-wide bookmark store, shows a confirmation toast, then closes the
 * popup.
 */
package com.solvano.math.tmath.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.solvano.math.tmath.util.MyApplication;
import com.solvano.math.tmath.util.ToastUtils;

class CancelBookmarkListener implements View.OnClickListener {
    final ContentWebViewActivity activity;
    final PopupWindow popupWindow;

    CancelBookmarkListener(ContentWebViewActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // The bookmark is keyed by the pair of book id and category id, so only the bookmark for
        // the category now shown is removed.
        MyApplication.getInstance().getBookmarkStore().removeBookmark(activity.bookSpec.getId(),activity.category.getId());
        ToastUtils.show(activity,"书签取消成功");
        popupWindow.dismiss();
    }
}
