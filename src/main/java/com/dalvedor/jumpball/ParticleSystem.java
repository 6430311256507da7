/*
 * Groups a fixed number of particles that share one start box and type, and drives them together.
 * start places them all, then updatePhysics and draw run each frame, and updatePhysics retires any
 * particle that leaves the screen.
 */
package com.dalvedor.jumpball;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class ParticleSystem {
    private Particle[] particles;
    
    public ParticleSystem(int yPosRange, int xPosRange, Bitmap bitmap1, Bitmap bitmap2, Bitmap bitmap3, Bitmap bitmap4, int numParticles, int type) {
        particles = new Particle[numParticles];
        for(int i = 0; i < particles.length; i++) {
        	// Bitmaps are dealt round-robin. With 10 particles, bitmap1 goes to 0, 4 and 8, while
        	// bitmap4 goes only to 3 and 7.
        	switch(i % 4) {
        	case 0: particles[i] = new Particle(yPosRange, xPosRange, bitmap1, type);
        			break;
        	case 1: particles[i] = new Particle(yPosRange, xPosRange, bitmap2, type);
    			break;
        	case 2: particles[i] = new Particle(yPosRange, xPosRange, bitmap3, type);
    			break;
        	case 3: particles[i] = new Particle(yPosRange, xPosRange, bitmap4, type);
    			break;
        	}
        }
    }
    
    public void start(int startXPos, int startYPos) {
        for (int i = 0; i < particles.length; i++) {
            particles[i].setStart(startXPos, startYPos);
        }
    }
    
    public void draw(Canvas canvas) {
        for (int i = 0; i < particles.length; i++) {
            particles[i].draw(canvas);
        }
    }
    
    public void updatePhysics()
    {
        for (int i = 0; i < particles.length; i++) {
            particles[i].updatePhysics();
            // Dead particles stay dead until start is called again.
            if (particles[i].outOfSight()) {
            	particles[i].markDead();
            }
        }
    }
}
