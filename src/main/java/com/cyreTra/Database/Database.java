package com.cyreTra.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyreTra.Util.MyLog;

/**
 * Keeps one SQLiteDatabase handle opened through Context. onCreate and onUpgrade are empty, so the
 * schema comes only from createTable, CheckExistColumnInTable and raw SQL.
 */
public class Database extends SQLiteOpenHelper
{
	
	private static Database mDBConnection;
	
	// The Android's default system path of your application database.
	private String Database_Patch;
	
	private String Database_Name = "LCSAccess_sqlite";
	
	private SQLiteDatabase myDataBase;
	
	private Context myContext;
	
	// Public Methods
	
	/**
	 * Constructor Takes and keeps a reference of the passed context in order to open and delete the database.
	 */
	public Database(Context context)
	{
		// The name passed to super must match Database_Name. With version 1 and an empty
		// onUpgrade, getWritableDatabase never migrates anything.
		super(context, "LCSAccess_sqlite", null, 1);
		this.myContext = context;
		// The trailing "/" lets checkDataBase and openDataBase append Database_Name directly to
		// form the file path.
		Database_Patch = myContext.getDatabasePath(Database_Name).getParent() + "/";
	}
	
	/**
	 * Synchronized so concurrent first calls create only one instance. The first caller's context
	 * is kept for the life of the process. The constructor is public, so separately constructed
	 * objects hold their own handles.
	 */
	public synchronized static Database getDBAdapterInstance(Context context)
	{
		if (mDBConnection == null)
		{
			mDBConnection = new Database(context);
		}
		
		return mDBConnection;
	}
	
	/**
	 * Drop database by name
	 * 
	 */
	public void dropDatabase()
	{
		myContext.deleteDatabase(Database_Name);
	}
	
	/**
	 * Creates an empty database on the system if it does not exist yet.
	 * */
	public void createDataBase()
	{
		boolean dbExist = checkDataBase();
		if (!dbExist)
		{
			// By calling this method an empty database will be created into the default system path
			// of your application.
			myDataBase = this.getWritableDatabase();
		}
		
	}
	
	/**
	 * Check if the database already exist.
	 * 
	 */
	public boolean checkDataBase()
	{
		
		SQLiteDatabase tempCheckDB = null;
		try
		{
			String myPath = Database_Patch + Database_Name;
			// A read-only open throws SQLiteException when the file is missing, and that is how
			// absence is detected.
			tempCheckDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e)
		{
			// database does't exist yet.
			return false;
		}
		
		if (tempCheckDB != null)
		{
			tempCheckDB.close();
		}
		
		// openDatabase either returns a handle or throws, so reaching here means the file exists.
		return tempCheckDB != null ? true : false;
	}
	
	/**
	 * Check if database is opened.
	 * 
	 */
	public boolean isOpened()
	{
		// Tests only for a non-null handle. close() does not clear the field, so this still
		// returns true after close().
		if (myDataBase == null)
		{
			return false;
		} else
		{
			return true;
		}
	}
	
	/**
	 * Open database with options and result.
	 * 
	 */
	public boolean open()
	{
		boolean isOpened = false;
		// Closes any earlier handle before the field is replaced, so repeated open() calls do not
		// leave handles open.
		this.close();
		
		// openOrCreateDatabase creates the file when it is missing, so the first run also gets a
		// handle.
		myDataBase = myContext.openOrCreateDatabase(Database_Name, Context.MODE_PRIVATE, null);
		isOpened = isOpened();
		if (!isOpened)
		{
			myDataBase = null;
		}
		
		return isOpened;
	}
	
	@Override
	public void close()
	{
		if (isOpened())
		{
			myDataBase.close();
		}
	}
	
	/**
	 * Open DB at the default path in read-write mode
	 */
	public void openDataBase()
	{
		String myPath = Database_Patch + Database_Name;
		if (myDataBase == null)
		{
			myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
		} else
		{
			if (myDataBase.isOpen())
			{
				myDataBase.close();
				myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
			} else
			{
				myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
			}
		}
	}
	
	public boolean createTable(String sql)
	{
		try
		{
			// Any exception, such as the table already existing, is turned into false.
			myDataBase.execSQL(sql);
		} catch (Exception e)
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * Get a number of columns from table
	 * 
	 * @return number of columns, -1 on error
	 * */

	public int numberColInTable(String sTableName)
	{
		int iNumberColumn = -1;
		// Table and column names are spliced into the SQL text. Only values can be bound as ?
		// parameters.
		String selectQuery = "select * from " + sTableName;
		try
		{
			// The column count comes from the result shape, so it is valid even with zero rows. -1
			// means only that the query threw. The caller does not get the cursor.
			Cursor cursor = selectRecordsFromDB(selectQuery, null);
			if (cursor != null)
				iNumberColumn = cursor.getColumnCount();
		} catch (SQLiteException Ex)
		{
			// means record not present or incorrect table name
		}
		return iNumberColumn;
	}
	
	/**
	 * Get a number of columns from table
	 * 
	 * @return number of columns, -1 on error
	 * */

	public int numberColInTable(String sTableName, String ID_col, String ID_value)
	{
		int iNumberColumn = -1;
		String selectQuery = "select * from " + sTableName + " where " + ID_col + "=?";
		try
		{
			Cursor cursor = selectRecordsFromDB(selectQuery, new String[] { String.valueOf(ID_value) });
			if (cursor != null)
				iNumberColumn = cursor.getColumnCount();
		} catch (SQLiteException Ex)
		{
			// means record not present or incorrect table name
		}
		return iNumberColumn;
	}
	
	/**
	 * Check neu ko tim thay table name thi return false
	 */

	public boolean checkTable(String sTableName)
	{
		try
		{
			String selectQuerySt = "select * from " + sTableName;
			Cursor cursor = selectRecordsFromDB(selectQuerySt, null);
			if (cursor != null)
			{
				cursor.close();
				return true;
			} else
			{
				return false;
			}
		} catch (Exception ex)
		{
			return false;
		}
	}
	
	/**
	 * Select Records and return the cursor
	 * 
	 * @param tableName
	 * @param tableColumns
	 * @param whereClause
	 * @param whereArgs
	 * @param groupBy
	 * @param having
	 * @param orderBy
	 * @return
	 */
	public Cursor selectRecordsFromDB(String tableName, String[] tableColumns, String whereClause, String[] whereArgs, String groupBy, String having, String orderBy)
	{
		// Callers own the returned cursor and must close it.
		return myDataBase.query(tableName, tableColumns, whereClause, whereArgs, groupBy, having, orderBy);
	}
	
	/**
	 * Select Records and return the cursor
	 * 
	 * @param strQuery
	 * @param SelectionArgs
	 * @return
	 */
	public Cursor selectRecordsFromDB(String strQuery, String[] SelectionArgs)
	{
		return myDataBase.rawQuery(strQuery, SelectionArgs);
	}
	
	/**
	 * Insert record in database
	 * 
	 * @param tableName
	 * @param values
	 * @return
	 */
	public long insertRecordInDB(String tableName, ContentValues values)
	{
		return myDataBase.insert(tableName, null, values);
	}
	
	/**
	 * Update records in database
	 * 
	 * @param tableName
	 * @param values
	 * @param whereClause
	 * @param whereArgs
	 * @return
	 */
	public int updateRecordsInDB(String tableName, ContentValues values, String whereClause, String[] whereArgs)
	{
		// Returns the number of rows changed, and 0 when no row matches. No row is inserted.
		return myDataBase.update(tableName, values, whereClause, whereArgs);
	}
	
	/**
	 * Delete record from database
	 * 
	 * @param tableName
	 * @param whereClause
	 * @param whereArgs
	 * @return
	 */
	public int deleteRecordInDB(String tableName, String whereClause, String whereArgs[])
	{
		int iNumRowsDeleted = 0;
		try
		{
			// A failure is logged and reported as 0 rows, the same as no match.
			iNumRowsDeleted = myDataBase.delete(tableName, whereClause, whereArgs);
			MyLog.d("--Rows deleted---: ", "" + iNumRowsDeleted);
		} catch (Exception e)
		{
			MyLog.e("Error delete Rows : ", e.toString());
		}
		
		return iNumRowsDeleted;
	}
	
	/** Add new column in a exist table **/
	
	public void CheckExistColumnInTable(String sTableName, String sNewColumnName, String sType)
	{
		try
		{
			// The type is upper-cased, so "text" becomes "TEXT". Adding an existing column throws
			// and is only logged, so repeated calls leave the table unchanged.
			String sALTER_TABLE = "ALTER TABLE " + sTableName + " ADD COLUMN " + sNewColumnName + " " + sType.toUpperCase() + ";";
			myDataBase.execSQL(sALTER_TABLE);
		} catch (Exception e)
		{
			MyLog.w("--ALTER TABLE--", "Added a Column in " + "Table:" + sTableName + " --Column:" + sNewColumnName + " --Type:" + sType + "##" + e.toString());
		}
	}
	
	public void dropTable(String TableName)
	{
		String sDrop = "drop table if exists " + TableName;
		myDataBase.execSQL(sDrop);
	}
	
	public void DeleteAllRecord(String TableName)
	{
		// Requires an id column. Rows whose id is NULL or at most -1 are kept.
		String selectQuery = "Delete from " + TableName + " where id > -1";
		myDataBase.execSQL(selectQuery);
		
	}
	
	/** Returns true if the table exists **/
	public boolean tableExists(String tableName)
	{
		boolean isTableExists = false;
		
		// Returns false instead of throwing when no handle has been set.
		if (!isOpened())
		{
			return false;
		}
		
		Cursor cursor = null;
		String query = "select name from sqlite_master " + "where type = 'table' and name = ?";
		// The table name is bound, so it is compared exactly against sqlite_master, which is
		// case-sensitive with the default collation.
		cursor = myDataBase.rawQuery(query, new String[] { String.valueOf(tableName) });
		
		if (cursor.getCount() > 0)
		{
			isTableExists = true;
		}
		
		cursor.close();
		
		return isTableExists;
	}
	
	// ////////////////////////////////Unused Methods/////////////////////////////////////////
	
	@Override
	public void onCreate(SQLiteDatabase db)
	{
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}
}
