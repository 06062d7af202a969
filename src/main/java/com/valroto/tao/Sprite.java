/*
 * Draws a lane object centred on its lane's column and moves it along y by the lane's speed on
 * each advance. Kinds 4 and 5 use a two-frame image strip and may carry a Pickup, which is handed
 * to the lane once the sprite passes the pickup's y. getBounds gives a shrunken box for collision
 * checks, and isOffscreen tells the lane when to drop the sprite.
 */
package com.valroto.tao;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameEngine;
import unnamed.GraphicsUtil;

public final class Sprite
  implements GameData
{
  private int frame = 0;

  private int column = 0;

  private int y = 0;

  private int kind = 0;

  private Image image = null;

  private int width = 0;

  private int height = 0;

  private int[] bounds = new int[4];

  private SpriteLane lane = null;

  private Pickup drop = null;

  public Sprite(SpriteLane lane, int kind) {
    this.kind = kind;
    this.lane = lane;
    this.image = GraphicsUtil.loadImage("/che" + kind + ".png");
    // Kinds 4 and 5 split the image into two frames and inset the box by 20 on each axis; other
    // kinds use the whole image inset by 10 and 8, so a 60 by 40 image gives a 50 by 32 box.
    if ((kind == 4) || (kind == 5)) {
      this.width = (this.image.getWidth() / 2);
      this.bounds[2] = (this.width - 20);
      this.height = this.image.getHeight();
      this.bounds[3] = (this.height - 20);
    } else {
      this.width = this.image.getWidth();
      this.bounds[2] = (this.width - 10);
      this.height = this.image.getHeight();
      this.bounds[3] = (this.height - 8);
    }
    this.column = GameData.lanePositions[lane.getLane()];
    this.y = lane.getPosition();
    if (this.kind == 4)
    {
      // A pickup is created only when the roll returns 1; pickup type 8 goes with kind 4 and type
      // 9 with kind 5.
      if (GraphicsUtil.random(0, 3) == 1) {
        this.drop = new Pickup(this.lane.getLane(), 8);
      }
    }
    else if (this.kind != 5) {
      this.drop = null; } else {
      if (GraphicsUtil.random(0, 3) != 1)
        return;
      this.drop = new Pickup(this.lane.getLane(), 9);
    }
  }

  public final int[] getBounds()
  {
    // The box is centred on the sprite, so a box width of 50 puts its left edge at column - 25.
    this.bounds[0] = (this.column - this.bounds[2] / 2);
    this.bounds[1] = (this.y - this.bounds[3] / 2);
    return this.bounds;
  }

  public final void draw(Graphics graphics)
  {
    GraphicsUtil.drawRegion(
      graphics,
      this.image,
      this.frame != 0 ? this.width : 0,
      0,
      this.width,
      this.height,
      this.lane.getOrientation() == 0 ? 0 : 3,
      this.column,
      this.y, 3);
  }

  public final void advance()
  {
    if ((this.kind == 4) || (this.kind == 5)) {
      this.frame += 1;
      // frame cycles 0 to 3 and draw shows the first half only at 0, so the second frame shows on
      // three ticks in four.
      if (this.frame == 4)
        this.frame = 0;
    }
    else
    {
      this.frame = 0; }
    this.y += this.lane.getSpeed();
    if (this.drop != null)
      if (this.lane.getSpeed() > 0) {
        // The pickup is released once the sprite passes its y in the direction of travel, is
        // reset, and then forwarded through the lane.
        if (this.y > this.drop.y) {
          this.drop.reset();
          this.lane.addPickup(this.drop);
          this.drop = null;
        }
      }
      else if (this.y < this.drop.y) {
        this.drop.reset();
        this.lane.addPickup(this.drop);
        this.drop = null;
      }
  }

  public final boolean isOffscreen()
  {
    if (this.lane.getOrientation() == 0) {
      if (this.y > GameEngine.getInstance().getHeight() + this.height)
        return true;
    } else if (this.y < -this.height)
      return true;
    return false;
  }
}
