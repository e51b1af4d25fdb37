/*
 * Stores chat messages, employee contacts and file-transfer progress in a local SQLite database.
 * Its generic helpers each open the database, run one insert, query, update or delete, and close
 * it again. Every value is written as text through ContentValues, and every query result comes
 * back as a list of column-name-to-string maps built by cursorToList. Where clauses are passed in
 * as raw SQL text, so callers escape values themselves, as GcmBroadcastReceiver does with
 * DatabaseUtils.sqlEscapeString.
 */
package in.telvevio.ltcagro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Raising version 16 runs onUpgrade. That drops all three tables, losing stored messages,
 * contacts and file progress.
 */
public class ChatDatabaseHelper extends SQLiteOpenHelper {

	public ChatDatabaseHelper(Context context) {
		super(context, "LTCAGRO_CHAT.db", null, 16);
	}

	public void onCreate(SQLiteDatabase db) {
		// msg_id is the primary key, so inserting a message id that is already stored fails and
		// insertRow returns -1. GcmBroadcastReceiver uses that to skip repeated deliveries.
		String table = "CREATE TABLE `chat` (`msg_id` VARCHAR(50) NOT NULL, `action` INTEGER NOT NULL , `mtype` VARCHAR(50) NOT NULL , `uid` VARCHAR(15) NOT NULL  , `msg` TEXT NOT NULL , `timestamp` VARCHAR(20) NOT NULL,`status` INTEGER ,PRIMARY KEY (`msg_id`) )";
		db.execSQL(table);

		table = "CREATE TABLE `employees` ( `id` INTEGER NOT NULL , `fname` VARCHAR(50) NOT NULL , `lname` VARCHAR(50) NOT NULL , `gender` VARCHAR(10) NOT NULL , `post` VARCHAR(50) NOT NULL , `image` VARCHAR(15) NOT NULL , `last_date` VARCHAR(15) NOT NULL , `last_time` VARCHAR(15) NOT NULL , PRIMARY KEY (`id`))";
		db.execSQL(table);

		table = "CREATE TABLE `file_progress` (`msg_id` VARCHAR(50) NOT NULL, `state` INTEGER NOT NULL ,`progress` INTEGER NOT NULL ,PRIMARY KEY (`msg_id`) )";
		db.execSQL(table);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + "employees");
		db.execSQL("DROP TABLE IF EXISTS " + "chat");
		db.execSQL("DROP TABLE IF EXISTS " + "file_progress");
		onCreate(db);
	}

	/**
	 * columns and values are paired by index, and values must be at least as long as columns or
	 * the loop throws ArrayIndexOutOfBoundsException. Returns the new row id, or -1 when the
	 * insert fails, for example on a duplicate primary key.
	 */
	public long insertRow(String table, String[] columns, String values[]) {
		long res;
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues contentValues = new ContentValues();
		for (int i = 0; i < columns.length; i++) {
			contentValues.put(columns[i], values[i]);
		}
		res = db.insert(table, null, contentValues);
		db.close();
		return res;
	}

	/**
	 * A null where reads the whole table; otherwise the text follows "where" unchanged. For
	 * example, table employees with where "id = '12'" runs select * from employees where id =
	 * '12'.
	 */
	public List<Map<String, String>> queryTable(String table, String where) {
		Cursor c;
		SQLiteDatabase db = getReadableDatabase();

		if (where == null) {
			String Query = "select * from " + table;
			c = db.rawQuery(Query, null);
		} else {
			String Query = "select * from " + table + " where " + where;
			c = db.rawQuery(Query, null);
		}

		List<Map<String, String>> result = cursorToList(c);
		db.close();
		// cursorToList has already closed the cursor, so this check normally finds it closed.
		if (!c.isClosed()) {
			c.close();
		}
		return result;

	}

	public List<Map<String, String>> rawQuery(String query) {
		Cursor c;
		SQLiteDatabase db = getReadableDatabase();

		c = db.rawQuery(query, null);

		List<Map<String, String>> result = cursorToList(c);
		db.close();
		if (!c.isClosed()) {
			c.close();
		}
		return result;

	}

	/**
	 * Returns the number of rows changed; a null where updates every row in the table.
	 */
	public int updateRows(String table, String[] columns, String[] values,
			String where) {
		int res;
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		for (int i = 0; i < columns.length; i++) {
			contentValues.put(columns[i], values[i]);
		}

		res = db.update(table, contentValues, where, null);
		db.close();
		return res;
	}

	/**
	 * Returns the number of rows removed; a null where removes every row.
	 */
	public int deleteRows(String table, String where) {
		int res;
		SQLiteDatabase db = this.getWritableDatabase();
		res = db.delete(table, where, null);
		db.close();
		return res;
	}

	/**
	 * Walks every row from first to last, putting each column's value under its column name; an
	 * empty result gives an empty list. Closes the cursor before returning, so callers must not
	 * read from it afterwards.
	 */
	public List<Map<String, String>> cursorToList(Cursor c) {
		String columns[] = c.getColumnNames();
		Map<String, String> record;
		List<Map<String, String>> list_records = new ArrayList<Map<String, String>>();
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
			record = new HashMap<String, String>();
			for (int i = 0; i < columns.length; i++) {
				record.put(columns[i], c.getString(i));
			}
			list_records.add(record);
		}
		c.close();
		return list_records;
	}

	/**
	 * Removes every row but keeps the table and its schema, unlike onUpgrade.
	 */
	public void clearTable(String table) {
		SQLiteDatabase db = this.getWritableDatabase();
		String sql = "delete from " + table;
		db.execSQL(sql);
		db.close();
	}

}
