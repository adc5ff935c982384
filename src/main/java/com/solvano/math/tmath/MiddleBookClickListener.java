package com.solvano.math.tmath;

import android.view.View;

import com.solvano.math.tmath.activity.MenuListActivity;
import com.solvano.math.tmath.model.BookSpec;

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
        // Entry 1 is the spec_cz spec set up in initBookSpecs. This index must stay in step with
        // the list order there.
        final BookSpec spec  = activity.books.get(1);
        final Class clazz = MenuListActivity.class;
        final int transitionNameResId = R.string.transition_reveal_menu;

        activity.launchWithTransition(clazz, v, spec, transitionNameResId);
    }

}
