package cn.torvovio.application.cookbook;

/**
 * Settings for the recipe API and saved files.
 */
public class ApiKeys {

    /**
     * Folder under external storage where pictures are saved.
     */
    public static String downloadPath = "cookbook";

    /**
     * Base of the recipe API, ending with '/'. Read on every request, so runs and tests can point
     * it at the local recipe server stand-in.
     */
    public static String apiBaseUrl = "http://localhost:8080/api/";
}
