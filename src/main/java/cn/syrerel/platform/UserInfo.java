package cn.syrerel.platform;

import cn.syrerel.platform.util.EvpUtil;

import org.json.JSONObject;

/**
 * The logged-in user, from the "user" object of a login reply.
 */
public class UserInfo {

    private final int userID;
    private final String userName;
    private final String nickName;
    private final String avatar;
    private final boolean guest;

    /**
     * The password, encrypted with EvpUtil mode 2. The reply carries it for guests only; for others
     * it is empty until Platform sets it from the login request.
     */
    String encryptPassword;

    private UserInfo(JSONObject object) {
        userID = object.optInt("UserID");
        userName = object.optString("UserName");
        nickName = object.optString("NickName");
        avatar = object.optString("Avatar");
        encryptPassword = object.optString("Password");
        guest = object.optBoolean("IsGuest");
    }

    public static UserInfo decode(JSONObject object) {
        return new UserInfo(object);
    }

    public int getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isGuestAccount() {
        return guest;
    }

    /**
     * The plain password, or null when there is none or it does not decrypt.
     */
    public String getPassword() {
        return EvpUtil.decrypt(2, encryptPassword);
    }
}
