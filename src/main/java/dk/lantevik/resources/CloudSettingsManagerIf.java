package dk.lantevik.resources;

import app.game.CloudPrefKey;
import app.game.MaskedInt;

import java.nio.charset.Charset;

/**
 * The cloud settings registry: values keyed by CloudPrefKey, merged across devices by the key's type.
 */
public interface CloudSettingsManagerIf {

    /** How a key merges across devices: highest, newest, not synced, or summed. */
    enum PrefKeyType { Max, Latest, NotInCloud, Sum }

    /** Charset of the cloud payload. */
    Charset CHARSET = Charset.forName("UTF-8");

    /**
     * How the increment merges across devices depends on the key's PrefKeyType: summed for Sum,
     * highest kept for Max.
     */
    int incrementInt(CloudPrefKey<Integer> key, int increment);

    MaskedInt incrementDecimal(CloudPrefKey<MaskedInt> key, MaskedInt increment);

    <T extends Comparable<T>> T getValue(CloudPrefKey<T> key);

    <T> void removeLocal(CloudPrefKey<T> key);

    int deviceCount();
}
