/*
 * Opens the about screen from main menu item 2, checks pixels of the frame M draws, then expects
 * FIRE to bring the main menu back.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AboutTest
{
  @Test
  public void aboutShowsPictureAndTextThenFireGoesBack()
    throws Exception
  {
    Play.start();
    Play.pick(Play.home, 2);
    Play.until(() -> FW.current == M.canvas);
    // The sleep lets the game's thread draw the screen into M.frame before its pixels are read.
    Thread.sleep(300L);
    int w = M.frame.getWidth();
    int[] px = new int[w * 40];
    M.frame.getRGB(px, 0, w, 0, 0, w, 40);
    int text = 0;
    for (int p : px) {
      text += (p & 0xFFFFFF) == 0xFF0064 ? 1 : 0;
    }
    assertTrue("the author's text in its colour", text > 20);
    int[] mid = new int[1];
    M.frame.getRGB(mid, 0, 1, w / 2, M.frame.getHeight() / 2, 1, 1);
    assertEquals("the picture", 0xC8C8C8, mid[0] & 0xFFFFFF);
    Play.key(Play.FIRE);
    Play.menu(Play.home);
  }
}
