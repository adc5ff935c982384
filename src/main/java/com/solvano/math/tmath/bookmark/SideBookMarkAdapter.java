/*
 * Bookmark adapter for the side menu, identical to BookMarkAdapter except for the row tap, which
 * here installs SideBookMarkClickListener so the chosen link goes back to the caller instead of
 * opening a new screen.
 */
package com.solvano.math.tmath.bookmark;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solvano.math.tmath.model.BookMark;
import com.solvano.math.tmath.model.BookSpec;

import java.util.List;

/**
 * 侧边栏书签adapter
 */
public class SideBookMarkAdapter extends BookMarkAdapter {


    public SideBookMarkAdapter(Activity activity, List<BookMark> bookMarkList, BookSpec bookSpec, ListView listView) {
        super(activity, bookMarkList, bookSpec, listView);
    }

    /**
     * 添加书签条目点击事件
     */
    @Override
    public void setItemClickListener(LinearLayout itemView, final String url) {
        itemView.setOnClickListener(new SideBookMarkClickListener(this, url));
    }
}
