/*
 * Declares an empty class with no fields or methods.
 */
package com.garlania.huoxing.utils;

public class MyRectangleTransformation {
}
