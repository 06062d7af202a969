/*
 * Collectible item placed at a random height in a lane column and drawn centred. reset sets a
 * lifetime countdown and tick lowers it each frame. isDone turns true once the countdown reaches
 * zero or finish is called on collection.
 */
package com.valroto.tao;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameEngine;
import unnamed.GraphicsUtil;

/*
 * 功能描述：道具类
 */

public final class Pickup implements GameData {
    private int x = 0;//道具的X坐标
    int y = 0; //道具的Y坐标
    int type = 0; //道具的种类
    private Image sprite = null;//道具的图片
    private int spriteWidth = 0; //道具的图片宽度
    private int spriteHeight = 0;  //道具的图片高度
    /**
     * The hitbox is the image shrunk by 4 pixels in width and height, re-centred on the item by
     * each getBounds call.
     */
    private int[] hitbox = new int[4]; //对道具的命中区域起定义作用
    private boolean killMe = false;//是否死亡
    private int timer = 0;

    public Pickup(int index, int type) {
        this.type = type;
        sprite = GraphicsUtil.getImage("/dj/d" + type + ".png");
        spriteWidth = sprite.getWidth();
        hitbox[2] = spriteWidth - 4;
        spriteHeight = sprite.getHeight();
        hitbox[3] = spriteHeight - 4;
        x = GameData.lanePositions[index];
        y = GraphicsUtil.random(30, GameEngine.getInstance().getScreenHeight() - 30);
    }

    public final int[] getBounds() {
        hitbox[0] = x - hitbox[2]/2;
        hitbox[1] = y - hitbox[3]/2;
        return hitbox;
    }

    /**
     * In its last frames the item is hidden on even timer values, so it blinks before vanishing.
     */
    public final void render(Graphics g) {
        // 快消失时闪烁
        if(timer < 5 && timer%2 == 0) return;
        GraphicsUtil.drawImage(g, sprite, x, y, 3);
    }

    public final void tick() {
        if(timer > 0) timer--;
        if(timer == 0) killMe = true;
    }

    public final void reset() {
        // Higher types live shorter; type 3 gets 185 ticks.
        timer = 200 - type * 5;
    }

    public final boolean isDone() { return killMe; }
    public final void finish(boolean clean) { killMe = true; }
}
