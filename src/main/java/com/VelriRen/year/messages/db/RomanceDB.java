/*
 * Reads message rows from, and writes ranks to, a local SQLite database, picking one of two tables
 * by a language code. Each call opens the database by name through the stored context, runs one
 * statement, then closes it. The db and cursor fields therefore hold live handles only during a
 * call. The helper built in the constructor gets the same database name.
 */
package com.VelriRen.year.messages.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class RomanceDB {


    SQLiteDatabase db;
    String dbName = "new_year.sqlite";

    MyDatabaseHelper dbHelper;
    public static final int Eid = 0;
    protected Cursor cursor;
    Context cont;


    public RomanceDB(Context context) {
        dbHelper = new MyDatabaseHelper(context, dbName);
        cont = context;
    }


    /**
     * Returns null, not an empty array, when the table has no rows. Otherwise it returns one
     * template per row, in cursor order, with text, id and rank read by column name.
     */
    public MessageTemplate[] getMessages(int messageType, int language) {
        {
            MessageTemplate[] messages = null;

            String op;
            String table;
            // The switch has only a default branch, so messageType never changes which table is
            // read.
            switch (messageType) {
                default:
                    // 0 selects the English table
                    if (language == 0)
                        table = "EnNewYear";
                    else
                        table = "NewYear";
                    op = "select * from " + table + ";";
                    db = cont.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);

                    break;

            }


            cursor = db.rawQuery(op, null);
            if (cursor.getCount() != 0) {
                messages = new MessageTemplate[cursor.getCount()];

                if (cursor.moveToFirst()) {
                    // The loop runs exactly getCount times and moves the cursor after each row is
                    // copied.
                    for (int i = 0; i < cursor.getCount(); i++) {
                        messages[i] = new MessageTemplate();
                        messages[i].setText(cursor.getString(cursor.getColumnIndex("text")));
                        messages[i].setId(cursor.getInt(cursor.getColumnIndex("id")));
                        messages[i].setRank(cursor.getInt(cursor.getColumnIndex("rank")));
                        cursor.moveToNext();
                    }
                }
            }
            // Both handles are closed before returning, so the caller gets only the filled array.
            cursor.close();
            db.close();
            return messages;
        }

    }


    // updates the rank of one message
    public void setRank(int id, int rank, int messageType, int language) {

        String table;
        String op;
        // Only the default branch exists here too, so messageType has no effect on the update.
        switch (messageType) {
            default:
                if (language == 0) {
                    table = "EnNewYear";
                } else {
                    table = "NewYear";
                }
                // The rank and id are ints joined straight into the SQL. language picks the table
                // the same way it does in getMessages.
                op = "update " + table + " set rank=" + rank + " where id=" + id + ";";
                db = cont.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
                // An id that matches no row updates nothing and raises no error.
                db.execSQL(op);
                db.close();

        }
    }

}
