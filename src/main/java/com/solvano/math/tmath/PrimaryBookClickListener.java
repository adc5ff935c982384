/*
 * Opens the menu list for the first book spec with a reveal transition anchored on the tapped
 * view; index 0 relies on the order in which MainActivity builds its book list.
 */
package com.solvano.math.tmath;

import android.view.View;

import com.solvano.math.tmath.activity.MenuListActivity;

/**
 * 小学的监听器
 */
class PrimaryBookClickListener implements View.OnClickListener {

    final MainActivity activity;

    PrimaryBookClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.launchWithTransition(MenuListActivity.class, v, activity.books.get(0),
                R.string.transition_reveal_menu);
    }
}
