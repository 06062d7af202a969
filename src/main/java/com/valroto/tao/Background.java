/*
 * Paints a background by repeating one image down the full screen height, and holds five public
 * message strings for other code to read.
 */
package com.valroto.tao;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameEngine;
import unnamed.GraphicsUtil;

public final class Background
{
  public static final String[] messages = { "在城市的各个角落里分布着一群特殊的群体，人们称之为乞丐。他们居无定所，风餐饮露...", "有时上天也会掉馅饼，只不过有大有小而已。对于整天为了下顿饭发愁的乞丐们来说，只要是馅饼就成...", "机会总是青睐有准备并且有想法的人，或许一点不经意的火花，你就会发现里面暗藏着巨大的财富...", "有时候你会发现，自己该去寻找更多的机会......", "当努力过之后，你会发现所获得东西不止这么一点..." };

  // Tables built at class load but never used.
  static
  {
    int[][] priceList = { { 50, 100, 200, 400 }, { 300, 800, 1800, 3000 }, { 1000, 3000, 5000, 10000 } };
    int[][] cardFrames = { { 66, 35 }, { 0, 70 }, { 65, 104 }, { 0, 142 }, { 131, 141 }, { 65, 179 } };
    int[] goodieValues = { 10000, 20000, 50000, 80000, 100000, 200000 };
    int[] moneyValues = { 10000, 30000, 100000, 200000, 400000, 600000 };
  }

  public static void drawBackground(Graphics graphics)
  {
    Image image = GraphicsUtil.loadImage("/tmbg.png");
    // Rows step by the image height from y 0 while below the screen height, so a 100-pixel image
    // on a 320-pixel screen draws at 0, 100, 200 and 300, with the last row clipped.
    for (int i = 0; i < GameEngine.getInstance().getHeight(); i += image.getHeight())
      GraphicsUtil.drawImage(graphics, image, 0, i, 0);
  }
}
