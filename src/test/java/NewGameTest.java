/*
 * Backs out of the race list and then the class list with item 8, then makes an elf mage and
 * checks race, class, and full mana and life.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NewGameTest
{
  @Test
  public void raceAndClassSetTheHero()
    throws Exception
  {
    Play.start();
    Play.pick(Play.home, 0);
    Play.pick("Выбери расу", 8);
    Play.pick(Play.home, 0);
    Play.pick("Выбери расу", 1);
    Play.pick("Выбери класс", 8);
    Play.pick("Выбери расу", 1);
    Play.pick("Выбери класс", 2);
    Play.menu("Местность");
    assertEquals("Эльф Маг 60/60 100/100", M.srasa + " " + M.sclas + " " + M.mana + "/" + M.fullmana + " " + M.life + "/" + M.fulllife);
  }
}
