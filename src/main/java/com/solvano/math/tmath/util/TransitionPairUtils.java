/*
 * Builds the shared-element pair array for an activity transition. The status bar (when requested)
 * and navigation bar background views come first, each paired with its transition name, followed
 * by the caller's pairs.
 */
package com.solvano.math.tmath.util;

import android.app.Activity;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TransitionPairUtils {

    public static Pair<View, String>[] createTransitionPairs(
            Activity activity, boolean includeStatusBar, Pair... pairs) {
        View decor = activity.getWindow().getDecorView();
        // findViewById returns null when the window has no such view, and addIfNotNull then leaves
        // it out.
        View statusBar = includeStatusBar ? decor.findViewById(android.R.id.statusBarBackground)
                : null;
        View navBar = decor.findViewById(android.R.id.navigationBarBackground);

        // Create pair of transition participants.
        List transitionParticipants = new ArrayList<>(3);
        addIfNotNull(activity, statusBar, transitionParticipants);
        addIfNotNull(activity, navBar, transitionParticipants);

        // Only add non-null transition participants.
        if (pairs != null && !(pairs.length == 1 && pairs[0] == null)) {
            transitionParticipants.addAll(Arrays.asList(pairs));
        }

        return (Pair<View, String>[]) transitionParticipants.toArray(
                new Pair[transitionParticipants.size()]);
    }

    private static void addIfNotNull(Activity activity, View view, List<Pair> list) {
        if (view != null) {
            list.add(new Pair<>(view, ViewCompat.getTransitionName(view)));
        }
    }
}
