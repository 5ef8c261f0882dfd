/*
 * Declares a class with no fields or methods.
 */
package com.cyreTra.Object;

public class Reservation_Full {
}
