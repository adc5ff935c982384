/*
 * Click handler in the content page's popup that opens the side menu for the current book, passing
 * activity.bookSpec as the bookSpec extra and starting it for a result with a scene transition.
 */
package com.solvano.math.tmath.activity;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;
import android.widget.PopupWindow;

class OpenSideMenuListener implements View.OnClickListener {
    final ContentWebViewActivity activity;
    final PopupWindow popupWindow;

    OpenSideMenuListener(ContentWebViewActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,SideMenuActivity.class);
        intent.putExtra("bookSpec",activity.bookSpec);
        // The popup is dismissed before the new activity starts, so it is not left showing over
        // the content page on return.
        popupWindow.dismiss();
        // The result comes back to the content activity with request code 0.
        ActivityCompat.startActivityForResult(activity, intent, 0, ActivityOptionsCompat.makeSceneTransitionAnimation(activity).toBundle());
    }

}
