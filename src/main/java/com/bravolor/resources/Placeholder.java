/*
 * Declares an empty final class with no fields or methods of its own.
 */
package com.bravolor.resources;

public final class Placeholder {}
