/*
 * Местность item 2 poses a riddle after two FIRE presses and takes one number key as the answer;
 * key 1 gets nothing and no second try, while key 3 gives the sage's boots with footprotect 4.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RuinsTest
{
  public static void answer(int k)
    throws Exception
  {
    Play.pick("Местность", 2);
    Play.key(Play.FIRE);
    Play.key(Play.FIRE);
    Play.key(k);
    Play.menu("Местность");
  }
  
  @Test
  public void theRiddleHasOneTry()
    throws Exception
  {
    Play.hero(0, 0);
    answer(49);
    Play.pick("Местность", 2);
    Play.menu("Местность");
    assertEquals("1 0 Ничего", M.bquest4 + " " + M.footprotect + " " + M.arshmot[2]);
    // A new hero's try
    M.bquest4 = 0;
    answer(51);
    assertEquals("1 4 Сапоги мудреца", M.bquest4 + " " + M.footprotect + " " + M.arshmot[2]);
  }
}
