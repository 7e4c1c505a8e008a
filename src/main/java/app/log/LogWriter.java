/*
 * Collects written characters in a StringBuilder and emits the collected text as one Log.d entry
 * at each newline, flush or close, then clears the builder for reuse.
 */
package app.log;

import android.util.Log;

import java.io.Writer;

/**
 * Writer that sends each completed line to the debug log under the given tag.
 */
@Deprecated
public class LogWriter extends Writer {
    private final String tag;
    private StringBuilder buffer = new StringBuilder(128);

    public LogWriter(String tag) {
        this.tag = tag;
    }

    /**
     * Skips empty buffers, so consecutive newlines, or a flush right after a newline, log nothing.
     * delete keeps the builder's capacity for the next line.
     */
    private void flushBuffer() {
        if(buffer.length() > 0) {
            Log.d(tag, buffer.toString());
            buffer.delete(0, buffer.length());
        }
    }

    @Override
    public void close() {
        // Only drains the buffer; writes after close still append and log.
        flushBuffer();
    }

    @Override
    public void flush() {
        flushBuffer();
    }

    @Override
    public void write(char[] cbuf, int off, int len) {
        // For example, writing "ab\ncd" logs "ab" and keeps "cd" until the next newline, flush or
        // close. The newline itself is never logged, while '\r' stays in the text. off + len must
        // stay within cbuf or indexing throws ArrayIndexOutOfBoundsException.
        for(int i = 0; i < len; i++) {
            char current = cbuf[off + i];
            if(current == '\n') flushBuffer();
            else buffer.append(current);
        }
    }
}
