/*
 * List adapter for a book's saved entries, used for both bookmarks and read records. Each row is
 * inflated from bookmark_item_view, labelled with the name of the category the bookmark store
 * finds for the entry, and tagged with how long ago it was saved. A long press asks for
 * confirmation and deletes through DeleteBookMarkListener. A tap goes through
 * setItemClickListener, which by default opens the entry in ContentWebViewActivity and which
 * SideBookMarkAdapter overrides.
 */
package com.solvano.math.tmath.bookmark;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvano.math.tmath.R;
import com.solvano.math.tmath.model.BookMark;
import com.solvano.math.tmath.model.BookSpec;
import com.solvano.math.tmath.model.Category;
import com.solvano.math.tmath.util.DateUtils;
import com.solvano.math.tmath.util.MyApplication;

import java.util.Date;
import java.util.List;

public class BookMarkAdapter extends ArrayAdapter<BookMark> {

    /**
     * This package's listeners read these fields directly to start activities, show toasts and
     * pass the book along.
     */
    protected Activity activity;
    protected BookSpec bookSpec;   // 当前书籍
    protected ListView listView;     // 显示的listview

    public BookMarkAdapter(Activity activity, List<BookMark> bookMarkList, BookSpec bookSpec, ListView listView) {
        super(activity, android.R.layout.simple_list_item_1, bookMarkList);
        this.activity = activity;
        this.bookSpec = bookSpec;
        this.listView = listView;
    }

    @Override
    public View getView(final int position, final View convertView, ViewGroup parent) {
        LinearLayout itemView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.bookmark_item_view, null);
        BookMark item = getItem(position);
        Category category = MyApplication.getInstance().getBookmarkStore().findCategory(item);
        TextView timeView = (TextView) itemView.findViewById(R.id.bookmark_item_time_tag);
        long t = item.getSaveTime();

        Date curDate = new Date();
        Date bookMarkDate = new Date(t);

        int month = DateUtils.monthsBetween(curDate, bookMarkDate);
        int day = DateUtils.daysBetween(curDate, bookMarkDate);
        int hour = DateUtils.hoursBetween(curDate, bookMarkDate);
        int min = DateUtils.minutesBetween(curDate, bookMarkDate);

        // The coarsest unit wins: the checks run month, day, hour, minute, and if all are zero or
        // less the text stays 刚刚; for example, monthsBetween 0 and daysBetween 2 gives 2天前 without
        // consulting hours.
        String time = "刚刚";
        if (month > 0) {
            time = month + "月前";
        } else if (day > 0) {
            time = day + "天前";
        } else if (hour > 0) {
            time = hour + "小时前";
        } else if (min > 0) {
            time = min + "分钟前";
        }
        timeView.setText(time);
        TextView contextView = (TextView) itemView.findViewById(R.id.bookmark_item_context_textView);
        contextView.setText(category.getName());
        // The category's link is what the row opens, and it is also passed to the long-click
        // listener.
        final String url = category.getLink();

        itemView.setOnLongClickListener(new BookMarkLongClickListener(this, url, item));

        setItemClickListener(itemView, url);

        return itemView;
    }


    public void showDeleteDialog(final View itemView, final String url, final BookMark item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("删除书签");
        builder.setMessage("确定删除书签");
        builder.setPositiveButton("确认", new DeleteBookMarkListener(this, item, itemView));
        builder.setNegativeButton("取消", new CancelDeleteListener(this));
        builder.show();
    }


    /**
     * 添加书签条目点击事件
     */
    public void setItemClickListener(LinearLayout itemView, final String url) {
        // Override point for the row tap; SideBookMarkAdapter replaces it to return the link
        // instead.
        itemView.setOnClickListener(new OpenBookMarkListener(this, url));
    }


}
