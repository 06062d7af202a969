/*
 * Drives the game's screens as one state machine keyed on the inherited state byte. keyPressed
 * moves between the splash and logo steps, sound prompt, cover, main menu, help and about texts,
 * gate list, play, results and a frame-by-frame text sequence. paint draws whichever screen the
 * current state names, and update advances gameplay only during unpaused play. setState prepares
 * each target (particles, text menu, level start, text frame) and then clears the image cache.
 * Assigning state directly skips that preparation. The selected gate, menu cursors and saved gate
 * values are shared between the key handler and the drawing helpers.
 */
package com.valroto.tao;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.BaseScreen;
import unnamed.GameEngine;
import unnamed.GraphicsUtil;
import unnamed.Menu;
import unnamed.Setting;

public final class GameController extends BaseScreen {
   /**
    * Index of the current text frame; setState(38) and setState(101) reset it to -1 so the next
    * showFrame lands on frame 0.
    */
   private int animFrame = 0;
   private int menuIndex = 0;
   /**
    * Main-menu codes in display order; each code is both the row drawn from menuf.png and the case
    * chosen in keyPressed state 3, while menuIndex indexes this array rather than the codes.
    */
   private int[] menuItems = new int[]{0, 2, 3, 4, 5};
   private int optionIndex = 0;
   /**
    * Pause-menu codes in display order, used as rows of pause.png and as the cases run when an
    * entry is chosen; optionIndex indexes this array and setActive resets it to 0.
    */
   private int[] pauseItems = new int[]{0, 2, 3, 4};
   private GameScreen gameScreen = null;
   /**
    * Gate index kept within 0..11 by the clamps in state 16 and the modulo after a win; four gates
    * make a page, so the page is selectedGate / 4.
    */
   private int selectedGate = 0;
   private ParticleSystem particles = null;
   /**
    * Per-gate values: above zero lets a gate start, and 0, 1 or any other value picks the tile
    * image, so the array must hold at least 12 entries.
    */
   private SaveStore saveData = SaveStore.getInstance();

   /**
    * Counted per paint, not per update, so each splash step lasts 21 painted frames.
    */
   private int splashTicks = 0;
   private int logoTicks = 0;

   /**
    * setState runs before gameScreen exists, which works only because state 95 takes the default
    * branch; starting on 14 would call startLevel on a null gameScreen.
    */
   public GameController() {
      this.setState((byte)95);
      this.setRenderer(new ButtonRenderer());
      this.gameScreen = new GameScreen(this);
   }

   /**
    * Returns true only when a held key was forwarded to the game screen as a repeat.
    */
   public final boolean onKeyRepeated(int key) {
      // 15700 is bits 2, 4, 6, 8 and 10 to 13, the canvas masks for digits 2, 4, 6, 8 and the four
      // arrows.
      if (this.getState() == 14 && !this.isPaused() && GraphicsUtil.isKeyPressed(key, 15700)) {
         this.gameScreen.handleKey(key, true);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Receives the bit mask built by GameCanvas.toMask and acts on it according to the current
    * state.
    */
   public final void keyPressed(int key) {
      switch(this.state) {
         case 1:
            return;
         case 2:
            // Keys outside the digits and the seven negative codes arrive as 0, so they do not
            // leave the cover.
            if (key == 0) {
               return;
            }

            this.setState((byte)3);
            return;
         case 3:
            // 4112 is left or digit 4, 8256 is right or digit 6, and 49184 is left soft, centre or
            // digit 5.
            if (GraphicsUtil.isKeyPressed(key, 4112)) {
               // Adding the length before the modulo keeps the index non-negative: from 0 with
               // five entries, (0 - 1 + 5) % 5 = 4 wraps to the last entry.
               this.menuIndex = (this.menuIndex - 1 + this.menuItems.length) % this.menuItems.length;
            } else {
               if (GraphicsUtil.isKeyPressed(key, 8256)) {
                  this.menuIndex = (this.menuIndex + 1) % this.menuItems.length;
                  return;
               }

               if (GraphicsUtil.isKeyPressed(key, 49184)) {
                  switch(this.menuItems[this.menuIndex]) {
                     case 0:
                        this.setState((byte)16);
                        this.playSound(4);
                        return;
                     case 1:
                        this.setState((byte)15);
                        this.playSound(4);
                        return;
                     case 2:
                        this.setState((byte)7);
                        this.playSound(4);
                        return;
                     case 3:
                        this.setState((byte)4);
                        this.playSound(4);
                        return;
                     case 4:
                        this.setState((byte)5);
                        this.playSound(4);
                        return;
                     case 5:
                        // Exit goes through a confirmation dialog, so the menu stays in state 3
                        // until the dialog's action runs.
                        this.showConfirm(new ExitAction(this), "", "退出游戏？");
                        return;
                     default:
                        return;
                  }
               }
            }

            return;
         case 4:
            // 1028 is up or digit 2, 2304 is down or digit 8, and 65536 is the right soft key.
            if (GraphicsUtil.isKeyPressed(key, 1028)) {
               this.menu.moveUp();
               return;
            }

            if (GraphicsUtil.isKeyPressed(key, 2304)) {
               this.menu.moveDown();
               return;
            }

            if (GraphicsUtil.isKeyPressed(key, 65536)) {
               this.menu.select();
               if (this.isPaused()) {
                  // back to the running game without restarting the level
                  this.state = 14;
                  return;
               } else {
                  this.setState((byte)3);
                  return;
               }
            }

            return;
         case 5:
            if (GraphicsUtil.isKeyPressed(key, 1028)) {
               this.menu.moveUp();
               return;
            }

            if (GraphicsUtil.isKeyPressed(key, 2304)) {
               this.menu.moveDown();
               return;
            }

            if (GraphicsUtil.isKeyPressed(key, 65536)) {
               this.setState((byte)3);
               this.menu.select();
               return;
            }

            return;
         case 7:
            // Left soft turns sound on and starts the background track, right soft turns it off
            // and stops it; either way a paused game gets state 14 back by plain assignment, not
            // setState.
            if (GraphicsUtil.isKeyPressed(key, 32768)) {
               GameEngine.getSoundManager().setEnabled(true);
               GameEngine.getSoundManager().playMusic("/bg.mid", -1);
               if (this.isPaused()) {
                  this.state = 14;
                  return;
               } else {
                  this.setState((byte)3);
                  return;
               }
            }

            if (GraphicsUtil.isKeyPressed(key, 65536)) {
               GameEngine.getSoundManager().setEnabled(false);
               GameEngine.getSoundManager().stop();
               if (this.isPaused()) {
                  this.state = 14;
                  return;
               } else {
                  this.setState((byte)3);
                  return;
               }
            }

            return;
         default:
            return;
         case 14:
            // While paused, keys only move or choose in the pause list: down and up wrap at both
            // ends, and 16416 (centre or digit 5) confirms.
            if (this.isPaused()) {
               if (GraphicsUtil.isKeyPressed(key, 2304)) {
                  this.optionIndex = this.optionIndex == this.pauseItems.length - 1 ? 0 : this.optionIndex + 1;
               } else if (GraphicsUtil.isKeyPressed(key, 1028)) {
                  this.optionIndex = this.optionIndex == 0 ? this.pauseItems.length - 1 : this.optionIndex - 1;
               } else {
                  if (!GraphicsUtil.isKeyPressed(key, 16416)) {
                     return;
                  }

                  // Entry 0 calls setActive(false), the reverse of the left soft key's
                  // setActive(true) during play; the sound and help entries return here through
                  // their isPaused checks.
                  switch(this.pauseItems[this.optionIndex]) {
                     case 0:
                        this.setActive(false);
                        return;
                     case 1:
                     default:
                        return;
                     case 2:
                        this.setState((byte)7);
                        return;
                     case 3:
                        this.setState((byte)4);
                        return;
                     case 4:
                        this.showConfirm(new MenuAction(this), "", "确定要返回主菜单？");
                        return;
                  }
               }

               return;
            }

            // During play the soft keys are checked first, and every other key reaches the game
            // screen as a fresh press.
            if (GraphicsUtil.isKeyPressed(key, 32768)) {
               this.setActive(true);
               return;
            }

            if (GraphicsUtil.isKeyPressed(key, 65536)) {
               this.showConfirm(new StartGameAction(this), "", "重新开始？");
               return;
            }

            this.gameScreen.handleKey(key, false);
            return;
         case 15:
            // Right soft resumes a paused game directly; otherwise it breaks out to the
            // setState(3) after the switch.
            if (GraphicsUtil.isKeyPressed(key, 65536)) {
               if (this.isPaused()) {
                  this.state = 14;
                  return;
               }
               break;
            }

            return;
         case 16:
            if (GraphicsUtil.isKeyPressed(key, 49184)) {
               // setState(14) starts the level at selectedGate, so a gate plays only when its
               // saved value is above zero.
               if (this.saveData.getValues()[this.selectedGate] > 0) {
                  this.setState((byte)14);
               } else {
                  this.showNotice(new NoOpAction(this), "", "关卡尚未开通");
               }
               return;
            }

            if (GraphicsUtil.isKeyPressed(key, 65536)) {
               this.setState((byte)3);
               return;
            }

            int row;
            // 5140 (left, up, digits 4 and 2) steps back and 10560 (right, down, digits 6 and 8)
            // steps forward, clamped to 0..11. The sound plays only on a page change: from gate 4,
            // stepping back gives 3 and page 1 becomes page 0, so it plays; at gate 0 nothing
            // moves.
            if (GraphicsUtil.isKeyPressed(key, 5140)) {
               row = this.selectedGate / 4;
               if (this.selectedGate > 0) {
                  --this.selectedGate;
               }

               int newRow = this.selectedGate / 4;
               if (row < newRow) {
                  this.playSound(4);
                  return;
               }

               if (newRow < row) {
                  this.playSound(4);
                  return;
               }
            } else if (GraphicsUtil.isKeyPressed(key, 10560)) {
               row = this.selectedGate / 4;
               if (this.selectedGate < 11) {
                  ++this.selectedGate;
               }

               int newRow = this.selectedGate / 4;
               if (row < newRow) {
                  this.playSound(4);
                  return;
               }

               if (newRow < row) {
                  this.playSound(4);
                  return;
               }
            }

            return;
         case 21:
            if (GraphicsUtil.isKeyPressed(key, 32768)) {
               // a won level advances to the next gate
               if (this.gameScreen.getResult() == 1) {
                  this.selectedGate = (this.selectedGate + 1) % 12;
               }

               // setState(14) rebuilds the level at selectedGate, so a loss replays the same gate
               // and a win on gate 11 wraps to gate 0.
               this.setState((byte)14);
               return;
            } else if (GraphicsUtil.isKeyPressed(key, 65536)) {
               this.setState((byte)16);
               return;
            } else {
               return;
            }
         case 38:
            if (GraphicsUtil.isKeyPressed(key, 32768)) {
               this.setState((byte)2);
               return;
            }

            return;
         case 101:
            if (GraphicsUtil.isKeyPressed(key, 32768)) {
               this.showFrame();
               return;
            }

            return;
      }

      // Reached only from state 15 when not paused.
      this.setState((byte)3);
   }

   public final void paint(Graphics g) {
      switch (this.state) {
         case 1:
            break;
         case 2:
            GraphicsUtil.drawImage(g, GraphicsUtil.loadImage("/cover.png"), 0, 0, 0);
            // The prompt is drawn only when randomInt(0, 3) returns above zero, so it flickers;
            // its text depends on whether the display reports pointer events.
            if (GraphicsUtil.randomInt(0, 3) > 0) {
               g.setFont(this.resources.getFont());
               g.setColor(16711680);
               String prompt = null;
               if (Setting.disp.hasPointerEvents()) {
                  prompt = "点击屏幕继续";
               } else {
                  prompt = "按任意键继续";
               }

               // Anchor 33 is HCENTER | BOTTOM, so the text is centred with its bottom 40 pixels
               // above the screen's lower edge.
               g.drawString(prompt, this.width / 2, this.height - 40, 33);
            }
            break;
         case 3:
            GraphicsUtil.drawImage(g, GraphicsUtil.loadImage("/cover.png"), 0, 0, 0);
            // particles is created in setState(3), so this screen must be entered through setState
            // the first time.
            this.particles.render(g);
            final int drawY = this.height - 45;
            final int x = this.resources.getCenterX();
            Image arrowImg = GraphicsUtil.loadImage("/menujt.png");
            int leftOffset = GraphicsUtil.randomInt(-1, 1);
            // menujt.png holds two arrows side by side; the left half goes 65 pixels left of
            // centre and the right half 65 pixels right, with the random offset moving them in
            // opposite directions.
            final int halfArrow = arrowImg.getWidth() >> 1;
            // arrows on both sides of the selected entry, wobbling by one pixel
            GraphicsUtil.drawRegion(g, arrowImg, 0, 0, halfArrow, arrowImg.getHeight(), 0, x - 65 + leftOffset, drawY, 3);
            GraphicsUtil.drawRegion(g, arrowImg, halfArrow, 0, halfArrow, arrowImg.getHeight(), 0, x + 65 - leftOffset, drawY, 3);
            drawMenuItem(g, this.menuItems[this.menuIndex], x, drawY);
            break;
         case 4:
            this.drawHeader(g);
            this.menu.render(g);
            // menu is built in setState(4) and setState(5); each scroll image appears only while
            // the menu reports more text in its direction.
            if (this.menu.canScrollUp()) {
               GraphicsUtil.drawImage(g, GraphicsUtil.loadImage("/xx.png"), (this.width >> 1) - 10, this.height - 2, 33);
            }

            if (this.menu.canScrollDown()) {
               GraphicsUtil.drawImage(g, GraphicsUtil.loadImage("/ss.png"), (this.width >> 1) + 10, this.height - 2, 33);
            }

            this.drawFooter(g, (byte)-1, (byte)1);
            break;
         case 5:
            this.drawHeader(g);
            this.menu.render(g);
            if (this.menu.canScrollUp()) {
               GraphicsUtil.drawImage(g, GraphicsUtil.loadImage("/xx.png"), (this.width >> 1) - 10, this.height - 2, 33);
            }

            if (this.menu.canScrollDown()) {
               GraphicsUtil.drawImage(g, GraphicsUtil.loadImage("/ss.png"), (this.width >> 1) + 10, this.height - 2, 33);
            }

            this.drawFooter(g, (byte)-1, (byte)1);
            break;
         default:
            break;
         case 7:
            this.drawHeader(g);
            GraphicsUtil.drawImage(g, GraphicsUtil.loadImage("/sound.png"), this.width >> 1, 100, 17);
            this.drawFooter(g, (byte)3, (byte)4);
            break;
         case 14:
            // Play and the pause list share drawMenu, which chooses by isPaused.
            this.drawMenu(g);
            break;
         case 15:
            this.drawHeader(g);
            break;
         case 16:
            this.drawGateList(g);
            break;
         case 21:
            this.drawMenu(g);
            // The result view stacks the game screen, background, banner and one half of
            // result.png; a result other than 0 or 1 draws no strip.
            this.gameScreen.render(g);
            Background.drawBackground(g);
            final int imgCenterX = this.resources.getCenterX();
            GraphicsUtil.drawImage(g, GraphicsUtil.loadImage("/banner.png"), imgCenterX, 100, 17);
            Image resultImg = GraphicsUtil.loadImage("/result.png");
            // upper half of the image is the loss banner, lower half the win banner
            if (this.gameScreen.getResult() == 0) {
               GraphicsUtil.drawRegion(g, resultImg, 0, 0, resultImg.getWidth(), resultImg.getHeight() / 2, 0, imgCenterX, 140, 17);
            } else if (this.gameScreen.getResult() == 1) {
               GraphicsUtil.drawRegion(g, resultImg, 0, resultImg.getHeight() / 2, resultImg.getWidth(), resultImg.getHeight() / 2, 0, imgCenterX, 140, 17);
            }

            this.drawFooter(g, (byte)6, (byte)1);
            break;
         case 95:
            GraphicsUtil.drawImage(g, GraphicsUtil.loadImage("/splogo.png"), 0, 0, 0);
            // The run loop paints once per frame, so the splash stays 21 frames; resetting the
            // counter lets a later visit start over.
            ++this.splashTicks;
            if (this.splashTicks > 20) {
               this.splashTicks = 0;
               this.setState((byte)96);
            }
            break;
         case 96:
            // After the logo the next state is the sound prompt (7), not the cover.
            GraphicsUtil.fillScreen(g, 16777215);
            GraphicsUtil.drawImage(g, GraphicsUtil.loadImage("/logo1.png"), this.width >> 1, this.height >> 1, 3);
            ++this.logoTicks;
            if (this.logoTicks > 20) {
               this.logoTicks = 0;
               this.setState((byte)7);
            }
            break;
         case 101:
            GraphicsUtil.fillScreen(g, 0);
            // animFrame is at least 0 here, since entering 101 runs showFrame, which raises it
            // from -1 or leaves for the main menu.
            GraphicsUtil.drawImage(g, GraphicsUtil.loadImage("/jq" + this.animFrame + ".png"), this.resources.getCenterX(), 10, 17);
            this.menu.render(g);
            this.drawFooter(g, (byte)6, (byte)-1);
      }

   }

   /**
    * Each frame pairs jq<n>.png with Background.messages[n], with the text box laid out under the
    * image; past the last message the index is clamped to the last valid one and the main menu is
    * shown.
    */
   private void showFrame() {
      Image frameImage = null;
      ++this.animFrame;
      if (this.animFrame >= Background.messages.length) {
         this.animFrame = Background.messages.length - 1;
         this.setState((byte)3);
      } else {
         frameImage = GraphicsUtil.loadImage("/jq" + this.animFrame + ".png");
         // With a 320-pixel screen and a 100-pixel image, the box starts at y = 125 and is 320 -
         // 45 - 100 = 175 high, with 15-pixel side margins.
         this.menu.configure(Background.messages[this.animFrame], this.resources.getFont(), 15, 25 + frameImage.getHeight(), this.width - 30, this.height - 20 - 25 - frameImage.getHeight(), 0);
         this.menu.setCursor((byte)1);
         this.menu.setColor(16777215);
         this.menu.setIndex(0);
         this.menu.setVisible(true);
      }
   }

   /**
    * Draws the page holding selectedGate: a page tab, a two-by-two grid of gate tiles with
    * numbers, and arrows toward the neighbouring pages.
    */
   private void drawGateList(Graphics g) {
      GraphicsUtil.drawImage(g, GraphicsUtil.loadImage("/gatebg.png"), 0, 0, 0);
      Image tabImage = BaseScreen.loadImage("/dagaka.png");
      int tabWidth = tabImage.getWidth();
      // dagaka.png stacks three tabs, one per page; the band at selectedGroup * tabHeight is drawn
      // one tab height down.
      int tabHeight = tabImage.getHeight() / 3;
      int tabX = Setting.disp.getScreenWidth() >> 1;
      int tabY = tabHeight;
      // four gates per page, three pages
      int selectedGroup = this.selectedGate / 4;
      GraphicsUtil.drawRegion(g, tabImage, 0, selectedGroup * tabHeight, tabWidth, tabHeight, 0, tabX, tabY, 3);
      // With a 240-pixel-wide screen the columns sit at x = 60 and 180 and the second row is 120
      // pixels lower, since both gaps are half the width.
      tabX = Setting.disp.getScreenWidth() >> 2;
      tabY = (Setting.disp.getScreenHeight() >> 2) + 40;
      int columnGap = Setting.disp.getScreenWidth() >> 1;
      int rowGap = Setting.disp.getScreenWidth() >> 1;
      int[] gateValues = this.saveData.getValues();
      int startIdx = selectedGroup * 4;

      for(int i = startIdx; i < startIdx + 4; ++i) {
         GraphicsUtil.drawImage(g, GraphicsUtil.loadImage("/gate4.png"), tabX, tabY, 3);
         // gate4.png goes under every tile, then value 0, 1 or anything else picks gate0, gate1 or
         // gate2 on top.
         if (gateValues[i] == 0) {
            GraphicsUtil.drawImage(g, GraphicsUtil.loadImage("/gate0.png"), tabX, tabY, 3);
         } else if (gateValues[i] == 1) {
            GraphicsUtil.drawImage(g, GraphicsUtil.loadImage("/gate1.png"), tabX, tabY, 3);
         } else {
            GraphicsUtil.drawImage(g, GraphicsUtil.loadImage("/gate2.png"), tabX, tabY, 3);
         }

         // On random frames the highlight is skipped, so the chosen gate blinks.
         if (i == this.selectedGate && GraphicsUtil.randomInt(0, 3) != 0) {
            GraphicsUtil.drawImage(g, GraphicsUtil.loadImage("/gate5.png"), tabX, tabY, 3);
         }

         // Gate numbers are shown one-based under each tile.
         GraphicsUtil.drawNumber(g, GraphicsUtil.loadImage("/num2.png"), false, i + 1, tabX, tabY + 40, 17);
         // Odd indices end a row because every page starts at a multiple of four.
         if (i % 2 == 1) {
            tabX = Setting.disp.getScreenWidth() >> 2;
            tabY += rowGap;
         } else {
            tabX += columnGap;
         }
      }

      Image arrowImage = BaseScreen.loadImage("/menujt.png");
      int arrowWidth = arrowImage.getWidth() / 2;
      int arrowHeight = arrowImage.getHeight();
      int arrowY = (this.height >> 1) + 20;
      int offset = GraphicsUtil.randomInt(0, 1);
      // Pages run 0 to 2: the left arrow appears from page 1, the right arrow up to page 1, each
      // nudged by randomInt(0, 1).
      if (selectedGroup > 0) {
         GraphicsUtil.drawRegion(g, arrowImage, 0, 0, arrowWidth, arrowHeight, 0, offset, arrowY, 6);
      }

      if (selectedGroup < 2) {
         GraphicsUtil.drawRegion(g, arrowImage, arrowWidth, 0, arrowWidth, arrowHeight, 0, this.width - offset, arrowY, 10);
      }

      this.drawFooter(g, (byte)0, (byte)1);
   }

   /**
    * Paused, this draws the pause list; otherwise the game screen with a footer that changes once
    * getResult() leaves -1.
    */
   private void drawMenu(Graphics g) {
      if (this.isPaused()) {
         GraphicsUtil.drawImage(g, GraphicsUtil.loadImage("/gatebg.png"), 0, 0, 0);
         int xCenter = this.width >> 1;
         int yPos = 70;

         // Entries are 38 pixels apart from y = 70, so four entries sit at 70, 108, 146 and 184.
         for(int i = 0; i < this.pauseItems.length; ++i) {
            int itemIdx = this.pauseItems[i];
            boolean isSelected = i == this.optionIndex;
            drawPauseItem(g, xCenter, yPos, isSelected, itemIdx);
            yPos += 38;
         }
      } else {
         this.gameScreen.render(g);
         if (this.gameScreen.getResult() == -1) {
            this.drawFooter(g, (byte)2, (byte)-1);
         } else {
            this.drawFooter(g, (byte)6, (byte)1);
         }

      }
   }

   /**
    * pause.png has seven label rows indexed by the pause code, plain labels in its left half; each
    * label is laid over fontbg.png.
    */
   private static void drawPauseItem(Graphics g, int xCenter, int yPos, boolean isSelected, int itemIdx) {
      Image pauseImage = GraphicsUtil.loadImage("/pause.png");
      int halfWidth = pauseImage.getWidth() / 2;
      int itemHeight = pauseImage.getHeight() / 7;
      GraphicsUtil.drawImage(g, GraphicsUtil.loadImage("/fontbg.png"), xCenter, yPos, 3);
      // right half of the strip holds the highlighted labels
      if (isSelected) {
         GraphicsUtil.drawRegion(g, pauseImage, halfWidth, itemIdx * itemHeight, halfWidth, itemHeight, 0, xCenter, yPos, 3);
      } else {
         GraphicsUtil.drawRegion(g, pauseImage, 0, itemIdx * itemHeight, halfWidth, itemHeight, 0, xCenter, yPos, 3);
      }

   }

   /**
    * Draws row itemIdx of the nine rows in menuf.png over fontbg.png at (x, y).
    */
   private static void drawMenuItem(Graphics g, int itemIdx, int x, int y) {
      GraphicsUtil.drawImage(g, GraphicsUtil.loadImage("/fontbg.png"), x, y, 3);
      Image menuItemImg = GraphicsUtil.loadImage("/menuf.png");
      int itemHeight = menuItemImg.getHeight() / 9;
      GraphicsUtil.drawRegion(g, menuItemImg, 0, itemIdx * itemHeight, menuItemImg.getWidth(), itemHeight, 0, x, y, 3);
   }

   /**
    * States 4, 5 and 15 get rows 3, 4 and 1, the codes whose main-menu entries open them; help and
    * about also get the kuang1.png frame, and other states only the background.
    */
   private void drawHeader(Graphics g) {
      GraphicsUtil.drawImage(g, GraphicsUtil.loadImage("/commbg.png"), 0, 0, 0);

      byte selector;
      switch (this.state) {
         case 4:
            selector = 3;
            GraphicsUtil.drawImage(g, BaseScreen.loadImage("/kuang1.png"), Setting.disp.getScreenWidth() >> 1, Setting.disp.getScreenHeight() >> 1, 3);
            break;
         case 5:
            selector = 4;
            GraphicsUtil.drawImage(g, BaseScreen.loadImage("/kuang1.png"), Setting.disp.getScreenWidth() >> 1, Setting.disp.getScreenHeight() >> 1, 3);
            break;
         case 15:
            selector = 1;
            break;
         default:
            selector = -1;
      }

      if (selector != -1) {
         drawMenuItem(g, selector, this.width >> 1, 15);
      }

   }

   /**
    * After each target's setup the image cache is cleared and System.gc() requested on every call,
    * splash steps included.
    */
   public final void setState(byte newState) {
      this.state = newState;
      switch(newState) {
         case 3:
            if (this.particles == null) {
               this.particles = new ParticleSystem();
            }

            // The main menu refills the particles and calls setActive(false), which resets
            // optionIndex; the case then runs on into the empty default.
            this.particles.populate(2);
            this.setActive(false);
         default:
            break;
         case 4:
            // One text menu is created lazily and shared by help, about and the text frames; each
            // entry reconfigures it and resets its index to the top.
            if (this.menu == null) {
               this.menu = new Menu();
            }

            this.menu.configure(this.resources.getHelpText(), this.resources.getFont(), 20, 40, this.width - 40, this.height - 80, 3);
            this.menu.setColor(0);
            this.menu.setIndex(0);
            break;
         case 5:
            if (this.menu == null) {
               this.menu = new Menu();
            }

            this.menu.configure(this.resources.getAboutText(), this.resources.getFont(), 20, 40, this.width - 40, this.height - 80, 0);
            this.menu.setColor(0);
            this.menu.setIndex(0);
            break;
         case 14:
            // Restart, next gate and a gate-list start all rebuild the level here from
            // selectedGate.
            this.gameScreen.startLevel(this.selectedGate);
            this.setActive(false);
            // falls through
         case 21:
            this.playSound(4);
            break;
         case 38:
            this.animFrame = -1;
            break;
         case 101:
            this.animFrame = -1;
            this.showFrame();
      }

      GraphicsUtil.clearCache();
      System.gc();
   }

   /**
    * Only unpaused play advances the game; the splash timers advance in paint instead.
    */
   public final void update() {
      switch (this.state) {
         case 14:
            if (!this.isPaused()) {
               this.gameScreen.update();
            }
         default:
      }
   }

   public final void setActive(boolean b) {
      super.setActive(b);
      // Opening or closing the pause list puts its cursor on the first entry.
      this.optionIndex = 0;
   }

   public final void onKeyReleased(int key) {
      if (this.getState() == 14 && !this.isPaused() && GraphicsUtil.isKeyPressed(key, 15700)) {
         this.gameScreen.resumePlayer();
      }

   }

   /**
    * Returning false lets GameCanvas pass every press, repeat and release through.
    */
   public final boolean isLocked() {
      return false;
   }

   /**
    * GameCanvas calls this on hide and show; turning on restarts the background track.
    */
   public final void setMusicEnabled(boolean on) {
      if (on) {
         GameEngine.getSoundManager().playMusic("/bg.mid", -1);
      } else {
         GameEngine.getSoundManager().stop();
      }

   }
}
