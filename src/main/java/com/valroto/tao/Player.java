/*
 * Player state machine: 0 stands, 1 takes a short step, 2 walks continuously, 3 runs a ten-update
 * slide and then respawns, 4 blinks after a respawn, and 5 means no lives remain. steer sets
 * direction and state from input, update moves the player and advances tick for the current state,
 * and render picks a frame from animTable by state and tick.
 */
package com.valroto.tao;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameEngine;
import unnamed.GraphicsUtil;

public final class Player implements GameData {
    private byte state = -1;
    private byte direction = 0;
    private int posX = 0;
    private int posY = 0;
    private int tick = 0; // 控制时间的
    private int frameWidth = 0;
    private int frameHeight = 0;
    private Image sprite = null;
    private int speed = 6;
    private int lives = 3; //该死的生命线
    private int hitBox[] = new int[4];
    private byte dieDirection = 0;
    /**
     * Frame columns per state: state 1 cycles frames 1 and 3, and state 2 cycles frames 1, 2 and
     * 3.
     */
    private static int animTable[][] = {
			{ 0 }, 
			{ 1, 3 },
			{ 1, 2, 3 }, 
			{ 0, 1, 2, 3 }, 
        { 0 }
    };
    private int shieldTimer = 0;

    public final void startLevel(int level) {
        sprite = GraphicsUtil.getImage("/pepo0.png");
        frameWidth = sprite.getWidth() / 4;
        frameHeight = sprite.getHeight() / 4;
        hitBox[2] = frameWidth / 3;
        hitBox[3] = frameHeight / 3;
        shieldTimer = 0;
        // Set to 4 because respawn spends one right away, leaving 3 at level start.
        lives = 4;
        respawn();
        // Speed rises by one every four levels, so level 5 moves 7 pixels per update.
        speed = 6 + level / 4;
    }

    private void respawn() {
        // With one life or fewer left, the player enters state 5, which GameScreen treats as a
        // loss.
        if(lives > 1) {
            lives--;
            sprite = GraphicsUtil.getImage("/pepo0.png");
            shieldTimer = 0;
            direction = 0;
            steer((byte) 0, false);
            setState((byte) 4);
            posX = GameData.lanePositions[5];
            posY = GameEngine.getInstance().getCenterY();
            return;
        }
        setState((byte) 5);
    }

    public final void render(Graphics g) {
        if(state == 5) return;
        // The sheet is 4 by 4, with the animation frame as the column and the direction as the
        // row. State 4 draws column 0 and skips ticks where tick % 3 is 1 to blink.
        int frame = animTable[state][tick % animTable[state].length];
        if(state == 4) {
            if(tick % 3 != 1)
                GraphicsUtil.drawRegion(g, sprite, 0, frameHeight * direction, frameWidth, frameHeight, 0, posX, posY, 33);
            return;
        }
        if(state == 3) {
            Image img = GraphicsUtil.getImage("/pepo03.png");
            int w = img.getWidth() / 4;
            GraphicsUtil.drawRegion(g, img, w * frame, 0, w, img.getHeight(), 0, posX, posY, 33);
            return;
        }
        GraphicsUtil.drawRegion(g, sprite, frameWidth * frame, frameHeight * direction, frameWidth, frameHeight, 0, posX, posY, 33);
    }

    public final byte getState() { return state; }

    public final void setState(byte newState) {
        // 状态4可以重复设置以重新计时
        if(newState != 4 && state == newState) return;
        tick = 0;
        state = newState;
    }

    public final void steer(byte newDir, boolean held) {
        // Steering is ignored in states 5 and 3. A new direction turns the player and takes one
        // step. Pressing the same direction while held, or during a step, switches to walking;
        // otherwise it takes a single step.
        if(state == 5 || state == 3) return;
        if(direction != newDir) {
            direction = newDir;
        } else
        if(held) {
            setState((byte) 2);
            return;
        } else
        if(state == 1) {
            setState((byte) 2);
            return;
        }
        setState((byte) 1);
    }

    public final void update() {
        // The shield lasts 360 updates, and the normal sprite returns when it ends.
        if(shieldTimer > 0) {
            shieldTimer--;
            if(shieldTimer == 0) sprite = GraphicsUtil.getImage("/pepo0.png");
        }
        switch(state) {
        default:
            break;
        case 0:
            return;
        case 1:
            move();
            // A step lasts two updates, the length of state 1's frame list, and then the player
            // stands again.
            if(++tick == animTable[state].length) { 
                setState((byte) 0);
            }
            break;
        case 2:
            move();
            if(++tick == animTable[state].length) {
                tick = 0;
            }
            break;
        case 3:
            // Updates 1 to 10 in state 3 slide the player 30 pixels each, 300 in total, down for
            // dieDirection 0 and up otherwise. The eleventh update respawns.
            if(++tick > 10) {
                respawn();
                return;
            }
            if(dieDirection == 0) {
                posY += 30;
            } else {
                posY -= 30;                
            }
            break;
        case 4:
            tick++;
            if(tick > 20) { 
                setState((byte) 0);
            }
            break;
        }
    }

    private void move() {
        switch(direction) {
        case 0:
            posY += getSpeed();
            break;
        case 1:
            posX -= getSpeed();
            break;
        case 2:
            posX += getSpeed();
            break;
        case 3:
            posY -= getSpeed();
            break;
        }
        // X stays between lanePositions[4] and lanePositions[6]. Y stays between one frame height
        // and the screen bottom, because the sprite is anchored at its bottom centre.
        if(posX < GameData.lanePositions[4]) {
            posX = GameData.lanePositions[4];
        } else
        if(posX > GameData.lanePositions[6]) {
            posX = GameData.lanePositions[6];
        }
        if(posY < frameHeight) {
            posY = frameHeight;
        } else
        if(posY > GameEngine.getInstance().getScreenHeight()) {
            posY = GameEngine.getInstance().getScreenHeight();
        }
    }

    public final int[] getHitBox() {
        // In states 3 and 4 there is no hitbox. Otherwise the box is a third of the frame in each
        // dimension, centred on X and ending at the feet.
        if(state == 4 || state == 3) return null;
        hitBox[0] = posX - hitBox[2] / 2;
        hitBox[1] = posY - hitBox[3];
        return hitBox;
    }

    private int getSpeed() {
        if(shieldTimer > 0) return speed << 1;
        return speed;
    }

    public final int getLives() { return lives; }
    public final void activateShield() { 
        shieldTimer = 360; 
        sprite = GraphicsUtil.getImage("/pepo1.png"); }
    public final void setDieDirection(byte d) { dieDirection = d; }
}
