package com.syrator.planet.storage.upload;

/**
 * A finished upload: the stored file's key and the domain that serves it.
 */
public class UploadResult {
    private final String key;
    private final String domain;

    public UploadResult(String key, String domain) {
        this.key = key;
        this.domain = domain;
    }

    /**
     * The address of the stored file: the domain (http:// added when it has no scheme) and the key.
     */
    public String getUrl() {
        String base = domain == null ? "" : domain;
        if (!base.startsWith("http://") && !base.startsWith("https://")) {
            base = "http://" + base;
        }
        return base.endsWith("/") ? base + key : base + "/" + key;
    }
}
