/*
 * Runs one lane of moving sprites. init sets direction and speed from lane parity and level. Each
 * update advances the sprites, flags a hit on the player, removes those off screen and may spawn
 * another. position tracks spacing, and a new sprite starts just beyond the entry edge once
 * position passes 140 pixels.
 */
package com.valroto.tao;

import java.util.Vector;

import unnamed.GameEngine;
import unnamed.GraphicsUtil;

public final class SpriteLane
  implements GameData
{
  Vector sprites = new Vector();

  private int lane = 0;

  private int level = 0;

  private int speed = 0;

  private int position = 0;

  private GameScreen world = null;

  public SpriteLane(GameScreen world)
  {
    this.world = world;
  }

  public final void init(int level, int lane)
  {
    this.lane = lane;
    this.level = level;
    // Even lanes get orientation 0 and move down with positive speed; odd lanes get 3 and move up.
    this.orientation = (byte)(lane % 2 == 0 ? 0 : 3);
    if (this.orientation == 3) {
      this.position = 0;
      this.speed = -GameData.laneSpeeds[this.level];
    } else {
      this.position = GameEngine.getInstance().getHeight();
      this.speed = GameData.laneSpeeds[this.level];
    }
  }

  public final void update(Player player, boolean paused)
  {
    int i = this.sprites.size();
    for (int j = 0; j < i; j++) {
      Sprite sprite = (Sprite)this.sprites.elementAt(j);
      if (!paused)
        sprite.advance();
      // The hit test runs even while paused; a hit sets player state 3 and a die direction of 0
      // for a downward lane or 3 for an upward one.
      if (GraphicsUtil.intersects(sprite.getBounds(), player.getHitBox())) {
        player.setState((byte)3);
        player.setDieDirection((byte)(this.speed > 0 ? 0 : 3));
      }
      if (sprite.isOffscreen()) {
        this.sprites.removeElement(sprite);
        j--;
        i--;
      }
    }
    if (!paused)
      if (this.lane < 4) {
        // Only lanes 0 to 3 spawn; a roll from level to 30 above 15 lets spacing advance, so
        // higher levels spawn more often.
        int k = GraphicsUtil.random(this.level, 30);
        if (k > 15)
          if (this.orientation == 3) {
            if (this.position < GameEngine.getInstance().getHeight() - 140) {
              this.position = (GameEngine.getInstance().getHeight() + GraphicsUtil.random(50, 100));
              k = randomKind();
              this.sprites.addElement(new Sprite(this, k));
            } else {
              this.position += this.speed;
            }
          } else if (this.position > 140) {
            this.position = GraphicsUtil.random(-50, -100);
            k = randomKind();
            this.sprites.addElement(new Sprite(this, k));
          } else {
            this.position += this.speed;
          }
      }
  }

  private int randomKind()
  {
    // The pattern row is level / 4, so levels 4 to 7 draw a random kind from row 1.
    return GameData.patterns[this.level / 4][GraphicsUtil.random(0, GameData.patterns[this.level / 4].length - 1)];
  }

  public final int getSpeed()
  {
    return this.speed;
  }

  public final byte getOrientation()
  {
    return this.orientation;
  }

  public final int getLane()
  {
    return this.lane;
  }

  public final int getPosition()
  {
    return this.position;
  }

  public final void addPickup(Pickup pickup) {
    this.world.addPickup(pickup);
  }

  private byte orientation = 0;
}
