/*
 * Mutable pair of integer width and height, both public fields.
 */
package media;

public class IntSize {
    public int width, height;
}
