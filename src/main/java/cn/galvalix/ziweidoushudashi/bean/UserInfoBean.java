/*
 * Pairs a full name with its surname. Both are set once through the constructor and only read
 * afterwards, and each is stored independently of the other.
 */
package cn.galvalix.ziweidoushudashi.bean;

/** The current person: full name and surname. */
public class UserInfoBean {
    private String userName;
    private String userXing;

    public UserInfoBean(String userName, String userXing) {
        this.userName = userName;
        this.userXing = userXing;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserXing() {
        return userXing;
    }
}
