/*
 * Gives each app installation a persistent random UUID string, stored in a file under the app's
 * files directory and cached in memory after the first read.
 */
package app.game;

import android.content.Context;

import com.jirbo.adcolony.AdColonyException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.UUID;

final class InstallationId
{

    private static String installationId = null;

    /**
     * Synchronized so that concurrent first calls cannot both create the file. Any I/O failure is
     * rethrown as an AdColonyException carrying the original exception's text, and the cache stays
     * null so the next call retries.
     */
    public static synchronized String getInstallationId(Context context)
    {
        if(installationId == null)
        {
            File file = new File(context.getFilesDir(), "INSTALLATION");
            try
            {
                if(!file.exists())
                {
                    FileOutputStream fileoutputstream = new FileOutputStream(file);
                    fileoutputstream.write(UUID.randomUUID().toString().getBytes());
                    fileoutputstream.close();
                }
                RandomAccessFile randomaccessfile = new RandomAccessFile(file, "r");
                byte abyte0[] = new byte[(int)randomaccessfile.length()];
                randomaccessfile.readFully(abyte0);
                randomaccessfile.close();
                installationId = new String(abyte0);
            }
            catch(Exception exception) {
                throw new AdColonyException(exception.toString());
            }
        }
        return installationId;

    }
}
