import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ArenaTest
{
  @Test
  public void strikeFleeWinAndFall()
    throws Exception
  {
    Play.town(4);
    Play.pick("Арена", 0);
    Play.key(49);
    // The rat's 15 less the new warrior's protection 6; the warrior's attack 13.
    assertEquals("91 47", M.life + " " + M.enemylife);
    assertEquals("a strike adds no call", 1, Play.frames("gobattle"));
    Play.key(51);
    Play.pick("Вридорг", 4);
    Play.pick("Арена", 0);
    Play.until(() -> FW.current == M.canvas);
    M.enemylife = 10;
    Play.key(49);
    assertEquals("25 10", M.coppercoins + " " + M.exp);
    assertTrue("at most one resource", M.wood + M.iron + M.meat <= 1);
    Play.key(Play.FIRE);
    // The dragon and the hero fall in one exchange: the enemy is tested first, so it is a victory.
    Play.pick("Арена", 7);
    Play.until(() -> FW.current == M.canvas);
    M.enemylife = 1;
    Play.key(49);
    assertEquals("525 310 0", M.coppercoins + " " + M.exp + " " + M.life);
    Play.key(Play.FIRE);
    M.personalprotect = 50;
    M.life = 1;
    Play.pick("Арена", 0);
    Play.until(() -> FW.current == M.canvas);
    assertEquals("never below 1", 1, M.enemyfulldamage);
    Play.key(49);
    Play.menu(Play.home);
  }
}
