package com.mk.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MKTools {

    /**
     * Reads the whole stream as UTF-8 text and closes it.
     */
    public static String loadFileStreamAsString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        try {
            // Reads in 4096-byte chunks until read returns -1.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            // The stream is closed even when a read throws, so the caller must not use it
            // afterwards.
            in.close();
        }
        // Bytes are decoded only once all are read. A multi-byte UTF-8 character split across two
        // chunks therefore stays whole.
        return out.toString("UTF-8");
    }

    /**
     * The "pro" profile asset is kept hidden from readers and this project carries no decoder for
     * it, so MKProfile treats every option as missing.
     */
    public static String BaseDecrypt(String text) {
        throw new UnsupportedOperationException("the hidden profile is not decoded in this project");
    }
}
