/*
 * Declares an empty class with no fields or methods.
 */
package com.global;

public class DevelopDocument {
}
