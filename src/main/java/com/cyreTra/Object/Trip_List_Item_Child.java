/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.cyreTra.Object;

public class Trip_List_Item_Child {
}
