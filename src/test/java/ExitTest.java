/*
 * Picking main menu item 3 must end with the emulator holding no context for FW.
 */
import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest
{
  @Test
  public void exitDestroysTheMidlet()
    throws Exception
  {
    Play.start();
    Play.pick(Play.home, 3);
    Play.until(() -> MIDletBridge.getMIDletContext(FW.fw) == null);
  }
}
