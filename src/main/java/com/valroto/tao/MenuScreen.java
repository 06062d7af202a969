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
	
	private  int statu = 0;//显示种类
	private  String cmd = "";
	private  Menu menu = new Menu();

	public final void render(Graphics g) {

		Background.drawBackground(g); // 背景
		int menuY = GameEngine.getInstance().getCenterY()
				- (GraphicsUtil.getImage("/banner.png").getHeight() >> 1);
		GraphicsUtil.drawImage(g, GraphicsUtil.getImage("/banner.png"), GameEngine
				.getInstance().getCenterX(), menuY, 17);//画top菜单底座
		menu.setScroll(0);
		menu.setPosition(23, menuY + 40);
		menu.paint(g);

		// 画按钮
		int y = GameEngine.getInstance().getScreenHeight()
				- (GraphicsUtil.getImage("/bt.png").getHeight() >> 1);//底座Y坐标
		int temp = GraphicsUtil.getImage("/bt.png").getWidth() >> 1;//底座X坐标

		if (statu == 1) {// 如果是选项框界面，那么这个弹出来的窗口那么只有就一个
			ButtonRenderer.drawButton(g, (byte) 0, GameEngine
					.getInstance().getCenterX(), y
					+ GraphicsUtil.getImage("/banner.png").getHeight()-17);
		} else {
			if (statu == 0) {//如果是菜单，这里有两个
				if (cmd.trim().endsWith("liangwang")) {
					ButtonRenderer.drawButton(g, (byte) 3, temp,
							y);
					ButtonRenderer.drawButton(g, (byte) 4, GameEngine.getInstance()
							.getScreenWidth()
							- temp, y);
				} else {
					ButtonRenderer.drawButton(g, (byte) 0, temp, y);
					ButtonRenderer.drawButton(g, (byte) 1, GameEngine
							.getInstance().getScreenWidth()
							- temp, y);
				}
			}
		}
	}

	public final void showDialog(byte type, String desc, String action) {
		statu = type;// 标记显示种类
		cmd = desc;
		menu.setText(action, GameEngine.getInstance().getFont(), 0, 0, GameEngine.getInstance()
				.getScreenWidth()
				- 46, GraphicsUtil.getImage("/banner.png").getHeight()
				- 30, 0);
		menu.setAlignment(2);
		menu.setScroll(0);
	}

}
