/*
 * Holds one media file's path; the name and type arguments are accepted but not stored.
 */
package app.media;

public class MediaItem {

    public String path;

    public MediaItem(String path, String name, int type) { this.path = path; }
}
