/*
 * Static drawing helpers: images are loaded once per resource name and cached, numbers are drawn
 * from a strip of equal-width digit glyphs, and the screen is filled using the size that the
 * GameEngine singleton reports. It also offers inclusive random numbers, rectangle overlap tests
 * and key bitmask tests. The image cache and the random generator are shared by every caller.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
 * 功能描述：绘图工具类
 * 其他说明：图片缓存、数字绘制、随机数、碰撞检测和按键判断
 */
public final class GraphicsUtil {
	/** 语言，交给 GameEngine.setLanguage */
	public static int language = 0;

	/**
	 * Maps each resource name to its loaded Image, so each image is read once until clearCache
	 * empties the map.
	 */
	private static Hashtable images = new Hashtable();
	private static Random rand = new Random();

	/** 读取图片，读过的从缓存里取 */
	public static Image loadImage(String name) {
		Image img = (Image) images.get(name);
		if (img == null) {
			try {
				img = Image.createImage(name);
			} catch (java.io.IOException e) {
				// A missing or unreadable image stops the caller with an unchecked exception
				// rather than returning null.
				throw new RuntimeException("图片读取失败：" + name);
			}
			images.put(name, img);
		}
		return img;
	}

	public static Image getImage(String name) {
		return loadImage(name);
	}

	public static void clearCache() {
		images.clear();
	}

	public static void drawImage(Graphics g, Image img, int x, int y, int anchor) {
		g.drawImage(img, x, y, anchor);
	}

	public static void drawRegion(Graphics g, Image img, int sx, int sy, int w, int h, int transform, int x, int y,
			int anchor) {
		g.drawRegion(img, sx, sy, w, h, transform, x, y, anchor);
	}

	/**
	 * 用数字图片画一个数：图片是一排等宽的 0-9，withSign 为 true 时后面多一个负号，
	 * 负数前画负号
	 */
	public static void drawNumber(Graphics g, Image digits, boolean withSign, int value, int x, int y, int anchor) {
		String text = String.valueOf(Math.abs(value));
		// Glyphs have equal width: a 110-pixel strip that has the sign slot gives 10 pixels per
		// glyph.
		int w = digits.getWidth() / (withSign ? 11 : 10);
		int h = digits.getHeight();
		// The sign takes a glyph only when the strip has one; for example, -25 with withSign gives
		// text "25" and count 3, while without it the minus is not drawn.
		int count = text.length() + (withSign && value < 0 ? 1 : 0);
		if ((anchor & Graphics.HCENTER) != 0) {
			// Moves x to the left edge of the whole run; with count 3 and w 10, x moves left by
			// 15.
			x -= count * w / 2;
		} else if ((anchor & Graphics.RIGHT) != 0) {
			x -= count * w;
		}
		if ((anchor & Graphics.VCENTER) != 0) {
			y -= h / 2;
		} else if ((anchor & Graphics.BOTTOM) != 0) {
			y -= h;
		}
		// The minus glyph is the eleventh slot, starting at 10 * w.
		if (count > text.length()) {
			g.drawRegion(digits, 10 * w, 0, w, h, 0, x, y, Graphics.TOP | Graphics.LEFT);
			x += w;
		}
		for (int i = 0; i < text.length(); i++) {
			// Each character's digit value picks its slot in the strip, so '7' is read from 7 * w.
			g.drawRegion(digits, (text.charAt(i) - '0') * w, 0, w, h, 0, x + i * w, y, Graphics.TOP | Graphics.LEFT);
		}
	}

	public static void fillScreen(Graphics g, int rgb) {
		g.setColor(rgb);
		g.fillRect(0, 0, GameEngine.getInstance().getScreenWidth(), GameEngine.getInstance().getScreenHeight());
	}

	/** min 到 max 之间的随机数，两端都包括，min 可以大于 max */
	public static int random(int min, int max) {
		// The swap lets random(5, 2) behave like random(2, 5).
		if (min > max) {
			int t = min;
			min = max;
			max = t;
		}
		// The bound is the size of the range: for 2..5, nextInt(4) gives 0..3, and adding 2 gives
		// 2..5.
		return min + rand.nextInt(max - min + 1);
	}

	public static int randomInt(int min, int max) {
		return random(min, max);
	}

	/** 两个矩形 {x, y, w, h} 是否相交，有一个为 null 时不相交 */
	public static boolean intersects(int[] a, int[] b) {
		if (a == null || b == null) {
			return false;
		}
		// The test uses strict comparisons, so rectangles whose edges only touch, such as one
		// ending at x 10 and another starting at 10, do not overlap.
		return a[0] < b[0] + b[2] && b[0] < a[0] + a[2] && a[1] < b[1] + b[3] && b[1] < a[1] + a[3];
	}

	/** key 是按键的位掩码 */
	public static boolean isKeyPressed(int key, int mask) {
		// True when any bit of mask is set in key, so one mask can accept several keys.
		return (key & mask) != 0;
	}

	public static boolean isKeyDown(int key, int mask) {
		return isKeyPressed(key, mask);
	}
}
