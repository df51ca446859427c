/*
 * An elf mage fights Арена item 7 and casts from the Выбор умения list that key 2 opens; the
 * assertions trace spell 0 as 30 damage for 10 mana, spell 1 as 50 life for 20, and spell 2 as 80
 * damage for 40.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SpellTest
{
  public static void cast(int n)
    throws Exception
  {
    Play.key(50);
    Play.pick("Выбор умения", n);
    Play.until(() -> FW.current == M.canvas);
  }
  
  @Test
  public void spellsCostManaAndNeedLearning()
    throws Exception
  {
    Play.hero(1, 2);
    Play.pick("Местность", 0);
    Play.pick("Вридорг", 4);
    Play.pick("Арена", 7);
    Play.key(50);
    Play.pick("Выбор умения", 0);
    // An unlearned spell changes nothing, and the list is shown again.
    Play.menu("Выбор умения");
    assertEquals("unlearned", "1000 60", M.enemylife + " " + M.mana);
    M.bmag1 = M.bmag2 = M.bmag3 = 1;
    Play.pick("Выбор умения", 0);
    Play.until(() -> FW.current == M.canvas);
    assertEquals("970 50", M.enemylife + " " + M.mana);
    M.life = 10;
    cast(1);
    assertEquals("60 30", M.life + " " + M.mana);
    cast(2);
    assertEquals("too little mana", "970 30", M.enemylife + " " + M.mana);
    M.mana = 40;
    cast(2);
    assertEquals("890 0", M.enemylife + " " + M.mana);
    cast(3);
    assertEquals("890 0", M.enemylife + " " + M.mana);
    // A spell that takes the enemy below 0 wins the fight.
    M.enemylife = 20;
    M.mana = 10;
    cast(0);
    assertEquals(300, M.exp);
  }
}
