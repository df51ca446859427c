/*
 * A new warrior buys from the Торговец shops with number keys, gets the Длинный меч from item 4
 * once iron is there, then fights the goblin to see the new protection.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TraderTest
{
  @Test
  public void shopsSellAtTheirPricesAndTheSmithMakesTheSword()
    throws Exception
  {
    Play.town(2);
    Play.pick("Торговец", 0);
    Play.key(52);
    assertEquals("nothing bought without the coins", "0 0 10", M.lvlofweapon + " " + M.silvercoins + " " + M.coppercoins);
    M.silvercoins = 10;
    M.coppercoins = 45;
    // Key 2 buys the level 2 weapon, taking silver from 10 to 7 and copper from 45 to 0; key 4
    // then spends the other 7 silver on level 4, giving attack 31.
    Play.key(50);
    assertEquals("2 7 0", M.lvlofweapon + " " + M.silvercoins + " " + M.coppercoins);
    Play.key(52);
    Play.key(Play.FIRE);
    assertEquals("4 0 31", M.lvlofweapon + " " + M.silvercoins + " " + M.attack);
    Play.pick("Торговец", 4);
    // With 30 iron, item 4 uses all of it for the Длинный меч.
    M.iron = 30;
    Play.pick("Торговец", 4);
    Play.menu("Торговец");
    assertEquals("Длинный меч 25 0", M.arshmot[0] + " " + M.damag + " " + M.iron);
    // After the sword, Работа shows the list again.
    Play.pick("Торговец", 4);
    Play.menu("Торговец");
    M.silvercoins = 2;
    Play.pick("Торговец", 1);
    Play.key(49);
    Play.key(Play.FIRE);
    M.silvercoins = 4;
    Play.pick("Торговец", 2);
    Play.key(51);
    Play.key(Play.FIRE);
    M.silvercoins = 4;
    Play.pick("Торговец", 3);
    Play.key(51);
    Play.key(Play.FIRE);
    assertEquals("1 3 3 0", M.lvlofarmor + " " + M.lvlofshoes + " " + M.lvlofhealmet + " " + M.silvercoins);
    // Right after the helmet, the goblin hits for 35 less 2 + 8 + 10 and the warrior's 5.
    Play.pick("Торговец", 5);
    Play.pick("Вридорг", 4);
    Play.pick("Арена", 1);
    Play.until(() -> FW.current == M.canvas);
    assertEquals(10, M.enemyfulldamage);
  }
}
