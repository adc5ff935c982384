package com.solvano.math.tmath;

import android.view.View;

import com.solvano.math.tmath.activity.MenuListActivity;
import com.solvano.math.tmath.model.BookSpec;

/**
 * 大学的监听器
 */
class CollegeBookClickListener implements View.OnClickListener {

    final MainActivity activity;

    CollegeBookClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Entry 3 is the spec_dx spec set up in initBookSpecs. This index must stay in step with
        // the list order there.
        final BookSpec spec = activity.books.get(3);
        final Class clazz = MenuListActivity.class;
        final int transitionNameResId = R.string.transition_reveal_menu;
        activity.launchWithTransition(clazz, v, spec, transitionNameResId);
    }

}
