/*
 * Stores string settings as "key=value" records in a single RMS record store, through one shared
 * instance. open must run before get, put or close; until then, each of them throws
 * IllegalStateException. When the store does not exist yet, open creates it and writes the AppInfo
 * defaults. get and put both find a key's record by matching records that start with "key=". A
 * lookup that finds nothing, or that fails, gives an empty string.
 */
package com.rallelio;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordFilter;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class SettingsStore {
    private final static SettingsStore instance = new SettingsStore();
    private static final String dbName = "kIRC-DB";

    private RecordStore store = null;

    public static final String nickKey              = "nick-name";
	public static final String altNickKey			= "alt-nick-name";
    public static final String serverAddressKey     = "server-address";
    public static final String serverPortKey        = "server-port";
    public static final String channelNameKey        = "channel-name";

    public static final String userNameKey          = "user-name";
    public static final String fullNameKey          = "full-name";
    
    private SettingsStore() {}

    public static SettingsStore getInstance() {
        return instance;
    }

    public void open() throws RecordStoreException, RecordStoreFullException {
        // find db
        try {
            // The first attempt does not create the store, so defaults are written only when the
            // store is new.
            store = RecordStore.openRecordStore(dbName, false);
        }
        catch (RecordStoreNotFoundException x) {
            // Database not found. Create a db with default values.
            try {
                store = RecordStore.openRecordStore(dbName, true);
            }
            catch (RecordStoreNotFoundException y) {
                // ignored
            }
            // A store that already exists keeps its records, so a key it lacks makes get return ""
            // rather than a default.
            setDefaults();
        }
    }

    private void setDefaults() {
        put(serverPortKey, String.valueOf(AppInfo.defaultPort));
        put(nickKey, AppInfo.defaultNickname);
		put(altNickKey, AppInfo.defaultAltNickname);
        put(serverAddressKey, AppInfo.defaultServer);
        put(channelNameKey, AppInfo.defaultChannel);
		put(userNameKey, AppInfo.defaultUserName);
        put(fullNameKey, AppInfo.defaultFullName);
    }

    public void close() throws RecordStoreException {
        // If the store is already closed, RecordStoreNotOpenException is caught below and close
        // returns normally.
        if (store == null)
            throw new IllegalStateException("Database not initialized yet!");

        try {
            store.closeRecordStore();
        }
        catch (RecordStoreNotOpenException x) {
            // not open, nothing to close
        }
    }

    public String get(String key) {
        if (store == null)
            throw new IllegalStateException("Database not initialized yet!");
        else if (key == null)
            throw new IllegalArgumentException("Key can not be NULL!");

        String value = null;
        RecordEnumeration enumerator = null;

        try {
            // The trailing "=" keeps a key such as "nick" from matching a record "nick-name=...".
            // The comparator is null, so if several records match, which one comes first is not
            // fixed.
            enumerator = store.enumerateRecords(
                new KeyPrefixFilter(key + "="), null, false
            );

            if (enumerator.hasNextElement())
                value = (new String(enumerator.nextRecord()))
                    .substring(key.length() + 1);
        }
        catch (Exception x) {
            x.printStackTrace();
        }
        finally {
            // Destroying the enumeration in finally frees it even when reading the record throws.
            if (enumerator != null)
                enumerator.destroy();
        }

        // A missing key, a read error and a stored empty value all give "", so callers cannot tell
        // them apart.
        if (value == null)
            // in case if was not found or x had occurred, return empty string
            value = "";

        return value;
    }

    public void put(String key, String value) {
        // check the passed key, key can not be NULL because this is template
        // of value to be searched
        if (store == null)
            throw new IllegalStateException("Database not initialized yet!");
        else if (key == null)
            throw new IllegalArgumentException("Key can not be NULL!");

        RecordEnumeration enumerator = null;
        // String concatenation turns a null value into the text "null", which get then returns as
        // "null".
        String record = key + "=" + value;
        byte[] data = null;

        try {
            // look for an entry that has specified key
            enumerator = store.enumerateRecords(
                new KeyPrefixFilter(key + "="), null, false
            );
            // getBytes and new String(data) in get and the filter both use the platform default
            // encoding, so they decode what put wrote.
            data = record.getBytes();

            // Rewriting the matching record in place keeps a single record per key when put is
            // repeated for the same key.
            if (enumerator.hasNextElement())
                // found? then override it
                store.setRecord(enumerator.nextRecordId(), data, 0, data.length);
            else
                // not found? then add a new one
                store.addRecord(data, 0, data.length);
        }
        catch (Exception x) {
            // Failures are printed and swallowed, so put gives the caller no sign that the value
            // was not saved.
            x.printStackTrace();
        }
        finally {
            if (enumerator != null)
                enumerator.destroy();
        }
    }

    private class KeyPrefixFilter implements RecordFilter {
        private String prefix = null;

        public KeyPrefixFilter(String prefix) {
            this.prefix = prefix;
        }

        public boolean matches(byte[] data) {
            return (new String(data)).startsWith(prefix);
        }
    }
}
