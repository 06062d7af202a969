/*
 * Draws a button by centering the base image bt.png on the point and overlaying one face cut from
 * the bu.png strip; id -1 draws nothing.
 */
package com.valroto.tao;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GraphicsUtil;

/*
 * 功能描述：绘制按钮类
 * 其他说明：用到图片 bt.png和bu.png。
 */

public final class ButtonRenderer {

	public static void drawButton(Graphics g, byte id, int x, int y) {
		Image bu = GraphicsUtil.getImage("/bu.png");
		int buWidth = bu.getWidth();
		int buHeight = bu.getHeight();
		if(id == -1) return ;
		GraphicsUtil.drawImage(g, GraphicsUtil.getImage("/bt.png"), x, y, 3);//画出底座图片
		
		// bu.png holds ten faces stacked vertically, and id picks the row. For example, a
		// 200-pixel-tall strip gives 20-pixel rows, so id 3 starts at y 60.
		buHeight /= 10;
		GraphicsUtil.drawRegion(g, GraphicsUtil.getImage("/bu.png"), 0, buHeight * id, buWidth,
				buHeight, 0, x, y, 3);//画出图片
		
	}
}
