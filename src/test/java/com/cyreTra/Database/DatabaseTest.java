package com.cyreTra.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;

import com.cyreTra.Object.Category;
import com.cyreTra.Object.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseTest
{
	@Test
	public void openInsertSelectUpdateClose()
	{
		Database db = Database.getDBAdapterInstance(RuntimeEnvironment.getApplication());
		assertTrue(db.open());
		assertTrue(db.createTable("CREATE TABLE IF NOT EXISTS Login (id INTEGER PRIMARY KEY, Username TEXT, Remember TEXT)"));
		assertTrue(db.tableExists("Login"));
		assertFalse(db.tableExists("Nothing"));

		ContentValues row = new ContentValues();
		row.put("id", 1);
		row.put("Username", "rider");
		row.put("Remember", "0");
		assertEquals(1, db.insertRecordInDB("Login", row));

		ContentValues change = new ContentValues();
		change.put("Remember", "1");
		assertEquals(1, db.updateRecordsInDB("Login", change, "id=?", new String[] { "1" }));

		Cursor c = db.selectRecordsFromDB("select Username, Remember from Login where id = ?", new String[] { "1" });
		assertTrue(c.moveToFirst());
		assertEquals("rider", c.getString(0));
		assertEquals("1", c.getString(1));
		c.close();

		db.CheckExistColumnInTable("Login", "AutoLogin", "text");
		assertEquals(4, db.numberColInTable("Login"));
		assertEquals(1, db.deleteRecordInDB("Login", "id=?", new String[] { "1" }));

		db.close();
		assertTrue(db.open());
		assertTrue(db.tableExists("Login"));
		db.close();
	}

	@Test
	public void aCategoryRenamedAndItsLocationsStored()
	{
		MaintainDatabaseUlitis tables = new MaintainDatabaseUlitis(RuntimeEnvironment.getApplication());
		assertTrue(tables.onpenDatabase());
		assertTrue(tables.getDatabase().createTable(tables.CREATE_CATEGORY));
		assertTrue(tables.getDatabase().createTable(tables.CREATE_DETAIL_CATEGORY));
		tables.insertDataToCategory(Arrays.asList(new Category(0, "Hotels")));
		Category hotels = tables.getCategoryFromDatabase("Hotels");
		hotels.setCategory("Hotels and Inns");
		assertEquals(1, tables.updateDataToCategory(hotels));
		assertEquals("Hotels and Inns", tables.getAllCategoryFromDatabase().get(0).getCategory());

		Location harbor = new Location();
		harbor.setId("7");
		harbor.setName("Boston Harbor Hotel");
		harbor.setCategory("Hotels and Inns");
		tables.insertDataToDetailCategory(Arrays.asList(harbor));
		List<Location> stored = tables.getAllLocationFromDatabaseWithNameCategory("Hotels and Inns");
		assertEquals(1, stored.size());
		assertEquals("Boston Harbor Hotel", stored.get(0).getName());
		tables.updateDataToCategory(harbor);
		assertEquals(2, tables.getAllLocationFromDatabaseWithNameCategory("Hotels and Inns").size());
		tables.closeDatabase();
	}
}
