/*
 * Stores chat profiles and their messages in a local SQLite database with two tables: one row per
 * profile, and one row per message that points at its profile through the PID column. Most public
 * methods open a connection through the helper, run one insert, update, delete or query, and close
 * it again. The list queries return rows as lists of maps keyed by column name, with every value
 * read as a string. Adding a message also writes a new last-message date onto its profile, and
 * that column is what allProfilesSortedByDate orders by. Deleting a profile also deletes its
 * messages.
 */
package com.example.amir.wc.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class Database extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "sqlite_db_1";
    private static final String P_TABLE_NAME = "profiles";
    private static final String C_TABLE_NAME = "chats";
    /**
     * SQLiteOpenHelper runs onCreate only when the database file does not exist yet. On a device
     * that already has the file, raising this number calls onUpgrade instead of onCreate.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * These strings are the real SQL column names. They are also the keys of the maps returned by
     * the list queries, so renaming one changes both the schema and what callers must look up.
     */
    private static String P_id = "ID";
    private static String P_pic = "Photo";
    private static String P_name = "Name";
    private static String P_durummesazi = "Status";
    private static String P_typ = "isTyping";
    private static String P_consdate = "sonmesazamani";
    private static String P_status = "profilgorulmestund";
    private static String P_lastmessagedate = "Lastmessagedate";
    private static String C_ID = "ID";
    /**
     * Holds the ID of the owning row in the profiles table. deleteprofile and All_Message_list
     * both match on it.
     */
    private static String C_PROFILE_ID = "PID";
    private static String C_PHOTO = "Photo";
    private static String C_RECORD = "Record";
    private static String C_MESSAGE = "Message";
    private static String C_TYPE = "Type";
    private static String C_FROM = "toFrom";
    private static String C_TIME = "SentTime";
    private static String C_STATUS = "gonderilmedurumu";
    public Database(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables get AUTOINCREMENT ids, so later rows get larger ids. All dates are TEXT, so
        // ORDER BY compares them as strings. That only matches time order for fixed-width,
        // year-first text such as the "yyyy-MM-dd HH:mm:ss" stamp written by the profile screen.
        String[] dataBaseQueryArray = new String[] {
                "CREATE TABLE " + P_TABLE_NAME + "("+P_id+" INTEGER PRIMARY KEY AUTOINCREMENT,"+P_name+" TEXT,"+P_pic+" TEXT,"+P_durummesazi+" TEXT,"+P_typ+" INTEGER,"+P_consdate+" TEXT,"+P_status+" INTEGER,"+P_lastmessagedate+" TEXT)",
                "CREATE TABLE " + C_TABLE_NAME + "("+C_ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"+C_PROFILE_ID+" INTEGER,"+
                        C_PHOTO+" TEXT,"+C_RECORD+" TEXT,"+C_MESSAGE+" TEXT,"+C_TYPE+" INTEGER,"+
                        C_FROM+" INTEGER,"+C_TIME+" TEXT,"+C_STATUS+" INTEGER)"
        };
        for (String query : dataBaseQueryArray) {
            db.execSQL(query);
        }
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
    /**
     * Inserts one profile row and lets SQLite assign its ID. Nothing is returned, so the caller
     * does not learn the new id from here.
     */
    public void Add_ProfitemtDefault(String Name,String Photo,String Durummesazi, int typ,String lastcons,int status,String lastma){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put(P_name,Name);
        cv.put(P_pic,Photo);
        cv.put(P_durummesazi,Durummesazi);
        cv.put(P_typ,typ);
        cv.put(P_consdate,lastcons);
        cv.put(P_status,status);
        cv.put(P_lastmessagedate,lastma);
        db.insert(P_TABLE_NAME,null,cv);
        db.close();
    }
    /**
     * Returns all profiles with the largest last-message date string first. SQLite treats NULL as
     * smaller than any value, so under DESC profiles without a date come last.
     */
    public ArrayList<HashMap<String, String>> allProfilesSortedByDate() {
        SQLiteDatabase db = this.getReadableDatabase();
        String sorgu = "SELECT * FROM " + P_TABLE_NAME + " order by " + P_lastmessagedate + " DESC";
        Cursor cursor = db.rawQuery(sorgu, null);
        ArrayList<HashMap<String, String>> profilelList = new ArrayList<HashMap<String, String>>();
        // moveToFirst is false on an empty result, so an empty table yields an empty list rather
        // than an error.
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> data = new HashMap<String, String>();
                // Copies every column by its name. Integer columns such as ID or isTyping also
                // come back as strings, for example "3".
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    data.put(cursor.getColumnName(i), cursor.getString(i));
                }
                profilelList.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return profilelList;
    }
    /**
     * Same row-to-map copy as above but with no ORDER BY, so the row order is whatever SQLite
     * returns.
     */
    public ArrayList<HashMap<String, String>> All_Profil_duz_list() {
        SQLiteDatabase db = this.getReadableDatabase();
        String sorgu = "SELECT * FROM " + P_TABLE_NAME;
        Cursor cursor = db.rawQuery(sorgu, null);
        ArrayList<HashMap<String, String>> profilelList = new ArrayList<HashMap<String, String>>();
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> data = new HashMap<String, String>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    data.put(cursor.getColumnName(i), cursor.getString(i));
                }
                profilelList.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return profilelList;
    }
    /**
     * Returns one profile's messages oldest first. When two SentTime strings are equal, the
     * ascending ID puts the earlier-inserted message first.
     */
    public ArrayList<HashMap<String, String>> All_Message_list(int profile) {
        SQLiteDatabase db = this.getReadableDatabase();
        String sorgu = "SELECT * FROM " + C_TABLE_NAME + " WHERE "
                + C_PROFILE_ID + "=" + profile + " ORDER BY "
                + C_TIME  + " ASC" + ", " + C_ID  + " ASC";
        Cursor cursor = db.rawQuery(sorgu, null);
        ArrayList<HashMap<String, String>> profilelList = new ArrayList<HashMap<String, String>>();
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> data = new HashMap<String, String>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    data.put(cursor.getColumnName(i), cursor.getString(i));
                }
                profilelList.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return profilelList;
    }
    /**
     * Looks up one profile; when no row matches, the map comes back empty. The indexes 1 to 7
     * follow the column order in CREATE TABLE and skip index 0, so the map has no ID entry.
     */
    public HashMap<String, String> Get_profile_id(int id) {
        HashMap<String, String> Proflist = new HashMap<>();
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM "+ P_TABLE_NAME +" WHERE id="+id, null);
        // The result of moveToFirst is not used; the getCount check is what decides whether any
        // column is read.
        cursor.moveToFirst();
        if (cursor.getCount()>0) {
            Proflist.put(P_name, cursor.getString(1));
            Proflist.put(P_pic, cursor.getString(2));
            Proflist.put(P_durummesazi, cursor.getString(3));
            Proflist.put(P_typ, cursor.getString(4));
            Proflist.put(P_consdate, cursor.getString(5));
            Proflist.put(P_status, cursor.getString(6));
            Proflist.put(P_lastmessagedate, cursor.getString(7));
        }
        cursor.close();
        database.close();
        return Proflist;
    }
/**
 * Inserts the message, then sets its profile's last-message date to consdate, which moves that
 * profile in allProfilesSortedByDate. The two writes run on separate connections, not in one
 * transaction.
 */
public void Add_Messageitem(int ProfileID,String Photo,String Record,String Message,int Type,int ToFrom,String SentTime,int Status,String consdate){
    SQLiteDatabase db=this.getWritableDatabase();
    ContentValues cv=new ContentValues();
    cv.put(C_PROFILE_ID,ProfileID);
    cv.put(C_PHOTO,Photo);
    cv.put(C_RECORD,Record);
    cv.put(C_MESSAGE,Message);
    cv.put(C_TYPE,Type);
    cv.put(C_FROM,ToFrom);
    cv.put(C_TIME,SentTime);
    cv.put(C_STATUS,Status);
    db.insert(C_TABLE_NAME,null,cv);
    db.close();

    SQLiteDatabase db2=this.getWritableDatabase();
    ContentValues cv2=new ContentValues();
    cv2.put(P_lastmessagedate,consdate);
    // If no profile has this ID, the update matches zero rows and the message insert above still
    // stands.
    db2.update(P_TABLE_NAME, cv2,P_id+" =?",new String[]{String.valueOf(ProfileID)});
    db2.close();
    }




/**
 * Overwrites all seven profile fields at once, so a caller must pass the current values for fields
 * it does not mean to change.
 */
public void Profil_Update_id(int id,String Name,String profileImage_path,String Durummesazi,int typ,String lastcons,int pstatus,String lastma){
    SQLiteDatabase db=this.getWritableDatabase();
    ContentValues cv=new ContentValues();
    cv.put(P_name,Name);
    cv.put(P_pic,profileImage_path);
    cv.put(P_durummesazi,Durummesazi);
    cv.put(P_typ,typ);
    cv.put(P_consdate,lastcons);
    cv.put(P_status,pstatus);
    cv.put(P_lastmessagedate,lastma);
    db.update(P_TABLE_NAME, cv,P_id+" =?",new String[]{String.valueOf(id)});
   db.close();
}
/**
 * Removes the profile row and then every message with a matching PID. Any exception is caught and
 * dropped, so the caller cannot tell whether the delete happened.
 */
public void deleteprofile(int id){
    SQLiteDatabase db=this.getWritableDatabase();
    try {
        int deleteid= db.delete(P_TABLE_NAME, P_id + " = ?", new String[]{String.valueOf(id)});
        db.delete(C_TABLE_NAME, C_PROFILE_ID + " =?", new String[]{String.valueOf(id)});
        db.close();
        // deleteid is the number of profile rows removed, 0 or 1 since ID is the primary key.
        Log.i("stkm", String.valueOf(deleteid)+"\n profi id="+String.valueOf(id));
    }catch (Exception e){

    }
}
public void deletemessage(int mesid){
    SQLiteDatabase db=this.getWritableDatabase();
    try {
         db.delete(C_TABLE_NAME, C_ID + " = ?", new String[]{String.valueOf(mesid)});
        db.close();
    }catch (Exception e){

    }
}
    /**
     * Changes only Message, toFrom, SentTime and Status, and leaves Photo, Record, Type and PID as
     * they were.
     */
    public void message_Update_txt(int id,String Message,int ToFrom,String SentTime,int Status){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put(C_MESSAGE,Message);
        cv.put(C_FROM,ToFrom);
        cv.put(C_TIME,SentTime);
        cv.put(C_STATUS,Status);
        db.update(C_TABLE_NAME, cv,C_ID+" =?",new String[]{String.valueOf(id)});
        db.close();
    }
    /**
     * Same as the text update, but writes the Record column instead of Message.
     */
    public void message_Update_sound(int id,String Record,int ToFrom,String SentTime,int Status){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put(C_RECORD,Record);
        cv.put(C_FROM,ToFrom);
        cv.put(C_TIME,SentTime);
        cv.put(C_STATUS,Status);
        db.update(C_TABLE_NAME, cv,C_ID+" =?",new String[]{String.valueOf(id)});
        db.close();
    }
    /**
     * Same as the text update, but writes the Photo column instead of Message.
     */
    public void message_Update_photo(int id,String Photo,int ToFrom,String SentTime,int Status){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put(C_PHOTO,Photo);
        cv.put(C_FROM,ToFrom);
        cv.put(C_TIME,SentTime);
        cv.put(C_STATUS,Status);
        db.update(C_TABLE_NAME, cv,C_ID+" =?",new String[]{String.valueOf(id)});
        db.close();
    }
}
