/*
 * Draws the menu or dialog screen. showDialog stores the kind and a descriptor and lays the text
 * into a Menu sized from the banner height. render paints the background, the centred banner, the
 * text and the softkey buttons chosen by the kind.
 */
package com.valroto.tao;

import javax.microedition.lcdui.Graphics;

import unnamed.GameEngine;
import unnamed.GraphicsUtil;
import unnamed.Menu;

/*
 * 功能描述：菜单界面的实现
 * 其他说明：有菜单栏和对话框组成
 */

public final class MenuScreen {	
	
	private  int type = 0;//显示种类
	private  String desc = "";
	private  Menu menu = new Menu();

	public final void render(Graphics g) {

		Background.drawBackground(g); // 背景
		int menuY = GameEngine.getInstance().getCenterY()
				- (GraphicsUtil.getImage("/banner.png").getHeight() >> 1);
		GraphicsUtil.drawImage(g, GraphicsUtil.getImage("/banner.png"), GameEngine
				.getInstance().getCenterX(), menuY, 17);//画top菜单底座
		// Scroll is reset on every paint, so the text always shows from its start.
		menu.setScroll(0);
		menu.setPosition(23, menuY + 40);
		menu.paint(g);

		// 画按钮
		int y = GameEngine.getInstance().getScreenHeight()
				- (GraphicsUtil.getImage("/bt.png").getHeight() >> 1);//底座Y坐标
		int buttonX = GraphicsUtil.getImage("/bt.png").getWidth() >> 1;//底座X坐标

		// Kind 1 shows a single button with face 0, placed using the banner height. Kind 0 shows a
		// left and right pair: faces 3 and 4 when desc ends with liangwang, otherwise faces 0 and
		// 1. Any other kind shows no buttons.
		if (type == 1) {// 如果是选项框界面，那么这个弹出来的窗口那么只有就一个
			ButtonRenderer.drawButton(g, (byte) 0, GameEngine
					.getInstance().getCenterX(), y
					+ GraphicsUtil.getImage("/banner.png").getHeight()-17);
		} else {
			if (type == 0) {//如果是菜单，这里有两个
				if (desc.trim().endsWith("liangwang")) {
					ButtonRenderer.drawButton(g, (byte) 3, buttonX,
							y);
					ButtonRenderer.drawButton(g, (byte) 4, GameEngine.getInstance()
							.getScreenWidth()
							- buttonX, y);
				} else {
					ButtonRenderer.drawButton(g, (byte) 0, buttonX, y);
					ButtonRenderer.drawButton(g, (byte) 1, GameEngine
							.getInstance().getScreenWidth()
							- buttonX, y);
				}
			}
		}
	}

	public final void showDialog(byte type, String desc, String text) {
		this.type = type;// 标记显示种类
		this.desc = desc;
		menu.setText(text, GameEngine.getInstance().getFont(), 0, 0, GameEngine.getInstance()
				.getScreenWidth()
				- 46, GraphicsUtil.getImage("/banner.png").getHeight()
				- 30, 0);
		menu.setAlignment(2);
		menu.setScroll(0);
	}

}
