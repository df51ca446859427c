import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Stand-in for the third-party bitmap-font text library that M calls; no registry serves it. It
 * draws with the phone's own Font: format() breaks a text at spaces into lines that fit the text
 * window, and drawtextwindow() draws them on M.graphics inside that window in the colour set.
 */
public class Lib_font32
{
  public static Font[] fonts;
  public static int cur;
  public static int color;
  public static int wx;
  public static int wy;
  public static int ww;
  public static int wh;
  public static int top;
  public static Vector lines = new Vector();
  
  public static void init(int n)
  {
    fonts = new Font[n];
  }
  
  public static void font(int n)
  {
    cur = n;
  }
  
  /** Loads the current font. The game's only font, Verdana10, becomes the phone's small font. */
  public static void loadfont(String name)
  {
    fonts[cur] = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
  }
  
  /** The phone draws text opaque, so alpha is not used. */
  public static void color(int r, int g, int b, int alpha)
  {
    color = (r << 16) | (g << 8) | b;
  }
  
  public static void textwindow(int x, int y, int w, int h)
  {
    wx = x;
    wy = y;
    ww = w;
    wh = h;
  }
  
  /** Breaks the text into lines of the window's width; y is the first line's offset in it. */
  public static int format(String text, int y)
  {
    Font f = fonts[cur];
    lines.removeAllElements();
    top = y;
    String line = "";
    int start = 0;
    while (start < text.length())
    {
      int end = text.indexOf(' ', start);
      if (end < 0) {
        end = text.length();
      }
      String word = text.substring(start, end);
      String next = line.length() == 0 ? word : line + " " + word;
      if (line.length() != 0 && f.stringWidth(next) > ww)
      {
        lines.addElement(line);
        next = word;
      }
      line = next;
      start = end + 1;
    }
    if (line.length() != 0) {
      lines.addElement(line);
    }
    return lines.size() * f.getHeight();
  }
  
  public static void drawtextwindow()
  {
    Graphics g = M.graphics;
    Font f = fonts[cur];
    Font old = g.getFont();
    g.setClip(wx, wy, ww, wh);
    g.setFont(f);
    g.setColor(color);
    for (int k = 0; k < lines.size(); k++) {
      g.drawString((String) lines.elementAt(k), wx, wy + top + k * f.getHeight(), Graphics.TOP | Graphics.LEFT);
    }
    g.setClip(0, 0, M.frame.getWidth(), M.frame.getHeight());
    g.setFont(old);
  }
}
