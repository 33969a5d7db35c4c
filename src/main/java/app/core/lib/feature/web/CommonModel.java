package app.core.lib.feature.web;

import java.io.Serializable;

/** What a web page is opened with: its address and the cache address. */
public class CommonModel implements Serializable {
    public String targetPath;
    public String cacheFile;
}
