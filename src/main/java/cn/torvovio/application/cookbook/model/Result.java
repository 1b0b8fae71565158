/*
 * Base for the response models, holding only the shared result code constant.
 */
package cn.torvovio.application.cookbook.model;

public class Result {

    public static final String RES_CODE_OK = "0";

}
