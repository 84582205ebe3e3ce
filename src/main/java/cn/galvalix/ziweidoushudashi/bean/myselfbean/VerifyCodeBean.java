/*
 * Read-only reply to a code request. An expireSeconds of 60 means the code lapses one minute after
 * it was sent.
 */
package cn.galvalix.ziweidoushudashi.bean.myselfbean;

/** The answer to a code request: where the code went and how long it stays valid. */
public class VerifyCodeBean {
    private String phoneNumber;
    private int expireSeconds;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getExpireSeconds() {
        return expireSeconds;
    }
}
