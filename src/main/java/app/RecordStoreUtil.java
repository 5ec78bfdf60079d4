/*
 * Opens MIDP record stores by name, returning null instead of throwing.
 */
package app;

import javax.microedition.rms.RecordStore;

public class RecordStoreUtil
{	
	public static RecordStore openOrCreate(final String name) 
	{
		RecordStore openRecordStore = null;
		// Names longer than 32 characters, the MIDP limit, return null at once; any exception,
		// such as a missing store in open(), also yields null.
		if (name.length() > 32) 
		{
			return null;
		}
		try 
		{
			openRecordStore = RecordStore.openRecordStore(name, true);
		}
		catch (Exception ex) 
		{
			openRecordStore = null;
		}
		return openRecordStore;
	}

	public static RecordStore open(final String name) 
	{
		RecordStore openRecordStore = null;
		if (name.length() > 32) 
		{
			return null;
		}
		try 
		{
			openRecordStore = RecordStore.openRecordStore(name, false);
		}
		catch (Exception ex) 
		{
			openRecordStore = null;
		}
		return openRecordStore;
	}
}
