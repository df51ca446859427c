import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the phone starts. It builds the game canvas and its frame image, runs M on its own
 * thread, and hears every menu's commands.
 */
public class FW
  extends MIDlet
  implements CommandListener
{
  public static FW fw;
  public static Displayable CD;
  public static List L;
  public static Command LC;
  
  public void startApp()
  {
    // Started once. A resume after a pause finds the game already running.
    if (fw == this) {
      return;
    }
    fw = this;
    M.T = new M();
    M.I = Image.createImage(M.T.getWidth(), M.T.getHeight());
    M.G = M.I.getGraphics();
    CD = M.T;
    Display.getDisplay(this).setCurrent(M.T);
    new Thread(M.T).start();
  }
  
  public void pauseApp() {}
  
  public void destroyApp(boolean unconditional)
  {
    notifyDestroyed();
  }
  
  public void commandAction(Command c, Displayable d)
  {
    // The menu loops poll LC until it holds M.cmdgo.
    LC = c;
  }
}
