/*
 * An empty class that declares no fields or methods.
 */
package com.sylarel.sylarel08beb38cf9c4;

public class DatabaseHelper {
}
