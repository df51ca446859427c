/*
 * Item 0 restores life to 100 and leaves no copper, then is refused; with 25 meat, three picks of
 * item 1 leave 5 meat and 8 silver.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TavernTest
{
  @Test
  public void mealAndMeatForSilver()
    throws Exception
  {
    Play.town(1);
    M.life = 30;
    Play.pick("Таверна", 0);
    Play.menu("Таверна");
    assertEquals("100 0", M.life + " " + M.coppercoins);
    M.life = 30;
    Play.pick("Таверна", 0);
    Play.menu("Таверна");
    assertEquals("refused", "30 0", M.life + " " + M.coppercoins);
    Play.pick("Таверна", 1);
    M.meat = 25;
    for (int k = 0; k < 3; k++) {
      Play.pick("Таверна", 1);
    }
    Play.menu("Таверна");
    assertEquals("5 мяса, 8 серебра", M.meat + " мяса, " + M.silvercoins + " серебра");
  }
}
