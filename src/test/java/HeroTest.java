/*
 * Walks a new warrior through the first three Герой screens, each closed by FIRE, checking attack
 * 13, protection 6, and that lvlofhealmet 2 leaves arshmot[3] as Шлем.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HeroTest
{
  @Test
  public void heroScreensShowTheHeroAndFireGoesBack()
    throws Exception
  {
    Play.town(0);
    Play.pick("Герой", 0);
    Play.key(Play.FIRE);
    assertEquals("атака 13, защита 6", "атака " + M.attack + ", защита " + M.totalprotect);
    M.lvlofhealmet = 2;
    Play.pick("Герой", 1);
    Play.key(Play.FIRE);
    assertEquals("Шлем", M.arshmot[3]);
    Play.pick("Герой", 2);
    Play.key(Play.FIRE);
    Play.menu("Герой");
  }
}
