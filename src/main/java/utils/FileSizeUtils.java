package utils;

import android.content.res.Resources;

import br.com.zalbenia.escolaemmovimento.pentagono.R;

/**
 * Sizes of attached files as shown to the user.
 */
public final class FileSizeUtils {

    private FileSizeUtils() {
    }

    /**
     * Bytes below 1 KB, then KB below 1 MB, then MB, with one decimal. Example: 1536 gives "1,5 KB"
     * in Portuguese.
     */
    public static String formatSize(Resources resources, long size) {
        if (size < 1024) {
            return resources.getString(R.string.file_size_bytes, size);
        }
        if (size < 1024 * 1024) {
            return resources.getString(R.string.file_size_kb, size / 1024D);
        }
        return resources.getString(R.string.file_size_mb, FileUtils.toMegabytes(size));
    }
}
