/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.c.a.ble;

class TaskScheduler$1 {

}
