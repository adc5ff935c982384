/*
 * Opens the menu list for the second book spec with a reveal transition anchored on the tapped
 * view; index 1 relies on the order in which MainActivity builds its book list.
 */
package com.solvano.math.tmath;

import android.view.View;

import com.solvano.math.tmath.activity.MenuListActivity;

/**
 * 中学的监听器
 */
class MiddleBookClickListener implements View.OnClickListener {

    final MainActivity activity;

    MiddleBookClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.launchWithTransition(MenuListActivity.class, v, activity.books.get(1),
                R.string.transition_reveal_menu);
    }

}
