/*
 * Stores saved login accounts in a local SQLite table keyed by username, with a time column used
 * only for ordering. Each operation opens the database, creates the table if needed, and closes it
 * again, so no connection is held between calls. One shared instance is kept per database path,
 * and it is replaced if the configured path changes.
 */
package com.zensavia.ui.account;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.zensavia.sdk.constant.OtherConstants;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.db.UserInfoDbBean;
import com.zensavia.ui.helper.CommonHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存的账号：SQLite数据库，含密码，所以只放在应用私有目录下：默认 files/zensavia/data.db，
 * 开启 SDK_USE_NEW_DBPATH 时 files/SDK_NEW_DBPATH_CHILD_NAME/data.db
 */
public class AccountStore {
    private static final String TAG = "AccountStore";
    private static final String TABLE = "account";
    private static AccountStore instance;
    private final String dbPath;

    private AccountStore(String dbPath) {
        this.dbPath = dbPath;
    }

    public static synchronized AccountStore getInstance(Context context) {
        // The folder depends on SDK_USE_NEW_DBPATH, so the path is recomputed on every call and
        // compared with the cached one.
        String folder = CommonHelper.getInsideStorageFolderPath(context.getApplicationContext(), SdkConstants.SDK_USE_NEW_DBPATH
                ? SdkConstants.SDK_NEW_DBPATH_CHILD_NAME : OtherConstants.FOLDER_NAME_DK);
        String path = folder + OtherConstants.FOLDER_NAME_CHILD_DK;
        if (instance == null || !instance.dbPath.equals(path)) {
            instance = new AccountStore(path);
        }
        return instance;
    }

    private SQLiteDatabase open() {
        // Missing parent folders are created first, since openOrCreateDatabase does not create
        // directories.
        new File(dbPath).getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
        // Making username the primary key means saving an existing name replaces its row instead
        // of adding a duplicate.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (username TEXT PRIMARY KEY, password TEXT, time INTEGER)");
        return db;
    }

    /**
     * 账号列表，最近登录的在前
     */
    public synchronized List<UserInfoDbBean> getUserList() {
        List<UserInfoDbBean> list = new ArrayList<>();
        // Ordering by time, newest first, puts the most recently saved account at index 0, which
        // getLastUser relies on.
        try (SQLiteDatabase db = open();
             Cursor cursor = db.query(TABLE, new String[]{"username", "password"}, null, null, null, null, "time DESC")) {
            while (cursor.moveToNext()) {
                UserInfoDbBean bean = new UserInfoDbBean();
                bean.username = cursor.getString(0);
                bean.password = cursor.getString(1);
                list.add(bean);
            }
        } catch (Exception e) {
            // On a database error the rows read so far are returned, possibly none.
            SdkLogUtils.printStackTrace(e);
        }
        return list;
    }

    public UserInfoDbBean getLastUser() {
        List<UserInfoDbBean> list = getUserList();
        return list.isEmpty() ? null : list.get(0);
    }

    public boolean hasAccount(String username) {
        // Reads the whole list and compares names exactly, so names that differ only in case count
        // as separate accounts.
        for (UserInfoDbBean bean : getUserList()) {
            if (bean.username.equals(username)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 保存账号并排在最前
     */
    public synchronized void saveAccount(String username, String password) {
        try (SQLiteDatabase db = open()) {
            ContentValues values = new ContentValues();
            values.put("username", username);
            values.put("password", password);
            // The new time is the larger of now and the stored maximum plus one, so it is always
            // the newest; with a stored max of 5000 and a clock reading of 4000, the row gets
            // 5001.
            values.put("time", Math.max(System.currentTimeMillis(),
                    DatabaseUtils.longForQuery(db, "SELECT IFNULL(MAX(time), 0) + 1 FROM " + TABLE, null)));
            // CONFLICT_REPLACE overwrites the password and time of an existing username, which
            // moves it to the front of the list.
            db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
    }

    public synchronized void removeAccount(String username) {
        try (SQLiteDatabase db = open()) {
            db.delete(TABLE, "username = ?", new String[]{username});
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
    }

    public void removeUser(String username) {
        removeAccount(username);
    }
}
