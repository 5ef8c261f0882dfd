/*
 * Holds a category's id and name, a selection value and count as ints, a JSON payload string and a
 * loaded flag; the constructor requires id and name and marks the category as not yet loaded.
 */
package com.cyreTra.Object;

public class Category 
{
	public static final String COL_CATEGORY = "category";
	/**
	 * Starts as null, unlike category, until setJsonData is called.
	 */
	private String JsonData;
	private int id = 0;
	private String category = "";
	private int Selected = 0;
	private int Count = 0;
	private boolean isLoad;
	public Category(int id, String category) 
	{ 
		this.id = id;
		this.category = category;
		setLoad(false);
	}
	public int getId() 
	{
		return id;
	}
	public void setId(int id) 
	{
		this.id = id;
	}
	public String getCategory() 
	{
		return category;
	}
	public void setCategory(String category) 
	{
		this.category = category;
	}
	public void setSelected(int selected) {
		Selected = selected;
	}
	public int getSelected() {
		return Selected;
	}
	public void setCount(int count) {
		Count = count;
	}
	public int getCount() {
		return Count;
	}
	public void setJsonData(String jsonData) {
		JsonData = jsonData;
	}
	public String getJsonData() {
		return JsonData;
	}
	public boolean isLoad() {
		return isLoad;
	}
	public void setLoad(boolean isLoad) {
		this.isLoad = isLoad;
	}
}
