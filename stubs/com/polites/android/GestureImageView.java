// Stand-in for the pinch-zoom image view that no registry serves: a plain ImageView.
package com.polites.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GestureImageView extends ImageView {
	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
