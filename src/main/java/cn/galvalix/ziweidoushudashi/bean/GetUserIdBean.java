/*
 * Carries one user id and offers only a getter to read it.
 */
package cn.galvalix.ziweidoushudashi.bean;

/** The answer to a login: the user's id. */
public class GetUserIdBean {
    private String userId;

    public String getUserId() {
        return userId;
    }
}
