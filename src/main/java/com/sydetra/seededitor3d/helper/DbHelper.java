/*
 * Stores favourite items in a SQLite table and reads them back as Temp objects. onCreate builds
 * the table the first time the database is opened. addItem writes one row and getItemList reads
 * all rows. Two check methods look rows up by item_id, and deleteItemFromFav removes by it. Each
 * method opens the database itself through getWritableDatabase, so calls need no set-up order.
 */
package com.sydetra.seededitor3d.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sydetra.seededitor3d.Pojo.Temp;

import java.util.ArrayList;

public class DbHelper extends SQLiteOpenHelper {
    /**
     * With version 2 and an empty onUpgrade, a database created at version 1 keeps its table
     * unchanged.
     */
    public static int DB_VERSION = 2;
    public static String DB_NAME = "favorite";
    public static String DB_FAVO_TABLE = "favourites";
    public static String ID = "id";
    public static String ITEM_ID = "item_id";
    public static String ITEM_TITLE = "title";
    public static String ITEM_IMAGE = "image";
    public static String ITEM_FAVO = "favo";


    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // id autoincrements as the row key. item_id holds the item's own key, which the lookup and
        // delete methods match on. favo holds an integer flag.
        db.execSQL("Create table " + DB_FAVO_TABLE + "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + ITEM_ID + " text," + ITEM_TITLE + " text," + ITEM_IMAGE + " text," + ITEM_FAVO + " INTEGER)");
    }

    /**
     * Inserts without looking for an existing item_id, so a second call with the same key adds a
     * second row. checkItemDuplication tells beforehand whether the key is already stored.
     */
    public void addItem(Temp temp) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(ITEM_ID, temp.getKey());
        values.put(ITEM_TITLE, temp.getTitle());
        values.put(ITEM_IMAGE, temp.getLink());
        values.put(ITEM_FAVO, temp.getFav());
        db.insert(DB_FAVO_TABLE, null, values);
    }


    public ArrayList<Temp> getItemList() {
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<Temp> items_fav = new ArrayList<>();

        String items = "SELECT * FROM " + DB_FAVO_TABLE;

        Cursor cursor = db.rawQuery(items, null);

        // moveToFirst returns false on an empty table, so the loop is skipped and an empty list is
        // returned. FragmentFav treats that as no data.
        if (cursor.moveToFirst()) {
            // Reads getCount rows, moving the cursor forward at the end of each pass.
            for (int i = 0; i < cursor.getCount(); i++) {

                Temp temp = new Temp();
                temp.setKey(cursor.getString(cursor.getColumnIndex(ITEM_ID)));
                temp.setTitle(cursor.getString(cursor.getColumnIndex(ITEM_TITLE)));
                temp.setLink(cursor.getString(cursor.getColumnIndex(ITEM_IMAGE)));
                temp.setFav(cursor.getInt(cursor.getColumnIndex(ITEM_FAVO)));

                items_fav.add(temp);

                cursor.moveToNext();

            }
            db.close();
        }
        cursor.close();
        return items_fav;
    }


    public boolean checkItemDuplication(String id) {
        boolean item_status;
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT * FROM " + DB_FAVO_TABLE + " WHERE " + ITEM_ID + " = ?";
        System.out.println("called DbHelper-" + query);
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(id)});

        // Returns true when no row has this item_id, meaning the item is not yet stored.
        if (cursor.getCount() <= 0) {
            item_status = true;
        } else
            item_status = false;
        cursor.close();
        return item_status;
    }

    public boolean CheckIsDataAlreadyInDBorNot(String fieldValue) {
        boolean item_status;
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "Select * from " + DB_FAVO_TABLE + " where " + ITEM_ID + " = ?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(fieldValue)});
        // Opposite sense to checkItemDuplication: returns true when at least one row has this
        // item_id.
        if (cursor.getCount() <= 0) {
            item_status = false;
        } else
            item_status = true;
        cursor.close();
        return item_status;
    }

    public void deleteItemFromFav(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row with this item_id, so duplicate rows are deleted together.
        db.delete(DB_FAVO_TABLE, ITEM_ID + " = ?", new String[]{String.valueOf(id)});
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
