package com.dalvedor.jumpball;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;

/**
 * The 15 levels of the stage given as the extra "STAGE"; a level opens once the one before it is
 * finished.
 */
public class LevelSelectorActivity extends Activity {

	private int stage;
	private int textDim;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainMenuActivity.setFullScreenLandscape(this);

		setContentView(R.layout.stage_selector_layout);

		stage = getIntent().getExtras().getInt("STAGE");
		TextView t = findViewById(R.id.stageDescription);
		// The same text sizes as the stage list.
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE){
			textDim = 35;
		} else {
			textDim = 18;
		}
		t.setTextSize(textDim);
		t.setText(getString(R.string.stage, stage));
	}

	/**
	 * A new adapter reads the record again, so a level finished in the game opens the next one
	 * on return.
	 */
	@Override
	public void onResume(){
		super.onResume();
		GridView gridview = findViewById(R.id.gridview);
		gridview.setAdapter(new LevelsAdapter(this, textDim, stage));
		gridview.setNumColumns(5);
		gridview.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				levelGameSelected((stage - 1) * 15 + position + 1);
			}
		});
	}

	/**
	 * A level opens when it is at most one past the record, the last level finished.
	 */
	public void levelGameSelected(int selectLevel){
		if (selectLevel > StagesAdapter.currentLevel + 1){
			return;
		}
		MainGamePanel.CURRENT_LEVEL = selectLevel;
		startActivity(new Intent(LevelSelectorActivity.this, SurfaceActivity.class));
	}

	public void exitGame(View v){
		LevelSelectorActivity.this.finish();
	}
}
