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
  public static Displayable current;
  public static List list;
  public static Command lastcommand;
  
  public void startApp()
  {
    // Started once. A resume after a pause finds the game already running.
    if (fw == this) {
      return;
    }
    fw = this;
    M.canvas = new M();
    M.frame = Image.createImage(M.canvas.getWidth(), M.canvas.getHeight());
    M.graphics = M.frame.getGraphics();
    current = M.canvas;
    Display.getDisplay(this).setCurrent(M.canvas);
    new Thread(M.canvas).start();
  }
  
  public void pauseApp() {}
  
  public void destroyApp(boolean unconditional)
  {
    notifyDestroyed();
  }
  
  public void commandAction(Command c, Displayable d)
  {
    // The menu loops poll lastcommand until it holds M.cmdgo.
    lastcommand = c;
  }
}
