/*
 * Stores quiz questions in a local SQLite file with three tables: a plain question cache, a pool
 * of saved questions filtered by language and quiz type, and a per-user table of answered
 * questions whose sync status is tracked until the row is deleted. Writes go through ContentValues
 * keyed by the column constants, but every read maps cursor columns by position, so the column
 * order in each CREATE statement is part of the contract with the readers. Each method fetches the
 * database from the helper itself; some close it afterwards and some leave it open. onUpgrade
 * drops and rebuilds every table.
 */
package com.mirinix.winrealmoney.Helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mirinix.winrealmoney.Model.QuestionModel;
import com.mirinix.winrealmoney.Model.QuestionSaveModel;
import com.mirinix.winrealmoney.Model.QuestionServer;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "true_que_Real";
    // Table names
    private static final String TABLE_QUESTION = "question";
    private static final String TABLE_QUESTION_OFFNET = "question_offnet";
    private static final String SAVE_QUESTION = "question_save";
    // Column names
    private static final String KEY_ID = "id";
    private static final String KEY_QUE_ID = "que_id";
    private static final String KEY_QUE_NAME = "que_name";
    private static final String KEY_QUESTION = "question";
    private static final String KEY_EXPLANATION = "explanation";
    private static final String KEY_OPTION_1 = "option1";
    private static final String KEY_OPTION_2 = "option2";
    private static final String KEY_OPTION_3 = "option3";
    private static final String KEY_OPTION_4 = "option4";
    private static final String KEY_CORRECT_ANS = "correct_ans";
    private static final String KEY_USERID = "user_id";
    /**
     * The two pool queries write the column name key_lang literally instead of using this
     * constant, so changing this value also means editing those query strings.
     */
    private static final String KEY_LANG = "key_lang";
    private static final String KEY_SYNC = "sync_status";
    private static final String KEY_QUE_FLAG = "strquestionflag";
    private static final String KEY_COIN_ID = "strQueCoinId";
    private static final String KEY_FORMATTED_DATE = "formattedDate";
    private static final String KEY_LEVEL_ID = "strLevelid";
    private static final String KEY_LIFELINE = "life_line";


    /**
     * The file is not opened here; the first getWritableDatabase call creates it and runs onCreate
     * if it does not exist yet.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Readers use positions, not names: getAllQue expects id at 0, que_id at 1, the question
        // at 2, options at 3 to 6, the answer at 7, the explanation at 8 and que_name at 9,
        // matching this order.
        String CREATE_QUESTION_TABLE = "CREATE TABLE " + TABLE_QUESTION + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_QUE_ID + " TEXT,"
                + KEY_QUESTION + " TEXT,"
                + KEY_OPTION_1 + " TEXT,"
                + KEY_OPTION_2 + " TEXT,"
                + KEY_OPTION_3 + " TEXT,"
                + KEY_OPTION_4 + " TEXT,"
                + KEY_CORRECT_ANS + " TEXT,"
                + KEY_EXPLANATION + " TEXT,"
                + KEY_QUE_NAME + " TEXT" + ")";

        // Here user_id sits at 4 and sync_status at 5, between option1 and option2, so option2 is
        // at 6 and the later columns follow up to que_name at 16. getAllCompleteQue relies on this
        // order, reading for example the flag at 10, the date at 12, the coin id at 13 and the
        // explanation at 15.
        String CREATE_QUE_OFFNET_TABLE = "CREATE TABLE " + TABLE_QUESTION_OFFNET + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_QUE_ID + " TEXT,"
                + KEY_QUESTION + " TEXT,"
                + KEY_OPTION_1 + " TEXT,"
                + KEY_USERID + " TEXT,"
                + KEY_SYNC + " TEXT,"
                + KEY_OPTION_2 + " TEXT,"
                + KEY_OPTION_3 + " TEXT,"
                + KEY_OPTION_4 + " TEXT,"
                + KEY_CORRECT_ANS + " TEXT,"
                + KEY_QUE_FLAG + " TEXT,"
                + KEY_LEVEL_ID + " TEXT,"
                + KEY_FORMATTED_DATE + " TEXT,"
                + KEY_COIN_ID + " TEXT,"
                + KEY_LIFELINE + " TEXT,"
                + KEY_EXPLANATION + " TEXT,"
                + KEY_QUE_NAME + " TEXT" + ")";

        // In this table que_name comes second, so the positions shift again: key_lang is 3, the
        // question 4, user_id 6, sync_status 7, the correct answer 11 and the explanation last at
        // 17, which the pool readers rely on.
        String CREATE_QUESTION_SAVE = "CREATE TABLE " + SAVE_QUESTION + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_QUE_ID + " TEXT,"
                + KEY_QUE_NAME + " TEXT,"
                + KEY_LANG + " TEXT,"
                + KEY_QUESTION + " TEXT,"
                + KEY_OPTION_1 + " TEXT,"
                + KEY_USERID + " TEXT,"
                + KEY_SYNC + " TEXT,"
                + KEY_OPTION_2 + " TEXT,"
                + KEY_OPTION_3 + " TEXT,"
                + KEY_OPTION_4 + " TEXT,"
                + KEY_CORRECT_ANS + " TEXT,"
                + KEY_QUE_FLAG + " TEXT,"
                + KEY_LEVEL_ID + " TEXT,"
                + KEY_FORMATTED_DATE + " TEXT,"
                + KEY_COIN_ID + " TEXT,"
                + KEY_LIFELINE + " TEXT,"
                + KEY_EXPLANATION + " TEXT" + ")";
        // onCreate runs only when the file is first created, so a table or column added here
        // reaches existing installs only through a version bump and onUpgrade.
        db.execSQL(CREATE_QUESTION_TABLE);
        db.execSQL(CREATE_QUE_OFFNET_TABLE);
        db.execSQL(CREATE_QUESTION_SAVE);

    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUESTION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUESTION_OFFNET);
        db.execSQL("DROP TABLE IF EXISTS " + SAVE_QUESTION);

        // Create tables again
        onCreate(db);
    }


    // Adding new question
    public void addQuestion(String que_id, String question, String opt1, String opt2, String opt3, String opt4, String correct, String explain, String que_name) {
        // Writes one row to the plain question table. The primary key is left out so SQLite
        // assigns the next rowid, and nothing stops the same que_id from being stored twice.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_QUE_ID, que_id);
        values.put(KEY_QUESTION, question); // Question
        values.put(KEY_OPTION_1, opt1); // Option1
        values.put(KEY_OPTION_2, opt2); // Option2
        values.put(KEY_OPTION_3, opt3); // Option3
        values.put(KEY_OPTION_4, opt4); // Option4
        values.put(KEY_CORRECT_ANS, correct); // correct
        values.put(KEY_EXPLANATION, explain); // explanation
        values.put(KEY_QUE_NAME, que_name); // question name

        // Inserting Row
        db.insert(TABLE_QUESTION, null, values);
        if (db != null) {
            db.close(); // Closing database connection
        }
    }

    /**
     * Returns up to limit random rows from the saved pool whose sync status is 0, whose language
     * equals lang and whose coin id column equals quiz_type. For example, with limit "10" and 25
     * matching rows it returns 10 in random order; with 4 matching rows it returns all 4; with
     * none it returns an empty list.
     */
    public List<QuestionSaveModel> getAllQue_Save(String limit, String lang, String quiz_type) {
        List<QuestionSaveModel> questionModels = new ArrayList<QuestionSaveModel>();
        // sync_status has TEXT affinity, so SQLite compares it with the literal 0 as the text '0',
        // which is the value addQuestion_Save stores. The limit arrives as a bound string, and
        // SQLite converts it to an integer.
        String selectQuery = "SELECT  * FROM " + SAVE_QUESTION + " WHERE " + KEY_SYNC + " = 0 AND key_lang = ? AND " + KEY_COIN_ID + " = ? Order BY RANDOM() limit ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(lang), String.valueOf(quiz_type), String.valueOf(limit)});
        if (cursor.moveToFirst()) {
            do {
                QuestionSaveModel temp = new QuestionSaveModel();
                temp.setId(cursor.getString(0));
                temp.setQueId(cursor.getString(1));
                temp.setQue_name(cursor.getString(2));
                temp.setQue_lang(cursor.getString(3));
                temp.setBrief_question(cursor.getString(4));
                temp.setOption1(cursor.getString(5));
                temp.setUser_id(cursor.getString(6));
                // Index 7 holds sync_status and is not read, so option2 comes from 8, not 7.
                temp.setOption2(cursor.getString(8));
                temp.setOption3(cursor.getString(9));
                temp.setOption4(cursor.getString(10));
                temp.setCorrectAns(cursor.getString(11));
                // Index 17 is the explanation column, the last one in the save table.
                temp.setExplaination(cursor.getString(17));
                // Adding question to list
                questionModels.add(temp);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return questionModels;
    }


    /**
     * Uses the same filter and column mapping as getAllQue_Save but has no random order or limit,
     * so it returns every matching unsynced row. Unlike that method, it closes the database after
     * reading.
     */
    public List<QuestionSaveModel> getAllQueTotal(String lang, String quiz_type) {
        SQLiteDatabase db = this.getWritableDatabase();
        List<QuestionSaveModel> questionModels = new ArrayList<QuestionSaveModel>();
        String selectQuery = "SELECT  * FROM " + SAVE_QUESTION + " WHERE " + KEY_SYNC + " = 0 AND key_lang = ? AND " + KEY_COIN_ID + " = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(lang), String.valueOf(quiz_type)});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                QuestionSaveModel temp = new QuestionSaveModel();
                temp.setId(cursor.getString(0));
                temp.setQueId(cursor.getString(1));
                temp.setQue_name(cursor.getString(2));
                temp.setQue_lang(cursor.getString(3));
                temp.setBrief_question(cursor.getString(4));
                temp.setOption1(cursor.getString(5));
                temp.setUser_id(cursor.getString(6));
                temp.setOption2(cursor.getString(8));
                temp.setOption3(cursor.getString(9));
                temp.setOption4(cursor.getString(10));
                temp.setCorrectAns(cursor.getString(11));
                temp.setExplaination(cursor.getString(17));
                // Adding question to list
                questionModels.add(temp);
            } while (cursor.moveToNext());
        }
        cursor.close();
        if (db != null) {
            db.close(); // Closing database connection
        }

        // return question list
        return questionModels;
    }


    /**
     * Returns every answered row for the given user whatever its sync status, so rows already
     * marked as synced stay in the result until deleteResponseOk removes them.
     */
    public ArrayList<QuestionServer> getAllCompleteQue(String user_id) {
        ArrayList<QuestionServer> questionList = new ArrayList<QuestionServer>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_QUESTION_OFFNET + " WHERE " + KEY_USERID + " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(user_id)});
        if (c.moveToFirst()) {
            do {
                QuestionServer obj = new QuestionServer();
                obj.setStrId(c.getString(0));
                obj.setStrQueFlag(c.getString(10));
                obj.setStrquestionid(c.getString(1));
                // addQuestion_Offnet never writes level id (index 11) or lifeline (index 14), so
                // for its rows these setters receive null.
                obj.setStrsubllevelid(c.getString(11));
                obj.setStrSync_status(c.getString(5));
                obj.setStrquestionc_id(c.getString(13));
                obj.setStrquestiondate(c.getString(12));
                obj.setStrUserId(c.getString(4));
                obj.setStrLifeLine(c.getString(14));
                // Index 15 is the explanation column, which addQuestion_Offnet fills with its
                // email argument.
                obj.setStrEmail(c.getString(15));
                obj.setStrQueName(c.getString(16));
                questionList.add(obj);
            } while (c.moveToNext());
        }
        c.close();
        return questionList;
    }

    // Deleting single question
    public void deleteResponseOk(String que_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_QUESTION_OFFNET, KEY_QUE_ID + "=?", new String[]{String.valueOf(que_id)});
        db.close();
    }

    /**
     * The id argument is matched against que_id, so the flag and sync status change on every
     * answered row for that question. Nothing changes if no row matches.
     */
    public void updateAns(String correct, String status, String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues key = new ContentValues();
        key.put(KEY_QUE_FLAG, correct);
        key.put(KEY_SYNC, status);
        db.update(TABLE_QUESTION_OFFNET, key, KEY_QUE_ID + "=?", new String[]{String.valueOf(id)});
        if (db != null)
            db.close(); // Closing database connection

    }


    /**
     * user_id fills the user_id column, not the primary key, and email the explanation column.
     * Level id and lifeline are not written, so those columns stay null for these rows.
     */
    public void addQuestion_Offnet(String que_id, String question, String opt1, String opt2, String opt3, String opt4, String correct, String email, String sync, String user_id, String que_flag, String strcoin, String format_date, String que_name) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_QUE_ID, que_id);
        values.put(KEY_QUESTION, question); // Question
        values.put(KEY_OPTION_1, opt1); // Option1
        values.put(KEY_OPTION_2, opt2); // Option2
        values.put(KEY_OPTION_3, opt3); // Option3
        values.put(KEY_OPTION_4, opt4); // Option4
        values.put(KEY_CORRECT_ANS, correct); // correct
        values.put(KEY_EXPLANATION, email); // explanation
        // The sync value is stored as given; updateAns is the only method here that changes it
        // afterwards.
        values.put(KEY_SYNC, sync); // sync status
        values.put(KEY_USERID, user_id); // user id
        values.put(KEY_QUE_FLAG, que_flag); // que_flag
        values.put(KEY_COIN_ID, strcoin); // coin id
        values.put(KEY_FORMATTED_DATE, format_date); // date
        values.put(KEY_QUE_NAME, que_name);

        // Inserting Row
        db.insert(TABLE_QUESTION_OFFNET, null, values);
        if (db != null) {
            db.close(); // Closing database connection
        }
    }

    /**
     * Reads the whole plain question table in storage order, with no filter or limit; an empty
     * table gives an empty list.
     */
    public List<QuestionModel> getAllQue() {
        List<QuestionModel> questionModels = new ArrayList<QuestionModel>();
        String selectQuery = "SELECT  * FROM " + TABLE_QUESTION;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                QuestionModel temp = new QuestionModel();
                temp.setId(cursor.getString(0));
                temp.setQueId(cursor.getString(1));
                temp.setBrief_question(cursor.getString(2));
                temp.setOption1(cursor.getString(3));
                temp.setOption2(cursor.getString(4));
                temp.setOption3(cursor.getString(5));
                temp.setOption4(cursor.getString(6));
                temp.setCorrectAns(cursor.getString(7));
                temp.setExplaination(cursor.getString(8));
                temp.setQueName(cursor.getString(9));
                // Adding question to list
                questionModels.add(temp);
            } while (cursor.moveToNext());
        }
        cursor.close();

        if (db != null) {
            db.close(); // Closing database connection
        }

        // return question list
        return questionModels;
    }


    /**
     * Empties the save pool and the plain question table but keeps the schema and the
     * answered-question table, so pending answers survive.
     */
    public void deleteTable() {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(SAVE_QUESTION, null, null);
        db.delete(TABLE_QUESTION, null, null);
    }

    /**
     * Removes every saved row with that question id, across all languages and quiz types.
     */
    public void deleteSaveRow(String que_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(SAVE_QUESTION, "que_id" + "=?", new String[]{String.valueOf(que_id)});
    }

    /**
     * sync_status is forced to "0" here, the value the pool queries select, so a newly saved row
     * can be picked at once. The flag, level id, date and lifeline stay null.
     */
    public void addQuestion_Save(String que_id, String que_name, String question, String opt1, String opt2, String opt3, String opt4, String correct, String lang, String user_id, String quiz_type, String explaination) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_QUE_ID, que_id);
        values.put(KEY_QUE_NAME, que_name);
        values.put(KEY_QUESTION, question); // Question
        values.put(KEY_OPTION_1, opt1); // Option1
        values.put(KEY_OPTION_2, opt2); // Option2
        values.put(KEY_OPTION_3, opt3); // Option3
        values.put(KEY_OPTION_4, opt4); // Option4
        values.put(KEY_EXPLANATION, explaination); // explanation
        values.put(KEY_CORRECT_ANS, correct); // correct
        values.put(KEY_SYNC, "0"); // sync status
        values.put(KEY_LANG, lang); // language
        values.put(KEY_USERID, user_id); // user id
        values.put(KEY_COIN_ID, quiz_type); // coin id

        // Inserting Row
        db.insert(SAVE_QUESTION, null, values);
        db.close();
    }
    /**
     * Removes the whole database file through the given Context, unlike deleteTable, which keeps
     * the schema and the answered rows.
     */
    public void deleteDataBase(Context context){
        context.deleteDatabase(DATABASE_NAME);
    }
}
