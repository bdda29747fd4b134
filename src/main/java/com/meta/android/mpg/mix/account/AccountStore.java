/*
 * Keeps saved login accounts in the SQLite table t_account, reached through a single shared
 * DatabaseHelper. Each public method is synchronized on the one instance. Each opens its own
 * database handle, runs one query or write, and closes the cursor and database in finally, so no
 * handle stays open between calls. Read paths build Account objects through readAccount, which
 * expects a commonUsed column that the two SELECT queries compute rather than store. Failures are
 * printed and turned into a default result (0, false, null or an empty list) instead of being
 * thrown.
 */
package com.meta.android.mpg.mix.account;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meta.android.mpg.mix.db.DatabaseHelper;
import com.meta.android.mpg.mix.model.Account;
import com.meta.android.mpg.mix.utils.Log2;

import java.util.ArrayList;
import java.util.List;

public class AccountStore {
    private final DatabaseHelper dbHelper;

    /**
     * Created lazily by instance(context); the helper is built from the first caller's context.
     */
    private static AccountStore instance;

    private AccountStore(Context context) {
        this.dbHelper = new DatabaseHelper(context);
    }

    /**
     * Returns the shared store; once it exists, later calls ignore their context argument.
     */
    public static AccountStore instance(Context context) {
        if (instance == null) {
            instance = new AccountStore(context);
        }
        return instance;
    }


    /**
     * Walks the cursor from its current position to the end; a null cursor gives an empty list.
     */
    private List<Account> readAccounts(Cursor cursor) {
        List<Account> accounts = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                accounts.add(readAccount(cursor));
            }

        }
        return accounts;
    }

    /**
     * Reads the current row by column name, so the query must return _id, uuid, sessionid,
     * nickName, avatar, number, timestamp and commonUsed; commonUsed becomes true only when that
     * column holds 1.
     */
    private Account readAccount(Cursor cursor) {
        long id = cursor.getInt(cursor.getColumnIndex("_id"));
        String uuid = cursor.getString(cursor.getColumnIndex("uuid"));
        String sessionId = cursor.getString(cursor.getColumnIndex("sessionid"));
        String nickName = cursor.getString(cursor.getColumnIndex("nickName"));
        String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
        int number = cursor.getInt(cursor.getColumnIndex("number"));
        long timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
        boolean commonUsed = cursor.getInt(cursor.getColumnIndex("commonUsed")) == 1;
        return new Account(id, uuid, sessionId, nickName, avatar, number, timestamp, commonUsed);
    }

    /**
     * Returns the row count of t_account, or 0 if opening or querying the database throws.
     */
    public synchronized long countAccounts() {
        long count = 0;
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = dbHelper.getReadableDatabase();
            String sql = String.format("SELECT count(*) FROM %s", "t_account");
            if (database != null) {
                cursor = database.rawQuery(sql, null);
                if (cursor != null) {
                    // count(*) yields exactly one row, so the first row holds the answer.
                    cursor.moveToFirst();
                    count = cursor.getLong(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        return count;
    }

    /**
     * Returns the row id from insertWithOnConflict, or 0 if an exception is thrown before it
     * returns.
     */
    public synchronized long insertAccount(Account account) {
        long insertId = 0;
        SQLiteDatabase database = null;
        try {
            database = dbHelper.getWritableDatabase();
            final ContentValues values = new ContentValues();
            values.put("uuid", account.uuid);
            values.put("sessionid", account.sessionId);
            values.put("nickName", account.nickName);
            values.put("avatar", account.avatar);
            values.put("number", account.number);
            // The stored timestamp is the insert time, not account.timestamp, so a re-inserted
            // account becomes the newest entry in listAccounts.
            values.put("timestamp", System.currentTimeMillis());
            if (database != null) {
                // With CONFLICT_REPLACE, a row that clashes on a unique constraint is replaced
                // rather than failing the insert; commonUsed is not written because the queries
                // derive it.
                insertId = database.insertWithOnConflict("t_account", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                Log2.debug("insert db ===" + insertId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }
        return insertId;
    }

    /**
     * True only when at least one row with this uuid was removed; an unknown uuid or an error
     * gives false.
     */
    public synchronized boolean deleteAccount(String uuid) {
        SQLiteDatabase database = null;
        boolean result = false;
        try {
            database = dbHelper.getWritableDatabase();
            if (database != null) {
                int deleted = database.delete("t_account", "uuid = ?", new String[]{uuid});
                if (deleted > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }
        return result;
    }

    /**
     * Returns the account with this uuid, or null if none matches or the query throws.
     */
    public synchronized Account findAccount(String uuid) {
        SQLiteDatabase database = null;
        Cursor cursor = null;
        Account account = null;
        try {
            database = dbHelper.getReadableDatabase();
            if (database != null) {
                // commonUsed is 1 for the latest account among those with the highest number
                String sql = "SELECT *, CASE WHEN uuid = (SELECT uuid FROM t_account WHERE number = (SELECT max(number)  FROM t_account)  ORDER BY timestamp DESC LIMIT 1) THEN 1 ELSE 0 END AS commonUsed from t_account where uuid = ?";
                cursor = database.rawQuery(sql, new String[]{uuid});
                // getCount guards the empty result, where moveToFirst would leave no row to read.
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    account = readAccount(cursor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        return account;
    }

    /**
     * Returns all accounts with the newest timestamp first; the list is empty for an empty table
     * or on failure.
     */
    public synchronized List<Account> listAccounts() {
        List<Account> accounts = new ArrayList<>();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = dbHelper.getReadableDatabase();
            if (database != null) {
                // Same commonUsed rule as findAccount: with rows A(number 3, ts 100), B(number 5,
                // ts 200) and C(number 5, ts 300), only C is flagged, since it has the highest
                // number and the latest timestamp among those rows.
                String sql = "SELECT *, CASE WHEN uuid = (SELECT uuid FROM t_account WHERE number = (SELECT max(number)  FROM t_account)  ORDER BY timestamp DESC LIMIT 1) THEN 1 ELSE 0 END AS commonUsed from t_account order by timestamp desc ";
                cursor = database.rawQuery(sql, null);
                if (cursor != null) {
                    accounts = readAccounts(cursor);
                    Log2.info("历史记录=" + accounts);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        return accounts;
    }
}
