/*
 * A Button with a single constructor taking a context and attributes, as used for XML inflation,
 * which passes both on to Button.
 */
package com.solvano.math.tmath.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class RoundButtonWithImg extends Button {
	
    @SuppressWarnings("unused")
	private int radius = 0;


	public RoundButtonWithImg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
