/*
 * Wins arena fights by setting the experience and leaving the enemy 1 life before a key 1 strike;
 * checks the stats after the first level, that the following picks leave a record store, and that
 * a win at level 18 resets level and experience and leaves no record store.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class LevelUpTest
{
  public static void win(int xp)
    throws Exception
  {
    Play.pick("Арена", 0);
    Play.until(() -> FW.current == M.canvas);
    M.exp = xp;
    M.enemylife = 1;
    Play.key(49);
    Play.key(Play.FIRE);
  }
  
  @Test
  public void levelsClimbAndLevel18EndsTheGame()
    throws Exception
  {
    Play.town(4);
    win(300);
    Play.menu("Арена");
    assertEquals("2 450 120 45 15 7", M.level + " " + M.nextlvl + " " + M.fulllife + " " + M.fullmana + " " + M.power + " " + M.personalprotect);
    Play.pick("Арена", 8);
    Play.pick("Вридорг", 0);
    Play.pick("Герой", 3);
    Play.pick("Герой", 4);
    Play.pick("Вридорг", 4);
    assertNotNull(RecordStore.listRecordStores());
    M.level = 18;
    M.nextlvl = 100000;
    win(100000);
    // The pause checks that the end message stays on the canvas rather than giving way at once.
    Thread.sleep(1500L);
    assertSame("the message stays", M.canvas, FW.current);
    Play.menu("Арена");
    assertEquals("0 0", M.level + " " + M.exp);
    assertNull(RecordStore.listRecordStores());
  }
}
