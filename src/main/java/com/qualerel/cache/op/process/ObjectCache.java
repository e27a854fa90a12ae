/*
 * Stores objects with Java serialization: reads deserialize the single object in the file, and
 * writes replace the file with one serialized object. The type argument is ignored both ways; the
 * stored class decides what comes back.
 */
package com.qualerel.cache.op.process;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;

public class ObjectCache extends BaseCache {

    @Override
    public  <T> T readObject(String filepath, Type type) {
        ObjectInputStream ois = null;
        Object value = null;
        InputStream in = BaseCache.openInputStream(filepath);
        // missing or unreadable file: nothing cached
        if (in == null) {
            return null;
        }
        try {
            ois = new ObjectInputStream(in);
            // Corrupt data or a class that cannot be loaded is swallowed, leaving value null.
            value = (ois.readObject());
        } catch (ClassNotFoundException e) {
        } catch (IOException e) {
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return (T) value;
    }

    @Override
    public boolean writeObject(String filepath, Object content, Type type) {
        boolean result = false;
        ObjectOutputStream output = null;
        try {
            // append false overwrites the file; content must be Serializable, otherwise
            // writeObject throws an IOException and the method returns false.
            output = new ObjectOutputStream(openOutputStream(filepath, false));
            output.writeObject(content);
            output.flush();
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
