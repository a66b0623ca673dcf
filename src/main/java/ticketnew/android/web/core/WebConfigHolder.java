/*
 * Provides, through StorageHost, a DefaultWebConfig built for the current url; setUrl, which the
 * constructor also uses, replaces the stored config with a fresh one for each new url.
 */
package ticketnew.android.web.core;

import ticketnew.android.web.api.H5Storage;
import ticketnew.android.web.api.StorageHost;
import ticketnew.android.web.config.DefaultWebConfig;

public class WebConfigHolder implements StorageHost {
    private H5Storage config;
    private String url;

    public WebConfigHolder(String url){
        this.setUrl(url);
    }

    @Override
    public H5Storage getStorage() {
        return config;
    }

    public void setUrl(String url){
        this.url=url;
        this.config = new DefaultWebConfig(this.url);
    }

}
