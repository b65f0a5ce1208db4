/*
 * Keeps a one-column SQLite table named webpage, holding URL strings, in the database file
 * WebPage.db. The constructor opens a writable handle and calls createTable, so the table exists
 * before any other call. insertValue, deleteValue, deleteTable and select_TableInfo all go through
 * that shared database field. After close(), openDataBase must be called to get a new handle
 * before further use.
 */
package com.rendanex.smartprinter.DBManager;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DBManager extends SQLiteOpenHelper{

	private static  String DB_PATH = "/data/data/com.rendanex.smartprinter/databases/";//设置按照路径
    private static String DB_NAME = "WebPage.db";//设置数据库名
    private Context context;
    private SQLiteDatabase database;
    /**
     * Shared query text that insertValue, deleteValue and select_TableInfo overwrite on each call;
     * createTable uses a local variable of the same name instead.
     */
    private String sql;
    public DBManager(Context context){
        super(context,DB_NAME,null, 1);
        // The helper's onCreate and onUpgrade do nothing, so the table is created by the
        // createTable call on the next line.
        database = getWritableDatabase();
        this.createTable();
    }
    @Override
    public void onCreate(SQLiteDatabase database){
    };
    @Override  
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}  
    /**
     *  执行建表语句
     */
    public void createTable() {
                // Counts sqlite_master entries named webpage, so a count of 0 means the table is
                // missing and repeated calls create it only once.
                String  sql = "select count(*) from sqlite_master where name='webpage'";
                Cursor c = database.rawQuery(sql, null);            
                // count(*) always yields exactly one row, so moveToFirst succeeds.
                c.moveToFirst();
                int count = c.getInt(0);
                c.close();
                if(count==0){
                    sql="create table webpage(url text);";
                    database.execSQL(sql);
                }
    }
    public void deleteTable(){
        // Removes every row but keeps the table, so later inserts still work.
        String query = "delete from webpage;";
        database.execSQL(query);
    }
    
	public void insertValue(String url) {
		String checkItem = "";
		sql = "select url from webpage where url=?;";
		Cursor c = database.rawQuery(sql, new String[]{url});
		if (c.moveToFirst()) {
			checkItem = c.getString(0);
		}
		c.close();
		// checkItem keeps its initial literal only when the lookup found no row, so an existing
		// URL is not stored twice.
		if(checkItem == ""){
			String query = "insert into webpage values(?);";
			database.execSQL(query, new Object[]{url});
		}
	}
	
	public void deleteValue(String url){
		// Deletes every row matching the URL; nothing happens if none match.
		sql = "delete from webpage where url=?;";
		database.execSQL(sql, new Object[]{url});
	}
    
    public  String[] select_TableInfo(){
        ArrayList<String> rv = new ArrayList<String>();
    	sql = "SELECT * FROM webpage";
         Cursor c = database.rawQuery(sql, null);    
         Log.v("test001", "whywhy");
         // Walks from the first row to past the last, so an empty table yields a zero-length
         // array.
         for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()){
             rv.add(c.getString(0));
        }
         c.close();
          String[] list=rv.toArray(new String[rv.size()]);
            return list;
    }
    
    //打开数据库
    public void openDataBase() throws SQLException {
        // Replaces the handle released by close() and recreates the table if the file is new.
        database=this.getWritableDatabase();
        createTable();
    }
    @Override
    public synchronized void close() {
            if(database != null)
                    database.close();
            super.close();
    }   
    /**
     * 创建数据库
     * @throws IOException
     */
    public void createDataBase() throws IOException{
        // When the read-only open fails, getWritableDatabase creates the file; the returned handle
        // is not kept in the database field.
        boolean dbExist = checkDataBase();
        if(dbExist){
        }else{
            this.getWritableDatabase();
        }
    }   
    /**
     * 检查数据库是否存在
     * @return
     */
    private boolean checkDataBase(){
        SQLiteDatabase checkDB = null;
        try{
            String myPath = DB_PATH + DB_NAME;
            // A missing or unreadable file throws here; the catch leaves checkDB null, so the
            // method returns false.
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
 
        }catch(SQLiteException e){}
        if(checkDB != null){
            checkDB.close();
        }
 
        return checkDB != null;
    }    
    /**
     * 复制数据库
     * @throws IOException
     */
    private void copyDataBase() throws IOException{
        InputStream myInput = context.getAssets().open(DB_NAME);
        String outFileName = DB_PATH + DB_NAME;
        OutputStream myOutput = new FileOutputStream(outFileName);
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which stops the loop; data moves in chunks of up to
        // 1024 bytes.
        while ((length = myInput.read(buffer))>0){
                myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

}
