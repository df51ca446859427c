/*
 * On a new warrior, Магистр item 0 exchanges coins both ways, item 1 sells three spells gated by
 * level and silver, and item 2 refills mana to full.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MagisterTest
{
  @Test
  public void exchangeSpellsAndMeditation()
    throws Exception
  {
    Play.town(3);
    Play.pick("Магистр", 0);
    Play.key(49);
    assertEquals("refused", "0 10", M.silvercoins + " " + M.coppercoins);
    // With 150 copper, key 1 turns 100 copper into 1 silver, leaving 50; key 2 turns that silver
    // back, giving 150 again.
    M.coppercoins = 150;
    Play.key(49);
    assertEquals("1 50", M.silvercoins + " " + M.coppercoins);
    Play.key(50);
    assertEquals("0 150", M.silvercoins + " " + M.coppercoins);
    Play.key(Play.FIRE);
    Play.pick("Магистр", 1);
    M.silvercoins = 5;
    Play.key(49);
    assertEquals("level too low", "0 5", M.bmag1 + " " + M.silvercoins);
    M.level = 2;
    M.silvercoins = 4;
    Play.key(49);
    assertEquals("too few coins", "0 4", M.bmag1 + " " + M.silvercoins);
    M.silvercoins = 5;
    Play.key(49);
    M.level = 6;
    M.silvercoins = 10;
    Play.key(50);
    M.level = 10;
    M.silvercoins = 20;
    Play.key(51);
    assertEquals("1 1 1 0", M.bmag1 + " " + M.bmag2 + " " + M.bmag3 + " " + M.silvercoins);
    Play.key(Play.FIRE);
    M.mana = 3;
    Play.pick("Магистр", 2);
    Play.menu("Магистр");
    assertEquals(M.fullmana, M.mana);
  }
}
