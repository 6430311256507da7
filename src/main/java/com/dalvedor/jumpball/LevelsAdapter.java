package com.dalvedor.jumpball;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The levels of one stage, coloured as the stage list colours its stages. The record is read as
 * the stage list reads it, into StagesAdapter.currentLevel.
 */
public class LevelsAdapter extends StagesAdapter {
	private final int firstLevel;

	public LevelsAdapter(Context c, int textD, int stage) {
		super(c, textD);
		firstLevel = (stage - 1) * 15 + 1;
	}

	@Override
	public int getCount() {
		return 15;
	}

	/**
	 * Finished levels are green, the next one yellow, and the rest grey with the lock.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int level = firstLevel + position;
		RelativeLayout content = new RelativeLayout(mContext);
		TextView t = new TextView(mContext);
		t.setGravity(Gravity.CENTER);
		t.setHeight(displayMetrics.heightPixels / 6);
		t.setTextSize(textDim);
		t.setTextColor(Color.DKGRAY);
		t.setText(String.valueOf(level));
		content.addView(t, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		if (level <= currentLevel) {
			t.setBackgroundColor(Color.argb(200, 124, 207, 63));
		} else if (level == currentLevel + 1) {
			t.setBackgroundColor(Color.argb(200, 245, 245, 60));
		} else {
			t.setBackgroundColor(Color.argb(200, 220, 220, 220));
			ImageView img = new ImageView(mContext);
			img.setImageResource(R.drawable.lock);
			img.setAdjustViewBounds(true);
			content.addView(img, new RelativeLayout.LayoutParams(displayMetrics.heightPixels / 10, displayMetrics.heightPixels / 10));
		}
		return content;
	}
}
