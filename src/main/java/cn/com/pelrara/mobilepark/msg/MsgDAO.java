/*
 * Keeps message-center items in a local SQLite table, one row per ServiceItemBO, and hands the
 * autoincrement _id back as savepos so a single row can be deleted later. Every public method
 * opens a fresh helper, runs one statement and closes the helper in finally; all are static
 * synchronized, so calls from different threads run one at a time. The time is stored as epoch
 * milliseconds and the detail list as JSON text, both nullable, and toItem reverses these
 * conversions by column name.
 */
package cn.com.pelrara.mobilepark.msg;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.com.pelrara.mobilepark.PelraraApplication;
import cn.com.pelrara.mobilepark.bo.AppMsgDetail;
import cn.com.pelrara.mobilepark.bo.ServiceItemBO;
import cn.com.pelrara.mobilepark.netaccess.DataAccessFacade;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 消息中心的消息，保存在本地数据库；ServiceItemBO的savepos是它的行号
 */
public class MsgDAO {

    private static final String TABLE = "service_item";

    /**
     * Schema version 1 with an empty onUpgrade: raising the version alone would leave an existing
     * table unchanged.
     */
    private static class DBHelper extends SQLiteOpenHelper {

        DBHelper(Context context) {
            super(context, "msg.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The column names here must match the names used in insertMsgItem and toItem, which
            // look columns up by name.
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, msgID INTEGER,"
                    + " msgType INTEGER, msgSubType INTEGER, msgStyle INTEGER, msgTitle TEXT, msgContent TEXT,"
                    + " msgTime INTEGER, msgObject TEXT, imgUrl TEXT, version INTEGER, msgTypeFlag INTEGER,"
                    + " msgDetails TEXT, extendType INTEGER, extendValue1 TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * A new helper on each call; every caller closes it in finally, so no database stays open
     * between calls.
     */
    private static DBHelper open() {
        return new DBHelper(PelraraApplication.getContext());
    }

    public static synchronized void insertMsgItem(ServiceItemBO item) {
        ContentValues values = new ContentValues();
        values.put("msgID", item.getMsgID());
        values.put("msgType", item.getMsgType());
        values.put("msgSubType", item.getMsgSubType());
        values.put("msgStyle", item.getMsgStyle());
        values.put("msgTitle", item.getMsgTitle());
        values.put("msgContent", item.getMsgContent());
        // A missing time is stored as SQL NULL so toItem can tell it apart from a real time of 0.
        values.put("msgTime", item.getMsgTime() == null ? null : item.getMsgTime().getTime());
        values.put("msgObject", item.getMsgObject());
        values.put("imgUrl", item.getImgUrl());
        values.put("version", item.getVersion());
        values.put("msgTypeFlag", item.getMsgTypeFlag());
        // The detail list is written as JSON and read back in toItem with a TypeToken for
        // List<AppMsgDetail>.
        values.put("msgDetails", item.getMsgDetails() == null ? null : DataAccessFacade.class2json(item.getMsgDetails()));
        values.put("extendType", item.getExtendType());
        values.put("extendValue1", item.getExtendValue1());
        DBHelper helper = open();
        try {
            // The new row id returned by insert is dropped, so the item's savepos is only known
            // after the row is read back.
            helper.getWritableDatabase().insert(TABLE, null, values);
        } finally {
            helper.close();
        }
    }

    /**
     * 从第startPos条起的消息，新的在前
     */
    public static synchronized List<ServiceItemBO> getServiceItem(int startPos) {
        List<ServiceItemBO> list = new ArrayList<ServiceItemBO>();
        DBHelper helper = open();
        try {
            // LIMIT -1 removes the row limit and OFFSET skips the newest startPos rows; with 10
            // rows and startPos 3, the 7 oldest are returned, newest first.
            Cursor c = helper.getReadableDatabase().rawQuery("SELECT * FROM " + TABLE + " ORDER BY _id DESC LIMIT -1 OFFSET ?",
                    new String[]{String.valueOf(startPos)});
            try {
                while (c.moveToNext()) {
                    list.add(toItem(c));
                }
            } finally {
                // The cursor is closed before the helper closes in the outer finally.
                c.close();
            }
        } finally {
            helper.close();
        }
        return list;
    }

    public static synchronized void deleteServiceItem(int savepos) {
        DBHelper helper = open();
        try {
            // savepos is the _id; an id with no row deletes nothing and raises no error.
            helper.getWritableDatabase().delete(TABLE, "_id = ?", new String[]{String.valueOf(savepos)});
        } finally {
            helper.close();
        }
    }

    public static synchronized void deleteAllServiceItem() {
        DBHelper helper = open();
        try {
            // A null where clause deletes every row; AUTOINCREMENT still does not reuse old _id
            // values afterwards.
            helper.getWritableDatabase().delete(TABLE, null, null);
        } finally {
            helper.close();
        }
    }

    private static ServiceItemBO toItem(Cursor c) {
        ServiceItemBO item = new ServiceItemBO();
        item.setSavepos(c.getInt(c.getColumnIndexOrThrow("_id")));
        item.setMsgID(c.getInt(c.getColumnIndexOrThrow("msgID")));
        item.setMsgType(c.getInt(c.getColumnIndexOrThrow("msgType")));
        item.setMsgSubType(c.getInt(c.getColumnIndexOrThrow("msgSubType")));
        item.setMsgStyle(c.getInt(c.getColumnIndexOrThrow("msgStyle")));
        item.setMsgTitle(c.getString(c.getColumnIndexOrThrow("msgTitle")));
        item.setMsgContent(c.getString(c.getColumnIndexOrThrow("msgContent")));
        int time = c.getColumnIndexOrThrow("msgTime");
        // The NULL check mirrors insertMsgItem, so a stored null time comes back as null instead
        // of a date.
        item.setMsgTime(c.isNull(time) ? null : new Date(c.getLong(time)));
        item.setMsgObject(c.getString(c.getColumnIndexOrThrow("msgObject")));
        item.setImgUrl(c.getString(c.getColumnIndexOrThrow("imgUrl")));
        item.setVersion(c.getInt(c.getColumnIndexOrThrow("version")));
        item.setMsgTypeFlag(c.getInt(c.getColumnIndexOrThrow("msgTypeFlag")));
        String details = c.getString(c.getColumnIndexOrThrow("msgDetails"));
        // A NULL column leaves msgDetails unset on the item.
        if (details != null) {
            List<AppMsgDetail> msgDetails = DataAccessFacade.json2list(details, new TypeToken<List<AppMsgDetail>>() {
            }.getType());
            item.setMsgDetails(msgDetails);
        }
        item.setExtendType(c.getInt(c.getColumnIndexOrThrow("extendType")));
        item.setExtendValue1(c.getString(c.getColumnIndexOrThrow("extendValue1")));
        return item;
    }
}
