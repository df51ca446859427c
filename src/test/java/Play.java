import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.List;

import org.microemu.app.Headless;

/**
 * Drives the running game as a player would: the emulator starts FW in this JVM, menus are
 * answered through FW's own command listener with M.cmdgo, keys go in through M.canvas.keyPressed.
 */
public class Play
{
  public static final int FIRE = -5;
  public static String home;
  public static List last;
  
  /** Starts the game and waits for the main menu. Once per test JVM. */
  public static void start()
    throws Exception
  {
    Headless.main(new String[] { "--appclassloader", "system", "FW" });
    until(() -> FW.list != null && FW.list.size() > 0 && FW.list.getString(0).equals("Новая игра"));
    home = FW.list.getTitle();
  }
  
  /** Starts the game, a new hero of this race and class, and the list of places. */
  public static void hero(int race, int cls)
    throws Exception
  {
    start();
    pick(home, 0);
    pick("Выбери расу", race);
    pick("Выбери класс", cls);
  }
  
  /** A new human warrior goes to place n of the town. */
  public static void town(int n)
    throws Exception
  {
    hero(0, 0);
    pick("Местность", 0);
    pick("Вридорг", n);
  }
  
  /** Waits until a list with this title is shown that no pick has answered yet. */
  public static List menu(String title)
    throws Exception
  {
    until(() -> FW.list != last && FW.current == FW.list && title.equals(FW.list.getTitle()));
    return FW.list;
  }
  
  /** Picks item n of the list with this title, as GO on it would. */
  public static void pick(String title, int n)
    throws Exception
  {
    List l = menu(title);
    until(() -> l.size() > n);
    l.setSelectedIndex(n, true);
    last = l;
    FW.fw.commandAction(M.cmdgo, l);
  }
  
  /** Waits for the game's canvas, presses the key, and gives the game time to act on it. */
  public static void key(int k)
    throws Exception
  {
    until(() -> FW.current == M.canvas);
    M.canvas.keyPressed(k);
    until(() -> M.lastkey == 0);
    Thread.sleep(300L);
  }
  
  /** How many calls of this method of M the game's thread is in. */
  public static int frames(String method)
  {
    int n = 0;
    for (StackTraceElement[] st : Thread.getAllStackTraces().values()) {
      for (StackTraceElement e : st) {
        n += e.getClassName().equals("M") && e.getMethodName().equals(method) ? 1 : 0;
      }
    }
    return n;
  }
  
  public static void until(BooleanSupplier c)
    throws Exception
  {
    long end = System.currentTimeMillis() + 10000L;
    while (!c.getAsBoolean())
    {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("the game did not get there");
      }
      Thread.sleep(20L);
    }
  }
}
