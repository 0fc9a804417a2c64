package com.ixlalor.esof.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamUtils {
    /**
     * Reads the whole stream as UTF-8 and always closes it. Null gives "". Lines are joined with
     * "\n", so a trailing newline and any "\r" are dropped. A failed read is thrown, not returned
     * as partial text.
     */
    public static String readStream(InputStream stream) throws IOException {
        String result = "";
        if (stream != null) {
            StringBuilder sb = new StringBuilder();
            try {
                BufferedReader reader =
                        new BufferedReader(new InputStreamReader(stream, "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    if (sb.length() > 0) {
                        sb.append("\n");
                    }
                    sb.append(line);
                }
            }
            finally {
                try {
                    stream.close();
                }
                catch (IOException e) {}
            }
            result = sb.toString();
        }
        return result;
    }
}
