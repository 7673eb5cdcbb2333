/*
 * Local cache of server entries in the table eternal of Eternal.db. insertData writes one
 * ServerModal as a row, serverModalList reads every row back as ServerModal objects, and
 * emptyTable deletes all rows. insertData, closeDb and serverModalList close the helper's shared
 * database after use. The next getWritableDatabase call opens it again.
 */
package com.talrolor.akhvpnclient.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talrolor.akhvpnclient.model.ServerModal;

import java.util.ArrayList;
import java.util.List;

public class SQLiteHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "Eternal.db";
    public static final String TABLE_NAME = "eternal";
    public static final String COL_1 = "ID";
    public static final String COL_2 = "SVR_NAME";
    public static final String COL_3 = "SVR_OVPN";
    public static final String COL_4 = "SVR_COUNTRY";
    public static final String COL_5 = "SVR_VIP";
    public static final String COL_6 = "SVR_COUNTRY_SHORT_CODE";
    public static final String COL_7 = "SVR_STR";

    public SQLiteHelper(Context cx) {
        // Schema version 1. Raising it makes SQLiteOpenHelper call onUpgrade, which drops every
        // cached row.
        super(cx, DB_NAME, null, 1);
        // Opens or creates the file in private mode and closes it at once. The following
        // getWritableDatabase call then runs onCreate during construction instead of on first use.
        cx.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null).close();
        this.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Column order matters: serverModalList reads SVR_COUNTRY_SHORT_CODE and SVR_STR by
        // position 5 and 6, counting ID as 0.
        sqLiteDatabase.execSQL("CREATE TABLE " + TABLE_NAME + "(ID INTEGER PRIMARY KEY AUTOINCREMENT, SVR_NAME TEXT, " +
                "SVR_OVPN TEXT, SVR_COUNTRY INT, SVR_VIP BOOLEAN, SVR_COUNTRY_SHORT_CODE TEXT, SVR_STR TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Drops the table and recreates it empty, so an upgrade loses all stored servers.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(sqLiteDatabase);
    }

    public boolean insertData(ServerModal modal) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(COL_2, modal.getServerName());
        cv.put(COL_3, modal.getServerConfig());
        cv.put(COL_4, modal.getServerCountry());
        // The boolean is stored as integer 1 or 0, which serverModalList turns back into true or
        // false.
        cv.put(COL_5, modal.isServerIsVip());
        cv.put(COL_6, modal.getServerCountryShortCode());
        cv.put(COL_7, modal.getServerStrength());
        long rowId = db.insert(TABLE_NAME, null, cv);
        db.close();
        // SQLiteDatabase.insert returns -1 on failure, so false means the row was not written.
        return rowId != -1;
    }

    public void emptyTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row. Unlike the other methods, this one leaves the
        // database open.
        db.delete(TABLE_NAME, null, null);
    }

    public void closeDb() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.close();
    }

    public List<ServerModal> serverModalList() {
        SQLiteDatabase db = this.getWritableDatabase();
        List<ServerModal> modal = new ArrayList<>();
        Cursor cursor = db.rawQuery("Select * from " + TABLE_NAME, null);

        while (cursor.moveToNext()) {
            String serverName = cursor.getString(cursor.getColumnIndex(COL_2));
            String serverConfig = cursor.getString(cursor.getColumnIndex(COL_3));
            String serverCountry = cursor.getString(cursor.getColumnIndex(COL_4));
            // Parses the stored 1 or 0 text: "1" gives true, "0" gives false. A NULL column makes
            // parseInt throw NumberFormatException.
            boolean isServerVip = (Integer.parseInt(cursor.getString(cursor.getColumnIndex(COL_5))) != 0);
            String serverCountryShortCode = cursor.getString(5);
            String serverStrength = cursor.getString(6);
            // The row ID is not read, so every returned entry has an empty id. Arguments follow
            // the constructor order, with strength before the vip flag.
            modal.add(new ServerModal("", serverName, serverConfig, serverCountry, serverStrength, isServerVip, serverCountryShortCode));
        }

        cursor.close();
        db.close();
        return modal;
    }
}
