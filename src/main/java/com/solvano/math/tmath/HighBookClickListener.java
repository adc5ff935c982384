package com.solvano.math.tmath;

import android.view.View;

import com.solvano.math.tmath.activity.MenuListActivity;
import com.solvano.math.tmath.model.BookSpec;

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
        // Entry 2 is the spec_gz spec set up in initBookSpecs. This index must stay in step with
        // the list order there.
        final BookSpec spec = activity.books.get(2);
        final Class clazz = MenuListActivity.class;
        final int transitionNameResId = R.string.transition_reveal_menu;
        activity.launchWithTransition(clazz, v, spec, transitionNameResId);

    }

}
