/*
 * Read-only holder of an access token and one cookie. The cookie is given as a separate name
 * (cookie_key) and value (cookie_value).
 */
package cn.galvalix.ziweidoushudashi.bean;

/** The shop's login token for the current user. */
public class YouZanTokenBean {
    private String access_token;
    private String cookie_key;
    private String cookie_value;

    public String getAccess_token() {
        return access_token;
    }

    public String getCookie_key() {
        return cookie_key;
    }

    public String getCookie_value() {
        return cookie_value;
    }
}
