/*
 * MIDlet entry point. The constructor configures the shared GameEngine (240x320 screen, sound and
 * vibration off, frame interval 80, help and about texts) and registers the menu screen. startApp
 * builds the single GameCanvas with its GameController and shows it on every start or resume. The
 * static instance and canvas are read elsewhere, for example by the payment prompt in GameScreen.
 */
package com.valroto.tao;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.Config;
import unnamed.GameCanvas;
import unnamed.GameEngine;
import unnamed.GraphicsUtil;
import unnamed.ScreenManager;

public class GameMidlet extends MIDlet {
	/** 屏幕控制类 */
	private static GameCanvas mainCanvas;
	private static GameMidlet instance;
	private GameEngine engine = null;

	public GameMidlet() {
		Config.setGameType(1);
		instance = this;
		engine = GameEngine.getInstance();
		engine.setScreenWidth(240);

		engine.setScreenHeight(320);

		engine.setSoundEnabled(false);

		engine.setVibrateEnabled(false);

		engine.setFrameInterval(80);

		engine.setSmallLevelMode(false);

		engine.setDownloadRetryInterval(200);

		engine.setResumeDownloads(false);

		engine.setProductCode("PRODUCT_CODE_PLACEHOLDER");

		engine.setHelpText(
				"游戏规则:\n在规定的生命范围内，移动角色拾取道具并躲避不同的障碍。分数达到当前关卡的上限后，可以开启下一关卡。\n游戏操作：\n2键或向上键：上\n8键或向下键：下\n6键或向右键：右 \n4键或向左键：左 \n5键/中键：选择\n左软键：菜单/确定\n右软键：返回\n");

		engine.setAboutText("客服邮箱：\nsupport@studio.example \n版本：V1.0\n开发商：示例游戏工作室");

		engine.setBillingReminder(0);
		engine.setLanguage(GraphicsUtil.language);
		ScreenManager.setMenuScreen(new MenuScreen());
	}

	protected void pauseApp() {
		if (mainCanvas != null) {
			mainCanvas.setActive(true);
		}
	}

	public void startApp() {

		// The canvas and controller are created only on the first start. Later calls after a pause
		// just make the same canvas current again.
		if (mainCanvas == null) {
			mainCanvas = new GameCanvas(this);
			GameCanvas.setController(new GameController());
			mainCanvas.start();

		}

		try {
			Display.getDisplay(this).setCurrent(mainCanvas);
		} catch (Exception e) {
			System.out.println("Exception " + e);

		}

	}

	public void destroyApp(boolean unconditional) {
	}

	public static GameMidlet getInstance() {
		return instance;
	}

	public static Displayable getDisplayable() {
		return mainCanvas;
	}
}
