import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class SaveTest
{
  @Test
  public void continueGivesBackTheLatestSave()
    throws Exception
  {
    Play.hero(0, 0);
    // The sage's boots, then the town's hero menu
    RuinsTest.answer(51);
    Play.pick("Местность", 0);
    Play.pick("Вридорг", 0);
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
    // A fresh start holds none of the hero's values.
    M.power = 0;
    M.personalprotect = 0;
    M.footprotect = 0;
    Play.pick(Play.home, 1);
    Play.menu("Местность");
    assertEquals("222 Меч Легкий доспех 3 Человек Воин 31 14", M.coppercoins + " " + M.arshmot[0] + " " + M.arshmot[1] + " " + M.level + " " + M.srasa + " " + M.sclas + " " + M.attack + " " + M.totalprotect);
    assertEquals("power, own protection, boots", "13 5 4", M.power + " " + M.personalprotect + " " + M.footprotect);
    // A save made before the slot values were kept has 31 records, and it still continues.
    RecordStore old = RecordStore.openRecordStore("data", false);
    for (int id = 32; id <= 35; id++) {
      old.deleteRecord(id);
    }
    old.closeRecordStore();
    Play.pick("Местность", 0);
    Play.pick("Вридорг", 4);
    M.life = 1;
    Play.pick("Арена", 7);
    Play.key(49);
    Play.pick(Play.home, 1);
    Play.menu("Местность");
  }
}
