/*
 * Keeps two moving particle images: populate refills the list, and render draws each one, moves it
 * by its step and replaces any that leave the screen, so the count stays at two.
 */
package com.valroto.tao;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.GameEngine;
import unnamed.GraphicsUtil;

public final class ParticleSystem
{
  private Vector items = null;

  private int tick = 0;

  private int count = 0;

  public final void populate(int level)
  {
    this.count = 2;
    if (this.items == null) {
      this.items = new Vector(2);
    }
    else {
      this.items.removeAllElements();
    }
    for (int i = 0; i < this.count; i++)
      this.items.addElement(
        createItem());
  }

  private Slot createItem()
  {
    // tick cycles 1 to 100 across all spawns, so tick % 2 alternates 1, 0, 1, 0 between successive
    // items.
    if (this.tick == 100) {
      this.tick = 0;
    }
    this.tick += 1;
    return new Slot(this, this.tick % 2, GraphicsUtil.random(30, GameEngine.getInstance().getWidth() - 30), 0, 
      GraphicsUtil.random(-2, 2), 
      GraphicsUtil.random(2, 5));
  }

  public final void render(Graphics graphics)
  {
    int i = this.items.size();
    Slot slot = null;
    for (int j = 0; j < i; j++) {
      slot = (Slot)this.items.elementAt(j);
      GraphicsUtil.drawImage(graphics, GraphicsUtil.loadImage("/sy" + slot.image + ".png"), 
        slot.x, slot.y, 3);
      slot.x += slot.dx;
      slot.y += slot.dy;
      // A particle that left the screen is replaced at the end of the list
      if ((slot.x < -20) || (slot.x > GameEngine.getInstance().getWidth() + 20) || (slot.y > GameEngine.getInstance().getHeight() + 20))
      {
        this.items.removeElement(slot);
        // Stepping back revisits the element that slid into slot j; the replacement is appended,
        // and since the size is unchanged it is still drawn this frame.
        j--;
        this.items.addElement(createItem());
      }
    }
  }
}
