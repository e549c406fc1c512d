/*
 * Immutable description of one download, made through Builder. Each setter stores a value and
 * returns the builder for chaining, and build copies them all into the request. Nothing is
 * validated: fields left unset stay null, and overwrite stays false. DownloadManager reads the
 * uri, folder, name and overwrite flag.
 */
package com.aspsine.multithreaddownload;

import java.io.File;

/**
 * What to download (uri) and where to put it (folder/name).
 */
public class DownloadRequest {
    private final String mUri;
    private final File mFolder;
    private final CharSequence mName;
    private final CharSequence mDescription;
    private final String mMd5;
    private final boolean mOverwrite;

    /**
     * Copies the builder's fields, so later setter calls on the builder do not change a request
     * already built.
     */
    private DownloadRequest(Builder builder) {
        mUri = builder.mUri;
        mFolder = builder.mFolder;
        mName = builder.mName;
        mDescription = builder.mDescription;
        mMd5 = builder.mMd5;
        mOverwrite = builder.mOverwrite;
    }

    /** True when an earlier partial file is not resumed but written again from the start. */
    public boolean isOverwrite() {
        return mOverwrite;
    }

    public String getUri() {
        return mUri;
    }

    public File getFolder() {
        return mFolder;
    }

    /**
     * DownloadManager turns this into a String with String.valueOf to name the file inside the
     * folder.
     */
    public CharSequence getName() {
        return mName;
    }

    public CharSequence getDescription() {
        return mDescription;
    }

    public String getMd5() {
        return mMd5;
    }

    /**
     * Can be reused: calling build again after more setters gives a separate request.
     */
    public static class Builder {
        private String mUri;
        private File mFolder;
        private CharSequence mName;
        private CharSequence mDescription;
        private String mMd5;
        private boolean mOverwrite;

        public Builder setUri(String uri) {
            mUri = uri;
            return this;
        }

        public Builder setFolder(File folder) {
            mFolder = folder;
            return this;
        }

        public Builder setName(CharSequence name) {
            mName = name;
            return this;
        }

        public Builder setDescription(CharSequence description) {
            mDescription = description;
            return this;
        }

        public Builder setMd5(String md5) {
            mMd5 = md5;
            return this;
        }

        /**
         * False by default, so a stored partial download is resumed when possible.
         */
        public Builder setOverwrite(boolean overwrite) {
            mOverwrite = overwrite;
            return this;
        }

        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }
}
