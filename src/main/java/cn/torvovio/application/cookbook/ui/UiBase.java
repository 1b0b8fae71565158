/*
 * Empty class with no members or behavior of its own.
 */
package cn.torvovio.application.cookbook.ui;

public class UiBase {
}
