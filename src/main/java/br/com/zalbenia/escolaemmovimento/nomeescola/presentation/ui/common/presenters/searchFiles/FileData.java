package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.searchFiles;

import android.net.Uri;

/**
 * A file the user picked: its name and size in bytes as the content resolver reports them, its
 * uri, and whether it goes as an image ("IMAGEM") or as a plain file ("ARQUIVO").
 */
public class FileData {

    private final String name;

    private final long size;

    private final Uri uri;

    private final Boolean image;

    public FileData(String name, long size, Uri uri, Boolean image) {
        this.name = name;
        this.size = size;
        this.uri = uri;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * A null flag counts as not an image.
     */
    public boolean isImage() {
        return image != null && image;
    }
}
