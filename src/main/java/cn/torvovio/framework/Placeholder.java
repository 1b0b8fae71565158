/*
 * Declares an empty public class with no fields or methods.
 */
package cn.torvovio.framework;

public class Placeholder {
}
