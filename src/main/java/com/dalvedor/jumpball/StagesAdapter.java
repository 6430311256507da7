/*
 * Supplies the stage rows for the selector grid, one row per name in mText, styled by how far the
 * saved record currentLevel reaches: each 15 points opens one more stage. The constructor loads
 * that record and stores it in the static currentLevel, which StageSelectorActivity also reads to
 * allow or refuse a pick. When JB.txt exists on external storage, its value is first merged into
 * the Records table. The context must be an Activity, because it is cast to one to read the
 * display size that every row's layout uses.
 */
package com.dalvedor.jumpball;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Environment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

@SuppressLint("NewApi")
public class StagesAdapter extends BaseAdapter {
    protected Context mContext;
    protected DisplayMetrics displayMetrics;
    protected int textDim;
    
    /**
     * Shared by all instances and overwritten by each new adapter.
     */
    public static int currentLevel;

    /**
     * The last entry, at position 62, is never shown as open here or accepted in
     * StageSelectorActivity.
     */
    private CharSequence[] mText = { "Alfa", "Beta", "Gamma", "Delta", "Epsilon", "Sigma", "Omega", "Theta", "Omicron", "Phi", "Lambda", "Psi", "Rho",
    	    						  "Iota", "Eta", "Chi", "Kappa", "Tau" , "Xi", "Zeta", "Pi", "Ni", "Mi", "Ypsilon", "Aleph", "Bet", "Gimel", "Dalet", "He", 
    	    						  "Zajin", "Jod", "Samekh", "Kaf", "Lamed", "Ajin", "Het", "Nun", "Res", "Vav", "Yama", "Vita", "Ksi", "Lamoa", "Siyma",
    	    						  "Taf", "Digamma", "Sampi", "Sho", "Tzadi", "Qof", "San", "Poi", "Kiaw", "Hejaik", "Bhey", "Sejey", "Thiut", "Mahy", 
    	    						  "Feh", "Dramk", "Apho", "Kayhu", "Tecyh (Coming soon...)"};

    public StagesAdapter(Context c, int textD) {
        mContext = c;
        textDim = textD;
        currentLevel = loadRecordFromFile();
        displayMetrics = new DisplayMetrics();
		((Activity) c).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    public int getCount() {
    	return mText.length;
    }
    private SQLiteDatabase db;
    /**
     * Returns the record. Without JB.txt, it is the last value the Records query yields, or 1 if
     * the table is empty. With the file, the larger of the file and table values wins. File 45
     * with table 30 writes 45 to the table and returns it, while file 20 with table 30 returns 30
     * and leaves the table alone. If anything in the outer try throws, saved is returned as it
     * stood, which is 1 before the parse.
     */
    public int loadRecordFromFile(){
		File sdcard = Environment.getExternalStorageDirectory();
		File file = new File(sdcard, "JB.txt");
		String query = "SELECT nCurrent FROM Records";
		if (!file.exists()){
			// The helper is created on first need and kept in MainMenuActivity for reuse.
			if(MainMenuActivity.mySqlDB == null){
				MainMenuActivity.mySqlDB = new SqlDB(mContext);
			}
			int nCurrent = 1;
			db = MainMenuActivity.mySqlDB.getWritableDatabase();
			Cursor cursor = db.rawQuery(query, null);
			// Each row overwrites nCurrent, so the last row's value is the one returned.
			while (cursor.moveToNext()) {
				nCurrent = cursor.getInt(0);
			}
			cursor.close();
			return nCurrent;
		} else {
			int saved = 1;
			try {
				BufferedReader br = new BufferedReader(new FileReader(file));
				// A failed read jumps to the outer catch. The file is then kept and read again next
				// time.
				try {
					String line = br.readLine();
					saved = Integer.parseInt(line);
				} catch (RuntimeException e) {
					// An empty file or a non-number holds no record, so the stored one is kept.
					saved = 0;
				}
				br.close();
				if (MainMenuActivity.mySqlDB == null){
					MainMenuActivity.mySqlDB = new SqlDB(mContext);
				}
				db = MainMenuActivity.mySqlDB.getWritableDatabase();
				// Starts at 0, so if the query throws, any positive file value counts as higher
				// and is written.
				int nCurrent = 0;
				try{
					Cursor cursor = db.rawQuery(query, null);
					while (cursor.moveToNext()) {
						nCurrent = cursor.getInt(0);
					}
					cursor.close();
				} catch (Exception e){}
				if (nCurrent < saved){
					ContentValues cv = new ContentValues();
					cv.put("nCurrent", saved);
					// With no where clause, every row in Records is set.
					db.update("Records", cv, null, null);
				} else {
					saved = nCurrent;
				}
				// Reached only after the merge, so the file is removed only once its value is
				// stored or shown to be lower, or the file is shown to hold none.
				file.delete();
			} catch (Exception e) {
			}
			return saved;
		}
	}
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Builds a fresh row on each call. With tier = currentLevel / 15, positions below the tier are
     * completed, the tier position is the current stage, and the rest are locked. For example,
     * currentLevel 37 gives tier 2: positions 0 and 1 are completed, 2 is current, and 3 onward
     * are locked.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
    	RelativeLayout content = new RelativeLayout(mContext);
    	// setBackground needs API 16, so older versions get flat colours and no unlock icon on
    	// completed rows.
    	if (Build.VERSION.SDK_INT < 16) {
    		RelativeLayout frame = new RelativeLayout(mContext);
    		frame.setBackgroundColor(Color.WHITE);
    		// Padding scales with screen width. On a 1280-pixel-wide screen, width/200 is 6 pixels
    		// and width/100 is 12.
    		frame.setPadding(displayMetrics.widthPixels/200, displayMetrics.widthPixels/200, displayMetrics.widthPixels/200, displayMetrics.widthPixels/200);
    		ImageView img = new ImageView(mContext);
    		TextView t = new TextView(mContext);
    		t.setGravity(Gravity.CENTER);
    		t.setPadding(displayMetrics.widthPixels/100, displayMetrics.widthPixels/100, displayMetrics.widthPixels/100, displayMetrics.widthPixels/100);
    		// Each label is a ninth of the screen height tall and the full screen width wide.
    		t.setHeight(displayMetrics.heightPixels/9);
    		t.setTextSize(textDim);
    		t.setWidth(displayMetrics.widthPixels);
    		if((currentLevel/15) > position && position < 62){
    			t.setBackgroundColor(Color.argb(200, 124, 207, 63));
    		} else if((currentLevel/15) == position && position < 62){
    			t.setBackgroundColor(Color.argb(200, 245, 245, 60));
    		} else {
    			t.setBackgroundColor(Color.argb(200, 220, 220, 220));
    			// The icon box is a sixth of the screen height wide and a tenth of it tall.
    			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(displayMetrics.heightPixels/6, displayMetrics.heightPixels/10);
    			img.setPadding(displayMetrics.widthPixels/120, displayMetrics.widthPixels/120, displayMetrics.widthPixels/120, displayMetrics.widthPixels/120);
    			img.setLayoutParams(params);
    			img.setImageResource(R.drawable.lock);
    			img.setAdjustViewBounds(true);
    		}
    		// The name is wrapped in bold tags and parsed as HTML.
    		t.setText(Html.fromHtml("<b>" + mText[position] + "</b>"));
    		t.setTextColor(Color.DKGRAY);
    		// With no layout rules, both children sit at the top-left, so the icon overlaps the
    		// start of the label. The image stays empty when no icon was set.
    		content.addView(t);
    		content.addView(img);
    		frame.addView(content);
    		return frame;
    	} else {
    		RelativeLayout frame = new RelativeLayout(mContext);
    		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xFFFFFFFF, 0x77DDDDDD, 0xEEFFFFFF});
    		frame.setBackground(gd);
    		frame.setPadding(displayMetrics.widthPixels/200, displayMetrics.widthPixels/200, displayMetrics.widthPixels/200, displayMetrics.widthPixels/200);
    		ImageView img = new ImageView(mContext);
    		TextView t = new TextView(mContext);
    		t.setGravity(Gravity.CENTER);
    		t.setPadding(displayMetrics.widthPixels/100, displayMetrics.widthPixels/200, displayMetrics.widthPixels/100, displayMetrics.widthPixels/200);
    		t.setHeight(displayMetrics.heightPixels/9);
    		t.setTextSize(textDim);
    		t.setWidth(displayMetrics.widthPixels);
    		// Completed stages get the unlock icon, in the same box and padding as the lock.
    		if((currentLevel/15) > position && position < 62){
        		GradientDrawable gd1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xCCFFFFFF, 0xBF54C954});
        		t.setBackground(gd1);
        		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(displayMetrics.heightPixels/6, displayMetrics.heightPixels/10);
    			img.setPadding(displayMetrics.widthPixels/120, displayMetrics.widthPixels/200, displayMetrics.widthPixels/120, displayMetrics.widthPixels/200);
    			img.setLayoutParams(params);
    			img.setImageResource(R.drawable.unlock);
    			img.setAdjustViewBounds(true);
    		} else if((currentLevel/15) == position && position < 62){
    			GradientDrawable gd1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xCCFFFFFF, 0xBFFFFF20});
        		t.setBackground(gd1);
    		} else {
    			GradientDrawable gd1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xCCFFFFFF, 0xBFBBBBBB});
        		t.setBackground(gd1);
    			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(displayMetrics.heightPixels/6, displayMetrics.heightPixels/10);
    			img.setPadding(displayMetrics.widthPixels/120, displayMetrics.widthPixels/200, displayMetrics.widthPixels/120, displayMetrics.widthPixels/200);
    			img.setLayoutParams(params);
    			img.setImageResource(R.drawable.lock);
    			img.setAdjustViewBounds(true);
    		}
    		t.setText(Html.fromHtml("<b>" + mText[position] + "</b>"));
    		t.setTextColor(Color.DKGRAY);
    		content.addView(t);
    		content.addView(img);
    		frame.addView(content);
    		return frame;
        }
    }
}
