package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;

/**
 * Writes a saved game's payload, compressed, into the slot's open snapshot; a save made while terminating (a nonzero
 * updateCount) commits it too.
 */
public class StateUploadTask implements Runnable
{
	public final byte[] data;
	public final int slot;
	public final int updateCount;

	public StateUploadTask( byte[] data, int slot, int updateCount )
	{
		this.data = data;
		this.slot = slot;
		this.updateCount = updateCount;
	}

	@Override
	public void run()
	{
		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			DeflaterOutputStream deflater = new DeflaterOutputStream( out );
			deflater.write( data );
			deflater.close();
			PlayGamesManager.saveToCloud( slot, out.toByteArray(), updateCount != 0 );
		}
		catch ( IOException ex ) { }
	}
}
