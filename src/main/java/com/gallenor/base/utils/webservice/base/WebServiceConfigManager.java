package com.gallenor.base.utils.webservice.base;

/**
 * Where the SOAP web service is and how RequestManager talks to it: base URL, namespace,
 * endpoint (the .asmx page), timeouts in seconds and the response cache under external storage.
 * QlgHqApp fills it at start with a Builder; the defaults come from WebServiceDefine.
 */
public class WebServiceConfigManager {
    private static final WebServiceConfigManager INSTANCE = new WebServiceConfigManager();

    public String baseUrl = WebServiceDefine.serviceUrl;
    public String namespace = WebServiceDefine.namespace;
    public String soapAction = WebServiceDefine.serviceEndpoint;
    public long connectTimeout = 15;
    public long readTimeout = 15;
    public long writeTimeout = 15;
    public String cachePath = "qlg_ws_cache";
    public long cacheSize = 10 * 1024 * 1024;

    public static WebServiceConfigManager getInstance() {
        return INSTANCE;
    }

    public static class Builder {
        private String namespace = WebServiceDefine.namespace;
        private String url = WebServiceDefine.serviceUrl;
        private String soapAction = WebServiceDefine.serviceEndpoint;

        public Builder setNamespace(String namespace) {
            this.namespace = namespace;
            return this;
        }

        /** The service's base URL; a missing final '/' is added. */
        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /** The endpoint page the SOAP calls are posted to, e.g. "Task.asmx". */
        public Builder setSoapAction(String soapAction) {
            this.soapAction = soapAction;
            return this;
        }

        public WebServiceConfigManager build() {
            WebServiceConfigManager config = getInstance();
            config.namespace = namespace;
            config.baseUrl = url != null && !url.endsWith("/") ? url + "/" : url;
            config.soapAction = soapAction;
            return config;
        }
    }
}
