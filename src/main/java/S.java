/**
 * Number parsing for the values read back from the save.
 */
public class S
{
  public static int parseInt(String s)
  {
    return Integer.parseInt(s);
  }
}
