// Stand-in for Paper's Book: one file per key holding the Java-serialized value.
package io.paperdb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Book {
    private final File folder;

    Book(File folder) {
        this.folder = folder;
    }

    @SuppressWarnings("unchecked")
    public <T> T read(String key) {
        File file = new File(folder, key);
        if (!file.exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (T) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Values must be Serializable here, unlike Paper, which stores them with Kryo and needs no
     * such interface.
     */
    public <T> Book write(String key, T value) {
        folder.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(folder, key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return this;
    }
}
