package com.fourlogiclabs.revmodule;

import android.view.View;

/** Stand-in for the revmodule banner of an ad service that is not rebuilt: a plain, empty view. */
public class AdView extends View {

	public AdView(View root, String name, String id, String key) {
		super(root.getContext());
	}
}
