package cn.syrerel.platform.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import cn.syrerel.platform.AccountBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The saved accounts, in syrerel/accounts.db on external storage; callers check that it is mounted.
 * Column "used" orders them: the higher, the more recent. Each call opens and closes the database.
 */
public class AccountBusiness {

    private static final String TABLE = "account";

    private static SQLiteDatabase open() {
        File dir = new File(Environment.getExternalStorageDirectory(), "syrerel");
        dir.mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(dir, "accounts.db"), null);
        db.execSQL("CREATE TABLE IF NOT EXISTS account (userID INTEGER PRIMARY KEY, userName TEXT,"
                + " nickName TEXT, password TEXT, avatar TEXT, used INTEGER)");
        return db;
    }

    private static ContentValues values(AccountBean account, String password, long used) {
        ContentValues values = new ContentValues();
        values.put("userID", account.userID);
        values.put("userName", account.userName);
        values.put("nickName", account.nickName);
        values.put("password", password);
        values.put("avatar", account.avatar);
        values.put("used", used);
        return values;
    }

    /**
     * The saved accounts, most recent first.
     */
    public List<AccountBean> queryAll() {
        SQLiteDatabase db = open();
        try {
            Cursor cursor = db.query(TABLE, new String[] {"userID", "userName", "nickName", "password", "avatar"},
                    null, null, null, null, "used DESC");
            List<AccountBean> list = new ArrayList<AccountBean>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(new AccountBean(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4)));
            }
            cursor.close();
            return list;
        } finally {
            db.close();
        }
    }

    /**
     * Adds or updates the account, with encryptedPassword as its password, as the most recent, and
     * keeps the five most recent accounts, as Platform's list does.
     */
    public void mergeAccount(AccountBean account, String encryptedPassword) {
        SQLiteDatabase db = open();
        try {
            long used = DatabaseUtils.longForQuery(db, "SELECT IFNULL(MAX(used), 0) + 1 FROM account", null);
            db.replace(TABLE, null, values(account, encryptedPassword, used));
            db.execSQL("DELETE FROM account WHERE userID NOT IN"
                    + " (SELECT userID FROM account ORDER BY used DESC LIMIT 5)");
        } finally {
            db.close();
        }
    }

    /**
     * Replaces the saved accounts with the list, in its order, with the passwords it holds.
     */
    public void syncAccountList(List<AccountBean> list) {
        SQLiteDatabase db = open();
        db.beginTransaction();
        try {
            db.delete(TABLE, null, null);
            for (int i = 0; i < list.size(); i++) {
                db.insert(TABLE, null, values(list.get(i), list.get(i).password, list.size() - i));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Sets the password (encrypted, mode 2) of the saved account named userName.
     */
    public void updatePassword(String encryptedPassword, String userName) {
        SQLiteDatabase db = open();
        try {
            ContentValues values = new ContentValues();
            values.put("password", encryptedPassword);
            db.update(TABLE, values, "userName = ?", new String[] {userName});
        } finally {
            db.close();
        }
    }
}
