/*
 * Holds the name of the folder that converted images are written under.
 */
package constants;

/**
 * Converted images are written to <external storage>/FOLDER_NAME/<pdf name>.
 */
public final class AppConstants {

    public static final String FOLDER_NAME = "PdfToImage";

    private AppConstants() {
    }
}
