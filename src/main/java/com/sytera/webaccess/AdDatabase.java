/*
 * Stores ads in the SQLite table "Levels" of the "DynamicAds" database, one row per slot id. addAd
 * looks up the slot id and then inserts or updates the row, and getAds turns every row back into a
 * DynamicAdData. Values pass through sqlEscapeString, so numbers go in as quoted strings that
 * SQLite's column affinity converts to INTEGER or FLOAT.
 */
package com.sytera.webaccess;

import static android.database.DatabaseUtils.sqlEscapeString;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class AdDatabase extends SQLiteOpenHelper {
	
	public static final String TABLE_NAME="Levels";
    private static String DATABASE_NAME = "DynamicAds";
    private static final int DATABASE_VERSION = 1;
    
	/**
	 * Order matters: addAd refers to these columns by index, and index 1 (slotid) is the row key.
	 */
	public static final String[] TABLE_COLUMNS = { "updatetime", "slotid",
		"adurl", "imgurl", "hd", "x", "y" };
	
	private static final String DICTIONARY_TABLE_CREATE =
            "CREATE TABLE " + TABLE_NAME + " (updatetime INTEGER, slotid TEXT, adurl TEXT,imgurl TEXT,hd TINYINT(1),x FLOAT,y FLOAT);";

	public AdDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(DICTIONARY_TABLE_CREATE);
	}

	/**
	 * Holds no migration steps. SQLiteOpenHelper calls this only when DATABASE_VERSION is higher
	 * than the version already stored.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
	}

	
	/**
	 * The Activity is used only to construct each DynamicAdData. hd is stored as 1 or 0 and read
	 * back as true only for 1. No active flag is stored, so every ad comes back with the
	 * DynamicAdData default.
	 */
	public ArrayList<DynamicAdData> getAds(Activity a){
		ArrayList<DynamicAdData> ads = new ArrayList<DynamicAdData>(0);
		
		SQLiteDatabase db = this.getReadableDatabase(); 
		Cursor c=db.query(TABLE_NAME,TABLE_COLUMNS,null,null, null, null, null);
		if(c!=null){
		 int updatetime = c.getColumnIndex("updatetime");
		 int slotid = c.getColumnIndex("slotid");
		 int adurl = c.getColumnIndex("adurl");
		 int imgurl = c.getColumnIndex("imgurl");
		 int hd = c.getColumnIndex("hd");
		 int x = c.getColumnIndex("x");
		 int y = c.getColumnIndex("y");
		    if (c.moveToFirst()) {
		    	do { 
		        	DynamicAdData ad = new DynamicAdData(a);
		        	ad.updatetime=c.getInt(updatetime);
		        	ad.slotid=c.getString(slotid);
		        	ad.adurl=c.getString(adurl);
		        	ad.imgurl=c.getString(imgurl);
		        	ad.hd=c.getInt(hd)==1;
		        	ad.x=c.getFloat(x);
		        	ad.y=c.getFloat(y);
		            ads.add(ad);
		    	} while (c.moveToNext());
		    }
		    c.close();
		}
		
		
		return ads;
	}
	
	public void addAd(DynamicAdData ad){
		SQLiteDatabase db = this.getReadableDatabase(); 
		
		
		// Any row with this slot id leads to the update branch; zero rows leads to an insert.
		Cursor c=db.rawQuery("SELECT slotid FROM "+TABLE_NAME +" WHERE slotid"+  " = " + sqlEscapeString(ad.slotid), null);
		if(c.getCount()==0){
			db = this.getWritableDatabase();
			String query="INSERT INTO "+TABLE_NAME+"("+TABLE_COLUMNS[0]+","+TABLE_COLUMNS[1]+","+TABLE_COLUMNS[2]+","+TABLE_COLUMNS[3]+","+TABLE_COLUMNS[4]+","+TABLE_COLUMNS[5]+","+TABLE_COLUMNS[6]+") "+
					"VALUES ("+sqlEscapeString(""+ad.updatetime)+","
					+ sqlEscapeString(""+ad.slotid)+","
					+ sqlEscapeString(""+ad.adurl)+","
					+ sqlEscapeString(""+ad.imgurl)+","
					+ sqlEscapeString(""+(ad.hd ? 1 : 0))+","
					+ sqlEscapeString(""+ad.x)+","
					+ sqlEscapeString(""+ad.y)+")";
			db.execSQL(query);
		}else{
			// The update leaves slotid as it is and uses it in the WHERE clause, so it changes
			// every row with that id.
			String query = "UPDATE "+TABLE_NAME+" SET " +
					" "+TABLE_COLUMNS[0]+
					"="+sqlEscapeString(""+ad.updatetime)+"," +
					" "+TABLE_COLUMNS[2]+
					"="+sqlEscapeString(""+ad.adurl)+","+
					" "+TABLE_COLUMNS[3]+
					"="+sqlEscapeString(""+ad.imgurl)+","+
					" "+TABLE_COLUMNS[4]+
					"="+sqlEscapeString(""+(ad.hd ? 1 : 0))+","+
					" "+TABLE_COLUMNS[5]+
					"="+sqlEscapeString(""+ad.x)+","+
					" "+TABLE_COLUMNS[6]+
					"="+sqlEscapeString(""+ad.y)+" WHERE "+TABLE_COLUMNS[1]+"="+sqlEscapeString(""+ad.slotid);
			db = this.getWritableDatabase();
			db.execSQL(query);
		}
		c.close();
	}
	
}
