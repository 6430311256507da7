/*
 * One sprite of a particle effect: it spawns at a random point in a box, takes a random jitter
 * step on each physics tick, and shrinks by a fixed amount on each draw until it is too small to
 * show. setStart must run first. Before it, dimension is 0, so draw and updatePhysics return at
 * once. A particle that leaves the screen is marked dead and stays inert until the next setStart.
 */
package com.dalvedor.jumpball;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.Random;

class Particle {
	
    private final int xPosRange;
    private final int yPosRange;
    /**
     * Current drawn edge length in pixels, shrunk by pixel on every drawn frame.
     */
    private float dimension;
    private float pixel;
    private int yMove;
    private int xMove;
    private int xpos;
    private int ypos;
    private int angle;
    private boolean dead;
    
    private final int type;
    
    private Bitmap bitmap; 
    private Random rand = new Random();
    
    public Particle(int yPosRange, int xPosRange, Bitmap bitmap, int type) {
        this.xPosRange = xPosRange;
        this.yPosRange = yPosRange;
        this.bitmap = bitmap;
        
        this.type = type;
    }
    
    public void setStart(int startXPos, int startYPos) {
		// Size runs from the bitmap width up to just under 1.5 times it. For example, width 40 and
		// a roll of 10 give 50.
		dimension = bitmap.getWidth() + rand.nextInt(bitmap.getWidth() / 2);
		// pixel stays fixed, so shrinking is linear. Type 1 with dimension 50 gets pixel 1 and
		// reaches the draw cutoff of 2 after 48 draws. Other types take three times as many.
		if (type == 1){
			pixel = dimension / 50f;
		} else {
			pixel = dimension / 150f;
		}
    	xpos = (int)(Math.random()*xPosRange) + startXPos;
		ypos = (int)(Math.random()*yPosRange) + startYPos;
        dead = false;
        angle = 0;
	}
    
    public void updatePhysics() {
		if (dead || dimension <= 1){
			return;
		}
		// Each axis rolls 0 to 2 on its own: 0 moves forward, 1 moves back, 2 stays put. The step
		// is under half the bitmap width, which must be at least 2 for nextInt to accept it.
		yMove = rand.nextInt(3);
		xMove = rand.nextInt(3);
		if (yMove == 0){
			ypos += rand.nextInt(bitmap.getWidth() / 2);
		} else if (yMove == 1){
			ypos -= rand.nextInt(bitmap.getWidth() / 2);
		}
		if (xMove == 0){
			xpos += rand.nextInt(bitmap.getWidth() / 2);
		} else if (xMove == 1){
			xpos -= rand.nextInt(bitmap.getWidth() / 2);
		}
    }
    private Bitmap getResizedBitmap(Bitmap bm, double dim) {
    	int width = bm.getWidth();
    	int height = bm.getHeight();
    	float scaleWidth = ((float) dim) / width;
    	float scaleHeight = ((float) dim) / height;
    	// CREATE A MATRIX FOR THE MANIPULATION
    	Matrix matrix = new Matrix();
    	// RESIZE THE BIT MAP
    	matrix.postScale(scaleWidth, scaleHeight);
    	// RECREATE THE NEW BITMAP
    	return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
    }
    public Bitmap getRotatedBitmap(Bitmap bm, int angle) {
    	int width = bm.getWidth();
    	int height = bm.getHeight();
    	Matrix matrix = new Matrix();
    	matrix.postRotate(angle);
    	return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
    }
    public void markDead() {
		dead = true;
	}
    
    public void draw(Canvas canvas) {
		if (dimension <= 2 || dead == true){
			return;
		}
		if (type == 1){
			canvas.drawBitmap(getResizedBitmap(bitmap, dimension), xpos, ypos, null);
		} else {
			Bitmap tmp = getResizedBitmap(bitmap, dimension);
			// The angle builds up by -8 to 8 degrees per draw and is reset only by setStart.
			if (rand.nextInt(2) == 0){
				angle += rand.nextInt(9);
			} else {
				angle += - rand.nextInt(9);
			}
			canvas.drawBitmap(getRotatedBitmap(tmp, angle), xpos, ypos, null);
		}
		dimension -= pixel;
    }
    
    public boolean outOfSight() {
    	// Left and top allow one bitmap width off-screen before the particle counts as gone. Right
    	// and bottom allow none.
    	if (ypos < -bitmap.getWidth()|| 
    	    ypos > SurfaceActivity.SCREEN_HEIGHT || 
    	    xpos < 0 - bitmap.getWidth() || 
    	    xpos > SurfaceActivity.SCREEN_WIDTH){
    		return true;
    	}else {
    		return false;
    	}
    }
}
