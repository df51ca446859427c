import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * The record store helper for the save. Each record holds one field as UTF-8 text.
 */
public class RS
{
  /** Opens the store, creating it when missing. */
  public static RecordStore open(String name)
    throws Exception
  {
    return RecordStore.openRecordStore(name, true);
  }
  
  /** Adds the text as a new record and returns its id. The first id is 1. */
  public static int add(RecordStore rs, String text)
    throws Exception
  {
    byte[] b = text.getBytes("UTF-8");
    return rs.addRecord(b, 0, b.length);
  }
  
  public static void close(RecordStore rs)
    throws Exception
  {
    rs.closeRecordStore();
  }
  
  /** The number of records, or -1 when the store holds none. */
  public static int count(RecordStore rs)
    throws Exception
  {
    int n = rs.getNumRecords();
    return n == 0 ? -1 : n;
  }
  
  public static String get(RecordStore rs, int id)
    throws Exception
  {
    return new String(rs.getRecord(id), "UTF-8");
  }
  
  /** Deletes the store. A store that does not exist is left as it is. */
  public static void delete(String name)
    throws Exception
  {
    try
    {
      RecordStore.deleteRecordStore(name);
    }
    catch (RecordStoreNotFoundException ex) {}
  }
}
