// Stand-in for the unserved JVerification SDK (one-key phone login): only the members this app
// calls. One-key login is never available here, so the app takes its own phone-login fallback.
package cn.jiguang.verifysdk.api;

/** A privacy document linked from the authorisation page. */
public class PrivacyBean {

    public final String name;
    public final String url;
    public final String beforeName;
    public final String afterName;

    public PrivacyBean(String name, String url, String beforeName, String afterName) {
        this.name = name;
        this.url = url;
        this.beforeName = beforeName;
        this.afterName = afterName;
    }
}
