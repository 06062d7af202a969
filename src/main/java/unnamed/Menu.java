/*
 * A scrolling text box. setText breaks the text into lines that fit the box width, and paint draws
 * only the run of lines, starting at first, that fits the height. setText has to run before paint
 * or the scroll checks, since font stays null until then; configure, setIndex and render only call
 * their counterparts.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/*
 * 功能描述：文字框
 * 其他说明：文字按框的宽度折行，从第一行可见的行开始画，可以上下滚动一行
 */
public final class Menu {
	private Vector lines = new Vector();
	private Font font = null;
	private int x = 0;
	private int y = 0;
	private int width = 0;
	private int height = 0;
	private int gap = 0; // 行间距
	private int first = 0; // 第一行可见的行
	private int alignment = 0; // 2 为居中
	private int color = 0;
	private boolean visible = true;

	/** 设置文字和文字框的位置大小，gap 为行间距 */
	public void setText(String text, Font font, int x, int y, int w, int h, int gap) {
		this.font = font;
		this.x = x;
		this.y = y;
		this.width = w;
		this.height = h;
		this.gap = gap;
		first = 0;
		lines.removeAllElements();
		int start = 0;
		// Runs one past the end so the last segment is flushed. A line ends at each newline, whose
		// character is dropped, or just before the character that would make it wider than w; with
		// w 30 and 10-pixel characters, abcd gives abc then d.
		for (int i = 0; i <= text.length(); i++) {
			if (i == text.length() || text.charAt(i) == '\n') {
				// Keeps empty lines between newlines but adds nothing for an empty tail, so text
				// ending in a newline gets no blank last line.
				if (i > start || i < text.length()) {
					lines.addElement(text.substring(start, i));
				}
				start = i + 1;
			} else if (i > start && font.substringWidth(text, start, i - start + 1) > w) {
				lines.addElement(text.substring(start, i));
				start = i;
			}
		}
	}

	public void configure(String text, Font font, int x, int y, int w, int h, int gap) {
		setText(text, font, x, y, w, h, gap);
	}

	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	public void setScroll(int line) {
		first = line;
	}

	public void setIndex(int line) {
		setScroll(line);
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/** 文字的颜色 */
	public void setColor(int rgb) {
		color = rgb;
	}

	/** 文字框不画光标 */
	public void setCursor(byte cursor) {
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	private int visibleLines() {
		// Counts whole lines only: height 100, font height 16 and gap 4 give 5.
		return height / (font.getHeight() + gap);
	}

	public boolean canScrollUp() {
		return first > 0;
	}

	public boolean canScrollDown() {
		return first + visibleLines() < lines.size();
	}

	public void moveUp() {
		if (canScrollUp()) {
			first--;
		}
	}

	public void moveDown() {
		if (canScrollDown()) {
			first++;
		}
	}

	/** 离开文字框：回到开头 */
	public void select() {
		setScroll(0);
	}

	public void paint(Graphics g) {
		if (!visible) {
			return;
		}
		g.setFont(font);
		g.setColor(color);
		int end = Math.min(lines.size(), first + visibleLines());
		for (int i = first; i < end; i++) {
			int ly = y + (i - first) * (font.getHeight() + gap);
			if (alignment == 2) {
				g.drawString((String) lines.elementAt(i), x + (width >> 1), ly, Graphics.TOP | Graphics.HCENTER);
			} else {
				g.drawString((String) lines.elementAt(i), x, ly, Graphics.TOP | Graphics.LEFT);
			}
		}
	}

	public void render(Graphics g) {
		paint(g);
	}
}
