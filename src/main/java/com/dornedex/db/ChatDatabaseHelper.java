/*
 * Creates and upgrades the chat SQLite database, whose file name the caller chooses. The chats
 * table holds one row per message, with direction, sender and recipient ids, type fields, a read
 * flag and links to an event and a merchant; the roster and event tables are keyed by text ids.
 */
package com.dornedex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ChatDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes onUpgrade run on existing databases, which empties all three
     * tables.
     */
    private static final int DATABASE_VERSION = 1;

    public ChatDatabaseHelper(Context context, String databaseName) {
        super(context, databaseName, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.e("ChatDatabaseHelper", "creating new chat table");
        // The _id column is AUTOINCREMENT, so ids of deleted messages are never handed out again;
        // read is an INTEGER that the selections in SqlStr compare with 0.
        db.execSQL("CREATE TABLE chats (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "date INTEGER,"
                + "direct TEXT,"
                + "from_jid TEXT,"
                + "to_jid TEXT,"
                + "message TEXT,"
                + "type TEXT,"
                + "action_type TEXT,"
                + "data TEXT,"
                + "merchant_id TEXT,"
                + "read INTEGER,"
                + "event_id TEXT,"
                + "biz_serv_id TEXT,"
                + "consulter TEXT,"
                + "pid TEXT);");
        db.execSQL("CREATE TABLE roster (roster_jid TEXT PRIMARY KEY ,roster_head TEXT);");
        db.execSQL("CREATE TABLE event (event_id TEXT PRIMARY KEY ,description TEXT ,time TEXT ,type TEXT ,userid TEXT ,channel TEXT ,biz_serv_id TEXT ,ser_userid TEXT ,status TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs for any version change, whatever the old and new numbers are.
        Log.e("ChatDatabaseHelper", "onUpgrade: from " + oldVersion + " to " + newVersion);
        // Just drop the tables and recreate them
        db.execSQL("DROP TABLE IF EXISTS chats");
        db.execSQL("DROP TABLE IF EXISTS roster");
        db.execSQL("DROP TABLE IF EXISTS event");
        // Upgrading drops the three tables and their rows; they are then created again through
        // onCreate.
        onCreate(db);
    }

}
