import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SaveTest
{
  @Test
  public void continueGivesBackTheLatestSave()
    throws Exception
  {
    Play.town(0);
    M.coppercoins = 111;
    Play.pick("Герой", 3);
    Play.menu("Герой");
    M.coppercoins = 222;
    M.lvlofweapon = 4;
    M.lvlofarmor = 2;
    M.level = 3;
    Play.pick("Герой", 3);
    Play.pick("Герой", 4);
    Play.pick("Вридорг", 4);
    M.life = 1;
    Play.pick("Арена", 7);
    Play.key(49);
    Play.menu(Play.home);
    M.power = 0;
    M.personalprotect = 0;
    Play.pick(Play.home, 1);
    Play.menu("Местность");
    assertEquals("222 Меч Легкий доспех 3 Человек Воин 31 10", M.coppercoins + " " + M.arshmot[0] + " " + M.arshmot[1] + " " + M.level + " " + M.srasa + " " + M.sclas + " " + M.attack + " " + M.totalprotect);
  }
}
