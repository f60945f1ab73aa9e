/*
 * Reads region names and birth data from an identity number, backed by a SQLite file shipped in
 * the app's assets. The singleton is built when the class loads. Its constructor computes the file
 * path and, if the file is missing, starts a background thread that copies the asset to a
 * temporary file and renames it into place. openDatabase coordinates with that copy through
 * copyLock and copyFinished, then opens and caches the handle. parseIdCard splits the number into
 * region prefixes, looked up by the queryInfo methods, and a day/month/year block whose day value
 * also encodes the holder's sex.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

import quatalix.info.idcard.CardApplication;

public class IdCardDatabase {

    private static String DB_NAME = "p_ids_info.db";
    /**
     * Created eagerly during class initialization, so the first use of this class runs the
     * constructor and may start the copy thread.
     */
    private static IdCardDatabase instance = new IdCardDatabase();
    private String dbPath = null;
    private SQLiteDatabase database;
    /**
     * Set once the copy attempt ends, whether it succeeded or not, or at construction when the
     * file already exists.
     */
    private AtomicBoolean copyFinished = new AtomicBoolean(false);
    /**
     * Held by the copy thread for the whole copy and used as the monitor that openDatabase waits
     * on.
     */
    private Object copyLock = new Object();
    private Context context = null;

    private IdCardDatabase() {
        this.context = CardApplication.getContext();
        // Android's data directory is /data, so this yields /data/data/<package>/p_ids_info.db.
        dbPath = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" +
                                   context.getPackageName() + "/" + DB_NAME;

        initDatabase();
    }

    private void initDatabase() {
        Log.e("DBManager", "initDatabase:" + new File(dbPath).exists() + ":" + dbPath);
        // An existing file is used as is and never recopied.
        if (!new File(dbPath).exists()) {
            // Copy the bundled database from the assets on a background thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Because the lock is held for the whole copy, an openDatabase caller that
                    // reaches its synchronized block meanwhile is blocked until the copy ends, not
                    // just for the 1.5 s wait.
                    synchronized (copyLock) {
                        Log.e("DBManager", "start coping db");
                        InputStream is = null;
                        FileOutputStream fos = null;
                        try {
                            is = context.getResources().getAssets().open(IdCardDatabase.getDbName());
                            File tmp = new File(dbPath + ".tmp");
                            fos = new FileOutputStream(tmp);
                            byte[] buffer = new byte[4096];
                            int count;
                            while ((count = is.read(buffer)) != -1) {
                                fos.write(buffer, 0, count);
                                fos.flush();
                            }
                            fos.close();
                            // Only a whole copy reaches dbPath; a failed one is made again on the
                            // next start.
                            tmp.renameTo(new File(dbPath));
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (null != fos) {
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (null != is) {
                                try {
                                    is.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Both steps run under the lock, so a woken waiter cannot re-acquire it
                        // until copyFinished is already true.
                        copyLock.notifyAll();
                        // Also set after an IOException, so waiters go on to open a file that may
                        // not exist and get null.
                        copyFinished.set(true);
                        Log.e("DBManager", "copy finished");
                    }
                }
            }).start();
        } else {
            copyFinished.set(true);
        }
    }

    static String getDbName() {
        return DB_NAME;
    }

    public static IdCardDatabase getInstance() {
        return instance;
    }

    /**
     * Returns the cached open handle when there is one. Otherwise it waits up to 1.5 s for the
     * copy, then opens the file; a missing one is not created. Returns null on any failure.
     */
    public SQLiteDatabase openDatabase() {

        try {
            // The database field stays null after a failed open, so the next call tries again.
            if (null != database && database.isOpen()) {
                return database;
            }

            if (!copyFinished.get()) {
                synchronized (copyLock) {
                    try {
                        // The copy may have ended while this thread waited for the lock.
                        if (!copyFinished.get()) {
                            copyLock.wait(1500);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            // If the 1.5 s wait timed out while the copy was still running, dbPath does not exist
            // yet, so this throws and the method returns null.
            database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
            return database;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public IdCardInfo parseIdCard(String id) {

        IdCardInfo info = new IdCardInfo();
        // There is no length or digit check: an id shorter than 12 characters or containing
        // non-digits throws here or below. Example: a number starting 320123 gives province 32,
        // city 3201 and district 320123.
        int prov = Integer.parseInt(id.substring(0, 2));
        int city = Integer.parseInt(id.substring(0, 4));
        int district = Integer.parseInt(id.substring(0, 6));

        // Each lookup may return null, which replaces the "-" default.
        info.province = queryInfo2(prov);
        info.city = queryInfo4(city);
        info.district = queryInfo6(district);

        int day = Integer.parseInt(id.substring(6, 8));

        int year = getBirthYear(id);

        // Values of 40 and above mark a female holder.
        if (day >= 40) {
            info.female = true;
        } else {
            info.female = false;
        }

        // Counts whole years only, ignoring month and day, so the age is one too high before this
        // year's birthday.
        info.age = getCurrentYear() - year;
        String birthday = "";
        if (info.female) {
            day = day - 40;
        }
        if (day < 10) {
            birthday = "0" + day;
        } else {
            birthday = String.valueOf(day);
        }

        // The month digits are kept as written, zeros included. Example: day digits 45, month 03
        // and year digits 90 give female, day 5 and "05  03  1990".
        birthday += "  " + id.substring(8, 10) + "  " + year;
        info.birthdayText = birthday;
        info.idNumber = id;

        return info;
    }

    public int getBirthDay(String id) {
        int date = -1;
        // Returns -1 when id is empty or too short; a non-digit pair throws NumberFormatException.
        if (!TextUtils.isEmpty(id) && id.length() >= 8) {
            date = Integer.parseInt(id.substring(6, 8));
        }
        return date;
    }

    public int getBirthMonth(String id) {
        int date = -1;
        // Same rules as getBirthDay, applied to digits 8-10.
        if (!TextUtils.isEmpty(id) && id.length() >= 10) {
            date = Integer.parseInt(id.substring(8, 10));
        }
        return date;
    }

    /**
     * Digits 10-12 give the year: up to this year's last two digits map to the 2000s and the rest
     * to the 1900s, so 07 gives 2007 and 95 gives 1995.
     */
    public int getBirthYear(String id) {
        int year = Integer.parseInt(id.substring(10, 12));
        // The cutoff moves with the device's current year, so digits equal to this year's last two
        // stay in the 2000s.
        if (year <= getCurrentYear() % 100) {
            year = year + 2000;
        } else {
            year = year + 1900;
        }
        return year;
    }

    /**
     * Builds year, month (digits 8-10), then day (digits 6-8) without the female offset. Only the
     * day is zero-padded: "45" and "03" with year 90 give "1990-3-05".
     */
    public String formatBirthday(String idcard) {
        int year = getBirthYear(idcard);
        int month = getBirthMonth(idcard);
        int day = getBirthDay(idcard);
        // Only values above 40 are reduced here.
        if (day > 40) {
            day = day - 40;
        }

        String year_ = String.valueOf(year);
        String day_ = String.valueOf(day);
        String month_ = String.valueOf(month);

        if (day_.length() < 2) {
            day_ = "0" + day_;
        }

        return year_ + "-" + month_ + "-" + day_;
    }

    public boolean isValid(String idcard) {
        // DateValidator judges the formatted string, so it receives the unpadded month format
        // built above.
        String bday = formatBirthday(idcard);
        return DateValidator.isValidDate(bday);
    }

    private int getCurrentYear() {
        // Uses the device clock and default calendar.
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public String queryInfo2(int id) {
        try {
            // Called for its side effect of filling the database field; the return value is not
            // used.
            openDatabase();
            Log.e("DBManager", "getPersonInfoByids:" + id);

            if (null != database && database.isOpen()) {
                // id is an int, so only its decimal digits, with a minus sign if negative, enter
                // the query text.
                String sql = "select * from ids_2_info where id=" + id;
                Cursor cursor = database.rawQuery(sql, null);
                try {
                    if (null != cursor) {
                        if (cursor.moveToFirst()) {
                            // Takes the second column of the first matching row; the finally block
                            // still closes the cursor after this return.
                            return cursor.getString(1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null covers no matching row, no open database and any exception.
        return null;
    }


    public String queryInfo4(int id) {
        try {
            openDatabase();
            if (null != database && database.isOpen()) {
                // Same lookup as queryInfo2, against ids_4_info and without the log line.
                String sql = "select * from ids_4_info where id=" + id;
                Cursor cursor = database.rawQuery(sql, null);
                try {
                    if (null != cursor) {
                        if (cursor.moveToFirst()) {
                            return cursor.getString(1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public String queryInfo6(int id) {
        try {
            openDatabase();
            if (null != database && database.isOpen()) {
                // Same lookup as queryInfo2, against ids_6_info and without the log line.
                String sql = "select * from ids_6_info where id=" + id;
                Cursor cursor = database.rawQuery(sql, null);
                try {
                    if (null != cursor) {
                        if (cursor.moveToFirst()) {
                            return cursor.getString(1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
