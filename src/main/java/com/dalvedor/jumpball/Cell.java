/*
 * Holds one tile of a level grid: its object type code, the behaviour flags derived from that
 * code, its pixel and grid coordinates and movement state, and it draws itself onto a Canvas.
 * setStartObjectType and setObjectType each clear the impact flags and derive new ones from the
 * code, but they use slightly different type tables. Moving tiles change location through the
 * pixelMove and setLocation variants. Those setters clamp against the grid position scaled by the
 * unit size and advance deltaT as a step counter. draw then reads objectType and location to
 * choose a bitmap from Multimedia.objectImage and a destination rectangle.
 */
package com.dalvedor.jumpball;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import java.util.Random;

public class Cell {
/*
level Content
0 = Empty
*/	

	private final Random rand = new Random();
	
	/**
	 * Starts as its own PointF, but the PointF overloads of setVirtualLocation replace it with the
	 * caller's object, after which the float setters write into that shared object.
	 */
	private PointF virtualLocation = new PointF();
	
	/**
	 * Current pixel position; the constructor keeps the caller's PointF itself, so moves made
	 * through these setters also change that object.
	 */
	private PointF location;
	/**
	 * These edge coordinates are computed once from the starting location and do not follow later
	 * changes to location.
	 */
	private final float locationHalfUnitX;
	private final float locationHalfUnitY;
	private final float locationUnitX;
	private final float locationUnitY;
	/**
	 * Holds its own copy of the coordinates, unlike location, so the caller's PointF is not shared
	 * here.
	 */
	private final PointF subLocation = new PointF();
	private final float unitX, unitY;
	/**
	 * Grid indices; multiplied by unitX or unitY they give the pixel coordinate that the clamping
	 * setters treat as the resting point.
	 */
	private final Point position;
	
	private int objectType = 0; 
	private int direction = 1;
    private float pixelMove = 0;
    /**
     * Step counter that the location setters reset to 0 on reaching the resting coordinate and
     * then advance, so right after a clamp it reads 1, or 1.2 for the inverted setters.
     */
    private float deltaT = 0;
    private int forceBase = 0;
    private int virtualObject = 0;
   
    private int startPositionMobileBase = 0;
    private float startPositionMobileBaseX = 0;
    private float startPositionMobileBaseY = 0;
    private int endPositionMobileBase = 0;
    private float endPositionMobileBaseX = 0;
    private float endPositionMobileBaseY = 0;
    
    private int pairNumber = 0;
    
    private boolean powerJump = false;
    private boolean solidBase = false;
    private boolean solidTopObjectForImpact = false;
	private boolean solidLeftObjectForImpact = false;
	private boolean solidRightObjectForImpact = false;
	private boolean endCell = false;
	private boolean deadCell = false;
	private boolean startedFallCell = false;
	private boolean visibilityBall = true;
	private boolean flatBall = false;
	private boolean acceleratedBall = false;
	private boolean verticalFlatBall = false;
	/**
	 * Paint and alpha are used only for the type 64 fade-in; alpha starts at 0, so such a tile
	 * begins invisible.
	 */
	private final Paint alphaPaintDefault = new Paint();
	private int currentAlpha = 0;
	private boolean isGhost = false;
    /**
     * Starting coordinates, kept after location moves so that getBasePositionX/Y still report
     * where the tile began.
     */
    private float baseLocationX = 0;
    private float baseLocationY = 0;
    private boolean deadTopObjectForImpact  = false;
    private boolean deadLeftObjectForImpact  = false;
    private boolean deadRightObjectForImpact  = false;
    
    private boolean isStartEndObjMobile  = false;
    /**
     * Fixed destination rectangle, inset one pixel on each side: location (100, 50) with 40 by 40
     * units gives left 101, top 51, right 139, bottom 89.
     */
    private Rect rect;
    
    /**
     * Starts equal to rect; draw rewrites only the horizontal or only the vertical edges for
     * moving types, so the other axis keeps its starting values.
     */
    private Rect rectMobile;
	
	public Cell(PointF location, Point position, float unitX, float unitY, float pixelMove) {
		this.location = location;
		this.locationHalfUnitX = location.x + (unitX / 2);
		this.locationHalfUnitY = location.y + (unitY / 2);
		this.locationUnitX = location.x + unitX;
		this.locationUnitY = location.y + unitY;
		this.subLocation.x = location.x;
		this.subLocation.y = location.y;
		this.position = position;
		this.baseLocationX = location.x;
		this.baseLocationY = location.y;
		this.unitX = unitX;
		this.unitY = unitY;
		this.pixelMove = pixelMove;
		alphaPaintDefault.setAlpha(currentAlpha);
		rect = new Rect((int)(location.x + 1), (int)location.y + 1, (int)(location.x + unitX - 1), (int)(location.y + unitY - 1));
		rectMobile = new Rect((int)(location.x + 1), (int)(location.y + 1), (int)(location.x + unitX - 1), (int)(location.y + unitY - 1));
	}
	
	public void setPosStartEnd (boolean set) {
		isStartEndObjMobile = set;
	}
	
	/**
	 * Turning ghost on resets alpha to 0, so a type 64 tile fades in again from invisible once
	 * ghost is turned off; turning it off leaves alpha as it was.
	 */
	public final void setIsGhost(final boolean set){
		isGhost = set;
		if (isGhost== true) currentAlpha = 0;
	}
	
	public final boolean getGhost(){
		return isGhost;
	}
	
	public final void setPairNumber(final int value){
		pairNumber = value;
	}
	
	public final int getPairNumber(){
		return pairNumber;
	}
	
	public final boolean isSolidBase(){
		return solidBase;
	}
	
	public final void setSolidBase(boolean value){
		solidBase = value;
	}
		
	public final boolean isBallVisible(){
		return visibilityBall;
	}
	
	public final void setBallVisibility(boolean value){
		visibilityBall = value;
	}
	
	public final boolean isAcceleratedBall(){
		return acceleratedBall;
	}
	
	public final void setAcceleratedBall(boolean value){
		acceleratedBall = value;
	}
	
	public final boolean isFlatBall(){
		return flatBall;
	}
	
	public final void setFlatBall(boolean value){
		flatBall = value;
	}
	
	public final boolean isVerticalFlatBall(){
		return verticalFlatBall;
	}
	
	public final void setVerticalFlatBall(boolean value){
		verticalFlatBall = value;
	}
	
	public final boolean isPowerJump(){
		return powerJump;
	}
	
	public final void setPowerJump(boolean value){
		
		powerJump = value;
	}
	
	public final boolean isTopSolidObjectForImpact(){
		return solidTopObjectForImpact;
	}
	
	public final boolean isLeftSolidObjectForImpact(){
		return solidLeftObjectForImpact;
	}
	
	public final boolean isRightSolidObjectForImpact(){
		return solidRightObjectForImpact;
	}
	
	public final boolean isTopDeadObjectForImpact(){
		return deadTopObjectForImpact;
	}
	
	public final boolean isLeftDeadObjectForImpact(){
		return deadLeftObjectForImpact;
	}
	
	public final boolean isRightDeadObjectForImpact(){
		return deadRightObjectForImpact;
	}
	
	public final boolean isEndCell(){
		return endCell;
	}
	
	public final boolean isDeadCell(){
		return deadCell;
	}
	
	public final void setDeadCell(boolean value){
		deadCell = value;
	}
	
	public final boolean isStartedFallCell(){
		return startedFallCell;
	}
	
	public final void setStartedFallCell(boolean value){
		startedFallCell = value;
	}
	
	public final void setStartPositionObjectMobile(final int numOfStartPos){
		startPositionMobileBase = numOfStartPos;
	}
	
	public final void setStartPositionObjectMobileX(final float startPos){
		startPositionMobileBaseX = startPos;
	}
	
	public final void setStartPositionObjectMobileY(final float startPos){
		startPositionMobileBaseY = startPos;
	}
	
	public final int getStartPositionObjectMobile(){
		return startPositionMobileBase;
	}
	
	public final float getStartPositionObjectMobileX(){
		return startPositionMobileBaseX;
	}
	
	public final float getStartPositionObjectMobileY(){
		return startPositionMobileBaseY;
	}
	
	public final void setEndPositionObjectMobile(final int numOfEndPositionMobileBase){
		endPositionMobileBase = numOfEndPositionMobileBase;
	}
	
	public final void setEndPositionObjectMobileX(final float endXPos){
		endPositionMobileBaseX = endXPos;
	}
	
	public final void setEndPositionObjectMobileY(final float endYPos){
		endPositionMobileBaseY = endYPos;
	}
	
	public final int getEndPositionObjectMobile(){
		return endPositionMobileBase;
	}
	
	public final float getEndPositionObjectMobileX(){
		return endPositionMobileBaseX;
	}
	
	public final float getEndPositionObjectMobileY(){
		return endPositionMobileBaseY;
	}
	
	public final float getBasePositionY(){
		return baseLocationY;
	}
	
	public final float getBasePositionX(){
		return baseLocationX;
	}
	
	/**
	 * Clears every impact and behaviour flag, endCell included, then sets flags from the type
	 * code; codes not listed leave them all false. Example: 49 gives solidBase, solid top, left
	 * and right, and deadly left and right. Unlike setObjectType, type 82 gets no deadly side
	 * here, types 1 to 8 have rules, and 98 and 99 set endCell.
	 */
	public final void setStartObjectType(final int value) {
		objectType = value;
		solidRightObjectForImpact = false;
		solidLeftObjectForImpact = false;
		solidTopObjectForImpact = false;
		solidBase = false;
		powerJump = false;
		endCell = false;
		deadCell = false;
		deadRightObjectForImpact = false;
		deadLeftObjectForImpact = false;
		deadTopObjectForImpact = false;
		if (objectType == 1 ||
			objectType == 2 ||
			objectType == 3 ||
			objectType == 4 ||
			objectType == 8 || 
			objectType == 12 ||
			objectType == 18 || 
			objectType == 24 ||
			objectType == 25 ||
			objectType == 42 || 
			objectType == 43 || 
			objectType == 44 || 
			objectType == 49 ||
			objectType == 51 || 
			objectType == 52 ||
			objectType == 53 ||
			objectType == 54 ||
			objectType == 55 ||
			objectType == 56 ||
			objectType == 59 ||
			objectType == 61 ||
			objectType == 62 || 
			objectType == 63 ||
			objectType == 82 ||
			objectType == 84 || 
			objectType == 85 || 
			objectType == 86 || 
			objectType == 87 ||
			objectType == 88 ||
			objectType == 90 ||
			objectType == 94 ||
			objectType == 95){
			// Every code in this group is a solid base with all three sides solid; the nested
			// checks only decide which of those sides also kill.
			solidBase = true;
			if (objectType == 43 ||
				objectType == 62 ||
				objectType == 87){
				deadTopObjectForImpact = true;
			}
			solidTopObjectForImpact = true;
			if (objectType == 42 || 
				objectType == 49 || 
				objectType == 63 || 
				objectType == 90){
				deadLeftObjectForImpact = true;
			}
			solidLeftObjectForImpact = true;
			if (objectType == 44 ||
				objectType == 49 ||
				objectType == 61 ||
				objectType == 88){
				deadRightObjectForImpact = true;
			}
			solidRightObjectForImpact = true;
		} else if (
				objectType == 5 ||
				objectType == 6 ||
				objectType == 7 ||
				objectType == 47){
			
			// Top is solid for all four codes. 5 and 47 add solid sides and a power jump, and 47
			// also makes both sides deadly. 7 adds solid sides and marks the cell deadly, while 6
			// adds only solid sides.
			solidTopObjectForImpact = true;
			if (objectType == 5 ||
				objectType == 47){
				if (objectType == 47){
					deadLeftObjectForImpact = true;
					deadRightObjectForImpact = true;
				}
				solidLeftObjectForImpact = true;
				solidRightObjectForImpact = true;
				powerJump = true;
			}else if (objectType == 7){
				solidLeftObjectForImpact = true;
				solidRightObjectForImpact = true;
				deadCell = true;
			}else if (objectType == 6){
				solidLeftObjectForImpact = true;
				solidRightObjectForImpact = true;
			}
		} else if (objectType == 13 ||
				objectType == 26 ||
				objectType == 38 ||
				objectType == 41 ||
				objectType == 48 ||
				objectType == 50 ||
				objectType == 60 ||
				objectType == 81 ||
				objectType == 83 ||
				objectType == 89){
			// Every code here ends with deadCell set; only the listed subsets also get solid or
			// deadly sides, so 13, 26 and 38 are deadly with no solid side.
			if (objectType == 48 ||
				objectType == 50){
				solidLeftObjectForImpact = true;
				solidRightObjectForImpact = true;
				solidTopObjectForImpact = true;
				deadTopObjectForImpact = true;
			}
			if (objectType == 81){
				solidRightObjectForImpact = true;
				solidTopObjectForImpact = true;
				deadTopObjectForImpact = true;
				solidLeftObjectForImpact = true;
				deadLeftObjectForImpact = true;
			}
			if (objectType == 83){
				solidLeftObjectForImpact = true;
				solidTopObjectForImpact = true;
				deadTopObjectForImpact = true;
				solidRightObjectForImpact = true;
				deadRightObjectForImpact = true;
			}
			if (objectType == 41 ||
				objectType == 60 ||
				objectType == 89){
				solidLeftObjectForImpact = true;
				solidRightObjectForImpact = true;
				solidTopObjectForImpact = true;
			}
			deadCell = true;
		} else if (
				objectType == 64 ||
				objectType == 58 ||
				objectType == 79){
			
			// Solid base and solid on every side, with no side deadly.
			solidBase = true;
			solidTopObjectForImpact = true;
			solidLeftObjectForImpact = true;
			solidRightObjectForImpact = true;
		} else if (objectType == 69 ||
				objectType == 71 ||
				objectType == 75 || 
				objectType == 77){
			deadCell = true;
		} else if (objectType == 98 ||
				objectType == 99){
			// End cells get no solid or deadly flag, so nothing else is set for them.
			endCell = true;
		}
	}
	
	/**
	 * Re-derives the flags from its own table, like setStartObjectType, but leaves endCell
	 * untouched, so a cell already marked as an end keeps that mark. Codes outside the cases, such
	 * as 1 to 8 or 98, leave every other flag false.
	 */
	public final void setObjectType(int n) {
		objectType = n;
		powerJump = false;
		deadCell = false;
		solidRightObjectForImpact = false;
		solidLeftObjectForImpact = false;
		solidTopObjectForImpact = false;
		solidBase = false;
		deadRightObjectForImpact = false;
		deadLeftObjectForImpact = false;
		deadTopObjectForImpact = false;
		switch (objectType){
		case 12: case 24: case 42: case 43: case 44: case 49: case 51: case 52: case 53: case 54: case 55: case 56:
		case 58: case 59: case 61: case 62: case 63: case 64: case 79: case 82: case 84: case 85: case 86: case 87:
		case 88: case 90: case 94: case 95: 

			solidBase = true;
			// In this table 82 is deadly on top, left and right, so each of the three checks
			// includes it.
			if (objectType == 43 || objectType == 62 || objectType == 82 || objectType == 87){
				deadTopObjectForImpact = true;
			}
			solidTopObjectForImpact = true;
			if (objectType == 42 || objectType == 49 || objectType == 63 || objectType == 82 || objectType == 90){
				deadLeftObjectForImpact = true;
			}
			solidLeftObjectForImpact = true;
			if (objectType == 44 || objectType == 49 || objectType == 61 || objectType == 82 || objectType == 88){
				deadRightObjectForImpact = true;
			}
			solidRightObjectForImpact = true;
			break;
		// deadCell is set for the whole group; the inner switch adds sides for some codes, while
		// 26, 69, 71, 75 and 77 get none.
		case 26: case 41:  case 48: case 50: case 60: case 69: case 71: case 75: case 77: case 81: case 83: case 89:	
			deadCell = true;
			switch (objectType){
			case 48: case 50:
				solidLeftObjectForImpact = true;
				solidRightObjectForImpact = true;
				solidTopObjectForImpact = true;
				deadTopObjectForImpact = true;
			break;
			
			case 41: case 60: case 89: 
				solidLeftObjectForImpact = true;
				solidRightObjectForImpact = true;
				solidTopObjectForImpact = true;
			break;
			
			case 81:
				solidRightObjectForImpact = true;
				solidTopObjectForImpact = true;
				deadTopObjectForImpact = true;
				solidLeftObjectForImpact = true;
				deadLeftObjectForImpact = true;
			break;
			
			case 83:
				solidLeftObjectForImpact = true;
				solidTopObjectForImpact = true;
				deadTopObjectForImpact = true;
				solidRightObjectForImpact = true;
				deadRightObjectForImpact = true;
			break;
			}
	 	break;
		case 47:
			deadLeftObjectForImpact = true;
			deadRightObjectForImpact = true;
			solidTopObjectForImpact = true;
			solidLeftObjectForImpact = true;
			solidRightObjectForImpact = true;
			powerJump = true;
		break;	
		
		default:
		break;	
		}		
	}
	
	public final int getObjectType() {
		return objectType;
	}

	public final void setDirection(int n) {
		direction = n;
	}
	
	/**
	 * Negates direction and pixelMove together so the sign of the step stays matched to the
	 * direction: direction 1 with pixelMove 3 becomes -1 with -3.
	 */
	public final void setDirection() {
		direction = - direction;
		pixelMove = - pixelMove;
	}
	
	/**
	 * Applies one step at once with the new speed: x 120 with pixMov -4 becomes 116.
	 */
	public final void setAllInfoCellMovement(int dir, float pixMov){
		direction = dir;
		pixelMove = pixMov;
		location.x += pixelMove;
	}

	public final int getDirection() {
		return direction;
	}
	
	public final void setVirtualObject(final int value){
		virtualObject = value;
	}
	
	public final int getVirtualObject(){
		return virtualObject;
	}
	
	/**
	 * Keeps the given PointF itself rather than a copy, so later in-place writes reach the
	 * caller's object.
	 */
	public final void setVirtualLocation (final int value, PointF newPos){
		virtualObject = value;
		virtualLocation = newPos;
	}
	
	public final void setVirtualLocation (final int value, PointF newPos, int dir){
		direction = dir;
		virtualObject = value;
		virtualLocation = newPos;
		
	}
	
	/**
	 * Writes only x, into whatever PointF virtualLocation currently refers to, which may be an
	 * object passed to an earlier overload.
	 */
	public final void setVirtualLocation (final int value, final float pos){	
		virtualObject = value;
		virtualLocation.x = pos;			
	}
	
	public final void setVirtualObjectLocation (final int value, final float x, final float y){	
		virtualObject = value;
		virtualLocation.x = x;
		virtualLocation.y = y;			
	}

	public final PointF getVirtualLocation(){
		return virtualLocation;
	}
	
	public final void setPixelMove(float n) {
		pixelMove = n;
	}
	
	public final float getPixelMove() {
		return pixelMove;
	}


	public final PointF getLocation() {
		return location;
	}


	public final float getLocationHalfUnitX() {
		return locationHalfUnitX;
	}


	public final float getLocationHalfUnitY() {
		return locationHalfUnitY;
	}
	

	public final float getLocationUnitX() {
		return locationUnitX;
	}


	public final float getLocationUnitY() {
		return locationUnitY;
	}
	
	
	public final void setLocation(float x, float y) {
		location.x = x;
		location.y = y;
	}
	
	public final void setLocationX(float x) {
		location.x = x;
	}
	
	/**
	 * Clamps y to the resting row and restarts the counter when y has reached or passed that row,
	 * then always counts one more. With position.y 5 and unitY 40 the row is 200, so y 210 becomes
	 * 200 and deltaT ends at 1.
	 */
	public final void setDeltaT(){
		
		if (location.y >= position.y * unitY){
			location.y = position.y * unitY;
			deltaT = 0;	
		}
		deltaT ++;
	}
	
	public final void setForceBase(int value){
		forceBase = value;
	}
	
	public final int getForceBase(){
		return forceBase;
	}
	
	public final float getDeltaT(){
		return deltaT;
	}
	
	/**
	 * Same clamp and count as setDeltaT, applied after storing the new y, so downward motion stops
	 * exactly on the row coordinate.
	 */
	public final void setLocationY(float y) {
		location.y = y;
		if (location.y >= position.y * unitY){
			location.y = position.y * unitY;
			deltaT = 0;
		}
		
		deltaT ++;
	}
	
	/**
	 * Mirror of setLocationY for motion toward smaller y: it clamps when y is less than or equal
	 * to the row coordinate. The counter then grows in stages: +1.2 below 10, +2.8 below 34,
	 * +0.045 below 41, then +1. From 0 it reaches about 10.8 after nine calls and about 36 after
	 * nine more, then needs roughly 112 small steps to pass 41.
	 */
	public final void setInvertedLocationY(float y) {
		location.y = y;
		if (location.y <= position.y * unitY){
			location.y = position.y * unitY;
			deltaT = 0;
		}
		
		if (deltaT < 10){
			deltaT += 1.2f;
		}else if (deltaT < 34){
			deltaT += 2.8f;
		}else if (deltaT < 41){
			deltaT += 0.045f;
		}else{
			deltaT ++;
		}
	}
	
	/**
	 * Same staged counter as setInvertedLocationY, clamped when x is at or left of the column
	 * coordinate position.x * unitX.
	 */
	public final void setInvertedLocationXLeft(float x) {
		location.x = x;
		
		if (location.x <= position.x * unitX){
			location.x = position.x * unitX;
			deltaT = 0;
		}
		if (deltaT < 10){
			deltaT += 1.2f;
		}else if (deltaT < 34){
			deltaT += 2.8f;
		}else if (deltaT < 41){
			deltaT += 0.045f;
		}else{
			deltaT ++;
		}
	}
	
	/**
	 * Counterpart for rightward motion: clamps when x reaches or passes the column coordinate.
	 */
	public final void setInvertedLocationXRight(float x) {
		location.x = x;
		
		if (location.x >= position.x * unitX){
			location.x = position.x * unitX;
			deltaT = 0;
		}
		if (deltaT < 10){
			deltaT += 1.2f;
		}else if (deltaT < 34){
			deltaT += 2.8f;
		}else if (deltaT < 41){
			deltaT += 0.045f;
		}else{
			deltaT ++;
		}
	}

	/**
	 * Moves by the signed pixelMove, so a negative value moves left without any check on
	 * direction.
	 */
	public final void setLocationPixelMoveX() {
		location.x += pixelMove;
	}	
	
	public final void setLocationPixelMoveY() {
		location.y += pixelMove;
	}
	
	public final PointF getSubLocation() {
		return subLocation;
	}

	public final void setSubLocation(float x, float y) {
		subLocation.x = x;
		subLocation.y = y;
	}
	
	public final Point Position() {
		return position;
	}
	
	/**
	 * Chooses the image and rectangle from objectType on every call. Moving types rebuild one axis
	 * of rectMobile from location before drawing, and flickering types pick between two
	 * consecutive images by coin flip, so the picture can change from frame to frame.
	 */
	public final void draw(Canvas canvas) {

		if (objectType == 0 || objectType == 57){
			// nothing is drawn for these types
		}else 		

		if (objectType == 58 || objectType == 69 || objectType == 71 || objectType == 75 ||
			objectType == 77 || objectType == 79){   
			
			// flicker between the image and the following one
			if (rand.nextInt(2) == 0){
				// Each case draws the image indexed by the type itself, so type 69 shows image 69
				// on this branch and image 70 on the other.
				switch(objectType){
				case 58: canvas.drawBitmap(Multimedia.objectImage[58], null, rect, null); break;
				case 69: canvas.drawBitmap(Multimedia.objectImage[69], null, rect, null); break;
				case 71: canvas.drawBitmap(Multimedia.objectImage[71], null, rect, null); break;
				case 75: canvas.drawBitmap(Multimedia.objectImage[75], null, rect, null); break;
				case 77: canvas.drawBitmap(Multimedia.objectImage[77], null, rect, null); break;
				case 79: canvas.drawBitmap(Multimedia.objectImage[79], null, rect, null); break;
				}
			}else{
				canvas.drawBitmap(Multimedia.objectImage[objectType + 1], null, rect, null);
			}
			
		}else		

		if (objectType == 28){   
			
			// Horizontal movers copy location.x into rectMobile with the same one-pixel inset; top
			// and bottom keep their starting values.
			rectMobile.left = (int)(location.x + 1);
			rectMobile.right = (int)(location.x + unitX - 1);
			
			if (rand.nextInt(2) == 0){
				canvas.drawBitmap(Multimedia.objectImage[28], null, rectMobile, null);
			}else{
				canvas.drawBitmap(Multimedia.objectImage[29], null, rectMobile, null);
			}
			
		}else		

		if (objectType == 36){   
			rectMobile.left = (int)(location.x + 1);
			rectMobile.right = (int)(location.x + unitX - 1);
			
			if (rand.nextInt(2) == 0){
				canvas.drawBitmap(Multimedia.objectImage[36], null, rectMobile, null);
			}else{
				canvas.drawBitmap(Multimedia.objectImage[37], null, rectMobile, null);
			}
		    
		}else		

		if (objectType == 39){   
			rectMobile.left = (int)(location.x + 1);
			rectMobile.right = (int)(location.x + unitX - 1);
			
			if (rand.nextInt(2) == 0){
				canvas.drawBitmap(Multimedia.objectImage[39], null, rectMobile, null);
			}else{
				canvas.drawBitmap(Multimedia.objectImage[40], null, rectMobile, null);
			}
		    
		}else		

		if (objectType == 33){  
			// Vertical mover: only top and bottom follow location.y, while left and right stay as
			// built.
			rectMobile.top = (int)(location.y + 1);
			rectMobile.bottom = (int)(location.y + unitY - 1);
			if (rand.nextInt(2) == 0){
				canvas.drawBitmap(Multimedia.objectImage[33], null, rectMobile, null);
			}else{
				canvas.drawBitmap(Multimedia.objectImage[34], null, rectMobile, null);
			}
		}else		
		
		if (objectType == 64){   
			// Ghosted type 64 tiles draw nothing. Otherwise alpha rises by 5 per draw, so from 0
			// it reaches 255 after 51 draws and then stays opaque.
			if (isGhost == false){
				// fade in
				if (currentAlpha < 255){
					currentAlpha += 5;
					if (currentAlpha > 255){
						currentAlpha = 255;
					}
					alphaPaintDefault.setAlpha(currentAlpha);
				}
				canvas.drawBitmap(Multimedia.objectImage[64], null, rect, alphaPaintDefault);  
			}
		}else if (objectType == 14 || objectType == 15 ||objectType == 16 || objectType == 17) {
			
			// These types slide horizontally without flicker, drawing the image for their own
			// code.
			rectMobile.left = (int)(location.x + 1);
			rectMobile.right = (int)(location.x + unitX -1);
			canvas.drawBitmap(Multimedia.objectImage[objectType], null, rectMobile, null);	
		} else if (objectType == 20 ||objectType == 31 ||objectType == 35 ||objectType == 91 ||objectType == 101 
			) {
			
			// These types slide vertically, so only the vertical edges are rebuilt.
			rectMobile.top = (int)(location.y + 1);
			rectMobile.bottom = (int)(location.y + unitY -1);
			canvas.drawBitmap(Multimedia.objectImage[objectType], null, rectMobile, null);	
		} else if (objectType == 92 ||objectType == 93 ||objectType == 45 ||objectType == 46 ||objectType == 102 ||
			objectType == 103 ) {
			rectMobile.left = (int)(location.x + 1);
			rectMobile.right = (int)(location.x + unitX -1);
			canvas.drawBitmap(Multimedia.objectImage[objectType], null, rectMobile, null);	
		} else {
			// Every other type, including any code without its own branch, draws image objectType
			// into the fixed rect; the code must be a valid index into objectImage.
			canvas.drawBitmap(Multimedia.objectImage[objectType], null, rect, null);	
		}	
	
	}
	
	/**
	 * Ignores movement, flicker and fading: it always draws the image for objectType in the
	 * starting rect.
	 */
	public final void drawFixed(Canvas canvas) {
		canvas.drawBitmap(Multimedia.objectImage[objectType], null, rect, null);	
	}

	/**
	 * Draws image 122 over the fixed rect only after setPosStartEnd(true) has been called.
	 */
	public final void drawBackIcon(Canvas canvas, int backIcon) {
		if (isStartEndObjMobile == true) {
			canvas.drawBitmap(Multimedia.objectImage[122], null, rect, null);	
		}
	}
	

}
