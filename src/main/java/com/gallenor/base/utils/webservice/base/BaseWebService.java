package com.gallenor.base.utils.webservice.base;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * One SOAP method of the web service: a subclass names the method and fills params; request
 * posts them as a SOAP 1.1 envelope and hands the "<methodResult>" part of the answer to the
 * callback (RequestManager).
 */
public abstract class BaseWebService {
    private static final MediaType XML = MediaType.parse("text/xml; charset=utf-8");

    protected Map<String, String> params = new LinkedHashMap<>();

    public abstract String getMethodName();

    public Map<String, String> getParams() {
        return params;
    }

    /** The envelope: each param as an element of the method, text escaped for XML. */
    public String buildEnvelope() {
        String namespace = WebServiceConfigManager.getInstance().namespace;
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" ")
                .append("xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" ")
                .append("xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">")
                .append("<soap:Body>")
                .append('<').append(getMethodName()).append(" xmlns=\"").append(escape(namespace)).append("\">");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append('<').append(entry.getKey()).append('>')
                    .append(escape(entry.getValue()))
                    .append("</").append(entry.getKey()).append('>');
        }
        sb.append("</").append(getMethodName()).append('>')
                .append("</soap:Body></soap:Envelope>");
        return sb.toString();
    }

    static String escape(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /** Posts the call; callBack hears onStart, then onSuccess or onError and onFinish. */
    public void request(RequestCallBack callBack) {
        WebServiceConfigManager config = WebServiceConfigManager.getInstance();
        RequestManager manager = RequestManager.getInstance();
        String soapAction = config.namespace + getMethodName();
        manager.request(manager.service.call(config.soapAction, soapAction, RequestBody.create(XML, buildEnvelope())),
                getMethodName(), callBack);
    }
}
