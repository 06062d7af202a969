/*
 * Lazily created singleton holding the global settings the MIDlet fills in at start: screen size,
 * frame interval, help and about texts and the record store name. The SoundManager is a separate
 * static object created when the class loads, so getSoundManager works before getInstance is ever
 * called. setSoundEnabled changes that one shared object, not a field of this instance.
 */
package unnamed;

import javax.microedition.lcdui.Font;

/*
 * 功能描述：游戏引擎，保存 MIDlet 设置的全局参数
 * 其他说明：单例，屏幕尺寸、声音、帧间隔、帮助和关于的文字等
 */
public final class GameEngine {
	private static GameEngine instance = null;
	private static SoundManager soundManager = new SoundManager();

	/**
	 * Defaults for a 240 by 320 screen, used until the setters run; BaseScreen reads them as each
	 * screen is constructed, so they must be set before screens are made.
	 */
	private int screenWidth = 240;
	private int screenHeight = 320;
	private boolean vibrateEnabled = false;
	/**
	 * At 80 ms a frame the game runs at about 12.5 frames per second.
	 */
	int frameInterval = 80; // 每帧的毫秒数，GameCanvas 按它刷新
	private boolean smallLevelMode = false;
	private int downloadRetryInterval = 0;
	private boolean resumeDownloads = false;
	private String productCode = null; // 也是存档的 RMS 库名
	private String helpText = "";
	private String aboutText = "";
	private int billingReminder = 0;
	private int language = 0;

	public static GameEngine getInstance() {
		if (instance == null) {
			instance = new GameEngine();
		}
		return instance;
	}

	public static SoundManager getSoundManager() {
		return soundManager;
	}

	public void setScreenWidth(int width) {
		screenWidth = width;
	}

	public void setScreenHeight(int height) {
		screenHeight = height;
	}

	public void setSoundEnabled(boolean on) {
		soundManager.setEnabled(on);
	}

	public void setVibrateEnabled(boolean on) {
		vibrateEnabled = on;
	}

	public void setFrameInterval(int millis) {
		frameInterval = millis;
	}

	public void setSmallLevelMode(boolean on) {
		smallLevelMode = on;
	}

	public void setDownloadRetryInterval(int interval) {
		downloadRetryInterval = interval;
	}

	public void setResumeDownloads(boolean on) {
		resumeDownloads = on;
	}

	public void setProductCode(String code) {
		productCode = code;
	}

	public void setHelpText(String text) {
		helpText = text;
	}

	public void setAboutText(String text) {
		aboutText = text;
	}

	public void setBillingReminder(int reminder) {
		billingReminder = reminder;
	}

	public void setLanguage(int lang) {
		language = lang;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public int getWidth() {
		return getScreenWidth();
	}

	public int getHeight() {
		return getScreenHeight();
	}

	public int getCenterX() {
		return screenWidth >> 1;
	}

	public int getCenterY() {
		return screenHeight >> 1;
	}

	/**
	 * A new lookup of the medium plain system font on every call, not a cached field.
	 */
	public Font getFont() {
		return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	}

	/** 存档的 RMS 库名：产品代码 */
	public String getStoreName() {
		return productCode;
	}

	/** 帮助界面的文字 */
	public String getHelpText() {
		return helpText;
	}

	/** 关于界面的文字 */
	public String getAboutText() {
		return aboutText;
	}
}
