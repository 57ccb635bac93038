/*
 * Downloads a Properties file from the first URL argument in the background. Back on the UI
 * thread, it applies the result to its OnlineProperties owner and caches the stored text and a
 * timestamp through the cloud settings registry. A failed download yields null, which leaves the
 * current values and the cache untouched. In every case the owner is marked as finished loading
 * afterwards.
 */
package app.game;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

public final class OnlinePropertiesTask extends SimplerAsyncTask {
    final OnlineProperties owner;

    public OnlinePropertiesTask(OnlineProperties owner) {
        this.owner = owner;
    }

    @Override
    protected final Object doInBackground2(Object[] urls) {
        return downloadProperties((String[])urls);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Properties properties = (Properties) result;

        ThreadUtils.checkUiThread();

        if (properties != null) {
            owner.applyProperties(properties);

        	// Store received props in cache
    		ByteArrayOutputStream bos = new ByteArrayOutputStream();
    		// The cache is written after applyProperties, so a store failure leaves the new values
    		// in use but uncached. The timestamp is written only after the text was stored.
    		try {
    			properties.store(bos, null);
    			bos.flush();
    			String prop = bos.toString();

    			CloudDeviceRegistryHolder.getInstance().setValue(CloudPrefKeys.propertiesKey, prop);
    			owner.lastRefreshTime = System.currentTimeMillis();
    			CloudDeviceRegistryHolder.getInstance().setValue(CloudPrefKeys.timestampKey, owner.lastRefreshTime);
    			if (DebugLog.verbose) {
		            new StringBuilder("Received new online properties and stored in cache: ").append(prop.replaceAll("\n", ""));
    			}
	        }
	        catch (IOException e) {
	        	DebugLog.errorPair("GameLog", "failed loading cached online properties", e);
			}

            if (DebugLog.detailed) {
                new StringBuilder("Downloaded online properties: ").append(properties);
            }
        }

        owner.setCached(true);
    }

    /**
     * Only urls[0] is used. An IOException, such as no connection, is ignored silently, other
     * exceptions are logged when enabled, and both return null. The worker thread is renamed
     * before fetching.
     */
    private static Properties downloadProperties(String... urls)
    {
        Properties properties = null;

        try
        {
        	Thread.currentThread().setName("NetworkThreadPoolExecutor-OnlineProp");
            properties = openProperties(urls[0]);
        }
        catch (IOException e)
        {
            //  No connection, ignore.
        }
        catch (Exception e){
        	if (DebugLog.enabled) {
				DebugLog.errorPair("GameLog", "Error ocurred fetching online-property file", e);
			}
        }
        

        return properties;
    }

    /**
     * The stream is closed even when parsing throws; Properties.load(InputStream) reads it as ISO
     * 8859-1.
     */
    private static Properties openProperties(String urlString) throws IOException {
        URL url = new URL(urlString);
        Properties properties = new Properties();
        
        InputStream s = url.openStream();
        try {
        	properties.load(s);
        } finally {
        	s.close();
        }
        return properties;
    }
}
