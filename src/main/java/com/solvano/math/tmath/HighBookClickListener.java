/*
 * Opens the menu list for the third book spec with a reveal transition anchored on the tapped
 * view; index 2 relies on the order in which MainActivity builds its book list.
 */
package com.solvano.math.tmath;

import android.view.View;

import com.solvano.math.tmath.activity.MenuListActivity;

/**
 * 高中的监听器
 */
class HighBookClickListener implements View.OnClickListener {

    final MainActivity activity;

    HighBookClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.launchWithTransition(MenuListActivity.class, v, activity.books.get(2),
                R.string.transition_reveal_menu);

    }

}
