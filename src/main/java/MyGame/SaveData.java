/*
 * Persists string settings as name/value pairs in the "save" record store, one "#name#value"
 * record per name. getValue scans every record and returns the text after the marker, or "0" if
 * none matches. setValue rewrites matching records or appends a new one. Both open and close the
 * store on each call, and both report a RecordStoreException by returning its message instead of
 * throwing.
 */
package MyGame;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class SaveData
{
    /**
     * Shared by both methods only while a call runs; each call reopens it.
     */
    private static RecordStore recordStore;
    
    private SaveData(){}
    
    public static String getValue(String name)
    {
        String value = "0";
        try
        {
            // Creates the store if absent; record ids are read from 1 up to the record count.
            recordStore = RecordStore.openRecordStore("save", true);
            int i = 1;
            
            while (i <= recordStore.getNumRecords())
            {
                String s = "#" + name + "#";
                byte[] record = recordStore.getRecord(i);
                String recordString = new String(record);
                if (recordString.indexOf(s) >= 0)
                {
                    // The value is all text after the marker: a record "#level#3" read with name
                    // "level" gives "3". If several records match, the last one wins.
                    value = recordString.substring(recordString.indexOf(s) + s.length());
                }
				i++;
            }
           
            recordStore.closeRecordStore();
			
            return value;
            
        }
        catch (RecordStoreException e)
        {
            // The error text comes back in place of the value, so callers receive it as if it were
            // a stored string.
            return e.getMessage();
        }
    }
    
    public static String setValue(String name, String val)
    {
        try
        {
            String line = "";
            
            recordStore = RecordStore.openRecordStore("save", true);
            int i = 1;
            
            while (i <= recordStore.getNumRecords())
            {
                String s = "#" + name + "#";
                byte[] record = recordStore.getRecord(i);
                String recordString = new String(record);
                if (recordString.indexOf(s) >= 0)
                {
                    line = "#" + name + "#" + val;
                    // Every record containing the marker is overwritten, not only the first.
                    recordStore.setRecord(i, line.getBytes(), 0, line.getBytes().length);
 					
                }
				i++;
            }
            
            recordStore.closeRecordStore();
            
            // no existing record for this name, add a new one
            if (line == ""){
            
		            try
		            {
		                recordStore = RecordStore.openRecordStore("save", true);
		              
		                line = "#" + name + "#" + val;
		                // Stores the new pair as a fresh record at the end of the store.
		                recordStore.addRecord(line.getBytes(), 0, line.getBytes().length);
		                recordStore.closeRecordStore();
		               
		                return "";
		            }
		            catch (RecordStoreException e)
		            {
		                
		                return e.getMessage();
		            }
        	}
        	else
            {
               // An empty string signals success in both branches.
               return "";
            }
        }
        catch (RecordStoreException e)
        {
                return e.getMessage();
        }
    }
}
