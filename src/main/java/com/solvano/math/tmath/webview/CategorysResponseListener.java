/*
 * Stores the categories a request returns on the owning MenuWebViewClient, which passes them on in
 * openContent. Until this runs, that field stays null.
 */
package com.solvano.math.tmath.webview;

import com.android.volley.Response;
import com.solvano.math.tmath.model.Categorys;

class CategorysResponseListener implements Response.Listener<Categorys> {

	final MenuWebViewClient owner;

	CategorysResponseListener(MenuWebViewClient owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(Categorys response) {
		owner.categorys = response;
	}
}
