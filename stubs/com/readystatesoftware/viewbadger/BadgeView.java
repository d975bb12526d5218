package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the ViewBadger library's BadgeView, which no registry serves: its text is shown as
 * a small badge over the top right corner of the target view.
 */
public class BadgeView extends TextView {

	private final View target;

	public BadgeView(Context context, View target) {
		super(context);
		this.target = target;
		setBackgroundColor(Color.RED);
		setTextColor(Color.WHITE);
		setPadding(6, 0, 6, 0);
		// Above the raised buttons of the Material theme
		setElevation(8 * getResources().getDisplayMetrics().density);
		setVisibility(View.GONE);
	}

	/**
	 * The first call puts the target in a frame where it stood, with the badge above it.
	 */
	public void show(boolean animate) {
		if (getParent() == null) {
			ViewGroup parent = (ViewGroup) target.getParent();
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams params = target.getLayoutParams();
			parent.removeView(target);
			FrameLayout frame = new FrameLayout(getContext());
			frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
			parent.addView(frame, index, params);
		}
		setVisibility(View.VISIBLE);
	}
}
