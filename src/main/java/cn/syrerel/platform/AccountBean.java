package cn.syrerel.platform;

/**
 * A saved account (Platform.getAccountAt). password is encrypted with EvpUtil mode 2, and null for
 * accounts that came from the server's account list.
 */
public class AccountBean {

    public int userID;
    public String userName;
    public String nickName;
    public String password;
    public String avatar;

    public AccountBean(int userID, String userName, String nickName, String password, String avatar) {
        this.userID = userID;
        this.userName = userName;
        this.nickName = nickName;
        this.password = password;
        this.avatar = avatar;
    }
}
