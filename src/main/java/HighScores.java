import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The high-score table in ascending order: slot 0 holds the lowest score and the last slot the
 * best. An empty slot reads -1 with an empty name. The table is kept in the record store of the
 * given name; a record store error leaves the table in memory as it is.
 */
public class HighScores
{
    String  storeName;
    int     nameLength;
    String  names[];
    int     scores[];

    public HighScores( String storeName, int size, int nameLength)
    {
        this.storeName = storeName;
        this.nameLength = nameLength;

        names = new String[ size];
        scores = new int[ size];
        for( int x = 0; x < size; ++x)
        {
            names[ x] = "";
            scores[ x] = -1;
        }

        load();
    }

    public int getScore( int index)
    {
        return( scores[ index]);
    }

    public String getName( int index)
    {
        return( names[ index]);
    }

    /**
     * Puts the entry in its place, cut to the name length, and drops the lowest. A score no higher
     * than slot 0 stays out.
     */
    public void add( String name, int score)
    {
        if( score <= scores[ 0]) return;
        if( name.length() > nameLength) name = name.substring( 0, nameLength);

        int x = 0;
        while( (x + 1 < scores.length) && (scores[ x + 1] < score))
        {
            scores[ x] = scores[ x + 1];
            names[ x] = names[ x + 1];
            x++;
        }
        scores[ x] = score;
        names[ x] = name;

        save();
    }

    void load()
    {
        try
        {
            RecordStore store = RecordStore.openRecordStore( storeName, false);
            try
            {
                DataInputStream in = new DataInputStream( new ByteArrayInputStream( store.getRecord( 1)));
                for( int x = 0; x < scores.length; ++x)
                {
                    names[ x] = in.readUTF();
                    scores[ x] = in.readInt();
                }
            }
            finally
            {
                store.closeRecordStore();
            }
        }
        catch( Exception ex) {}
    }

    void save()
    {
        try
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream( bytes);
            for( int x = 0; x < scores.length; ++x)
            {
                out.writeUTF( names[ x]);
                out.writeInt( scores[ x]);
            }
            byte data[] = bytes.toByteArray();

            RecordStore store = RecordStore.openRecordStore( storeName, true);
            try
            {
                if( store.getNumRecords() == 0) store.addRecord( data, 0, data.length);
                else store.setRecord( 1, data, 0, data.length);
            }
            finally
            {
                store.closeRecordStore();
            }
        }
        catch( Exception ex) {}
    }
}
