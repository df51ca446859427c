/*
 * Checks the four main menu items, and that Продолжить with nothing saved yet brings the main menu
 * back.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest
{
  @Test
  public void mainMenuThenContinueWithNothingSaved()
    throws Exception
  {
    Play.start();
    assertEquals("Новая игра", FW.list.getString(0));
    assertEquals("Продолжить", FW.list.getString(1));
    assertEquals("Об игре", FW.list.getString(2));
    assertEquals("Выход", FW.list.getString(3));
    Play.pick(Play.home, 1);
    Play.menu(Play.home);
  }
}
