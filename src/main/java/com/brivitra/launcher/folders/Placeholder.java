/*
 * Declares a final class with no members or behavior.
 */
package com.brivitra.launcher.folders;

public final class Placeholder {

}
