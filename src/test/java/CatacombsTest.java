/*
 * A new warrior visits Местность item 1 twice with no wood and gets only the reminder, then three
 * more times with 45 wood, ending with 5 wood and 2 silver.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CatacombsTest
{
  @Test
  public void goblinTradesWoodForSilver()
    throws Exception
  {
    Play.hero(0, 0);
    Play.pick("Местность", 1);
    Play.pick("Местность", 1);
    Play.menu("Местность");
    assertEquals("reminder", "1 0", M.bquest3 + " " + M.silvercoins);
    M.wood = 45;
    Play.pick("Местность", 1);
    Play.pick("Местность", 1);
    Play.pick("Местность", 1);
    Play.menu("Местность");
    assertEquals("5 2", M.wood + " " + M.silvercoins);
  }
}
