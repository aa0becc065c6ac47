/*
 * Sizes a SurfaceView for video playback by setting its layout params from the screen size, the
 * video size and a scale mode. computeLayoutSize does the geometry, and applySize applies the
 * result and records it in savedWidth and savedHeight. zoom steps from that saved size within
 * limits that computeZoomLimits sets on the first applySize. After a zoom, updateZoomPercentage
 * compares the saved size with the "100%" layout from computeDefaultSize to give the percentage
 * the caller shows. Throughout, the IntSize width is written to the view's height and the IntSize
 * height to the view's width.
 */
package ulike.hdvideoplayer.maxplayer.videodownloder.b7hdvideoplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import media.IntSize;

public class ResizeSurfaceView extends SurfaceView {

    /**
     * Set by the first zoom in "Stretch" mode, so the stretched size is computed only once;
     * nothing here clears it.
     */
    public boolean stretched = false;
    /**
     * Zoom limits in pixels. They stay at -1 until computeZoomLimits fills them on the first
     * applySize.
     */
    public int maxHeight = -1;
    public int maxWidth = -1;
    public int minHeight = -1;
    public int minWidth = -1;
    /**
     * Last applied layout height and width. Each zoom starts from these, and they change only when
     * a step stays inside the limits.
     */
    public int savedHeight = -1;
    public int savedWidth = -1;

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public int getZoomPercentage() {
        return zoomPercentage;
    }

    /**
     * Saved size as a percentage of the "100%" layout. It stays at -1 until the first zoom step
     * that lands inside the limits.
     */
    public int zoomPercentage = -1;

    public ResizeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns width/height when the display is portrait and height/width otherwise, so a 1920x1080
     * video gives about 1.778 in portrait and 0.5625 in landscape. Every caller's multiply or
     * divide by this value depends on that flip.
     */
    public final float getAspectRatio(int width, int height) {
        DisplayMetrics displayMetrics = getContext().getResources()
                .getDisplayMetrics();
        return (displayMetrics.widthPixels < displayMetrics.heightPixels) ? ((float) width / height)
                : ((float) height / width);
    }

    /**
     * width and height are the space to fill, while the screen size comes from display metrics. A
     * video side of 0 or less returns the IntSize untouched. Example in portrait, 1080 by 2340,
     * with a 1920x1080 video and "Fit Screen": the ratio is 1.778, and 1080/1.778 = 607.5 is not
     * above 2340, so width is 607 and height is 1080. applySize turns this into a view 1080 wide
     * and 607 high.
     */
    public final IntSize computeLayoutSize(float width,
                                                  float height, int videoWidth, int videoHeight,
                                                  String scaleMode, boolean stretched) {
        String displayMode = null;
        IntSize ret = new IntSize();

        // "100%" is laid out as "Fit Screen" first, then shrunk by the block at the end.
        if (scaleMode == "100%") {
            scaleMode = "Fit Screen";
            displayMode = "100%";
        }
        if ((videoWidth <= 0) || (videoHeight <= 0)) {
            return ret;
        }
        DisplayMetrics displayMetrics = getContext().getResources()
                .getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeigth = displayMetrics.heightPixels;
        int delta = (int) (0.0F * getContext().getResources()
                .getDisplayMetrics().density);
        float aspectRatio = getAspectRatio(videoWidth, videoHeight);

        // Stretch fills the screen with the screen sides crossed, as in every result here. When
        // stretched is true, the side across the video's long axis is recomputed from the ratio.
        if (scaleMode == "Stretch") {
            ret.width = screenHeigth;
            ret.height = screenWidth;
            if (stretched) {
                if (videoWidth > videoHeight) {
                    ret.height = ((int) (screenHeigth / aspectRatio));
                } else {
                    ret.width = ((int) (screenWidth * aspectRatio));
                }
            }
        } else if (screenWidth < screenHeigth) {
            // Portrait screen: "Fit Screen" keeps the whole video inside width by height, and any
            // other mode fills to the screen height.
            if (videoWidth > videoHeight) {
                if (scaleMode == "Fit Screen") {
                    if (width / aspectRatio > height) {
                        ret.width = ((int) height);
                        ret.height = ((int) (height * aspectRatio));
                    } else {
                        ret.width = ((int) (width / aspectRatio));
                        ret.height = ((int) width);
                    }
                } else {
                    ret.width = screenHeigth;
                    ret.height = ((int) (screenHeigth * aspectRatio));
                }
            } else if (videoWidth <= videoHeight) {
                if (scaleMode == "Fit Screen") {
                    if (height * aspectRatio > width) {
                        ret.width = ((int) (width / aspectRatio));
                        ret.height = ((int) width);
                    } else {
                        ret.width = ((int) height);
                        ret.height = ((int) (height * aspectRatio));
                    }
                } else {
                    ret.width = screenHeigth;
                    ret.height = ((int) (screenHeigth * aspectRatio));
                }
            }
        } else if (screenWidth > screenHeigth) {
            if (videoWidth > videoHeight) {
                // Landscape screen with a wide video: result is the height that the full screen
                // width would need. Example, 2340x1080 with a 1920x1080 video: the ratio is
                // 0.5625, result is 1316.25 and diff is -236. Neither of the first two tests
                // holds, so height is 2340 - 236 = 2104 and width is 1316 - 354 = 962.
                float result = screenWidth * aspectRatio;
                int resultInt = (int) result;
                int diff = screenHeigth - resultInt;

                int ret_resized;
                if (scaleMode == "Fit Screen") {
                    if (result <= videoHeight) {
                        ret_resized = screenHeigth - delta;
                        ret.width = ret_resized;
                        ret.height = ((int) (ret_resized / aspectRatio));
                    } else if ((result < screenHeigth)) {
                        ret.width = ((int) result);
                        ret.height = screenWidth;
                    } else {
                        ret.height = screenWidth + diff;
                        ret.width = ((int) (resultInt + diff * 1.5));
                    }
                } else {
                    // Grow or shrink by one and a half times the gap to the screen height
                    ret_resized = (int) (resultInt + 1.5 * diff);
                    ret.width = ret_resized;
                    ret.height = ((int) (ret_resized / aspectRatio));
                }

            } else if (videoWidth < videoHeight) {
                // Tall video on a landscape screen: "Fit Screen" uses the screen height for the
                // result width. Any other mode makes the screen width the result height.
                if (scaleMode == "Fit Screen") {
                    ret.width = (screenHeigth - delta);
                    ret.height = ((int) (ret.width / aspectRatio));

                } else {
                    ret.width = ((int) (screenWidth * aspectRatio));
                    ret.height = screenWidth;
                }
            } else {

                // A square video on a landscape screen gets both sides from the screen height, in
                // every mode.
                ret.width = (screenHeigth - delta);
                ret.height = (screenHeigth - delta);

            }
        }
        // For "100%" the fitted size is cut down. On a landscape screen the leading side is halved
        // and the other follows the ratio. In portrait the leading side is the space width or
        // height divided by 1.5. Example, portrait 1080 wide with a 1920x1080 video: height is 720
        // and width is 720/1.778 = 405.
        if (displayMode == "100%") {
            if (videoWidth > videoHeight) {
                if (screenWidth > screenHeigth) {
                    ret.height /= 2;
                    ret.width = ((int) (ret.height * aspectRatio));
                } else {
                    ret.height = ((int) (width / 1.5D));
                    ret.width = ((int) (ret.height / aspectRatio));
                }
            } else if (screenWidth > screenHeigth) {
                ret.width /= 2;
                ret.height = ((int) (ret.width / aspectRatio));
            } else {
                ret.width = ((int) (height / 1.5D));
                ret.height = ((int) (ret.width * aspectRatio));
            }

        }

        return ret;
    }


    /**
     * Layout at "100%" without stretch, which updateZoomPercentage uses as its 100 mark.
     */
    public final IntSize computeDefaultSize(float width, float height,
                                       int videoWidth, int videoHeight) {
        return computeLayoutSize(width, height, videoWidth, videoHeight, "100%", false);
    }

    @SuppressLint("WrongConstant")
    public void applySize(float width, float height, int videoWidth, int videoHeight, String scaleMode) {
        // Zoom limits come from the first video and screen seen, since they are recomputed only
        // while one of them is still negative.
        if ((this.minHeight < 0) || (this.maxHeight < 0) || (this.minWidth < 0)
                || (this.maxWidth < 0)) {
            computeZoomLimits(videoWidth, videoHeight);
        }
        IntSize size = computeLayoutSize(width, height, videoWidth, videoHeight, scaleMode, false);
        ViewGroup.LayoutParams params = getLayoutParams();
        // The result's width becomes the view's height and its height the view's width. The saved
        // copy is the base that zoom steps from.
        params.height = size.width;
        params.width = size.height;
        this.savedHeight = params.height;
        this.savedWidth = params.width;
        setLayoutParams(params);
        // The surface buffer keeps the video's own pixel size; only the view's layout size
        // changes.
        getHolder().setFixedSize(videoWidth, videoHeight);
        setVisibility(View.VISIBLE);
    }

    /**
     * One side ranges from a third of the video side up to three or four times the screen side,
     * and the other follows the ratio. Example, a landscape 2340x1080 screen with a 1920x1080
     * video: the ratio is 0.5625, width runs 640 to 7020 and height runs 360 to 3948.
     */
    public void computeZoomLimits(int videoWidth, int videoHeight) {
        DisplayMetrics displayMetrics = getContext().getResources()
                .getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        float aspectRatio = getAspectRatio(videoWidth, videoHeight);

        if (videoWidth > videoHeight) {
            if (screenWidth > screenHeight) {
                this.maxWidth = (screenWidth * 3);
                this.minWidth = (videoWidth / 3);
                this.minHeight = ((int) (this.minWidth * aspectRatio));
                this.maxHeight = ((int) (this.maxWidth * aspectRatio));
            } else if (screenWidth <= screenHeight) {
                this.maxHeight = (screenHeight * 4);
                this.minHeight = (videoHeight / 3);

                this.minWidth = ((int) (this.minHeight * aspectRatio));
                this.maxWidth = ((int) (this.maxHeight * aspectRatio));
            }

        } else if (screenWidth <= screenHeight) {
            this.maxWidth = (screenWidth * 3);
            this.minWidth = (videoWidth / 3);
            this.minHeight = ((int) (this.minWidth / aspectRatio));
            this.maxHeight = ((int) (this.maxWidth / aspectRatio));
        } else if (screenWidth > screenHeight) {
            this.maxHeight = (screenHeight * 4);
            this.minHeight = (videoHeight / 3);
            this.minWidth = ((int) (this.minHeight / aspectRatio));
            this.maxWidth = ((int) (this.maxHeight / aspectRatio));
        }
    }

    public void updateZoomPercentage(float width, float height,
                                      int videoWidth, int videoHeight) {
        DisplayMetrics displayMetrics = getContext().getResources()
                .getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        IntSize size = computeDefaultSize(width, height, videoWidth, videoHeight);
        // Divides a saved side by the matching side of the "100%" layout, with integer truncation.
        // Example, portrait with a 1920x1080 video: the 100% width is 405, so a saved height of
        // 607 gives 149.
        if (videoWidth > videoHeight ? screenWidth <= screenHeight : screenWidth > screenHeight) {
            this.zoomPercentage = (this.savedHeight * 100 / size.width);
        } else {
            this.zoomPercentage = (this.savedWidth * 100 / size.height);
        }
    }

    /**
     * direction "z_in" grows; any other value shrinks. One side moves 60 px and the other
     * follows the ratio.
     */
    public void zoom(float width, float height, int videoWidth,
                     int videoHeight, String scaleMode, String direction) {

        float aspectRatio = getAspectRatio(videoWidth, videoHeight);
        DisplayMetrics displayMetrics = getContext().getResources()
                .getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        ViewGroup.LayoutParams params = getLayoutParams();
        IntSize size;

        // On the first Stretch zoom, the step starts from the stretched size instead of the saved
        // one.
        if ((scaleMode == "Stretch") && (!this.stretched)) {
            size = computeLayoutSize(width, height, videoWidth, videoHeight, "Stretch", true);
            params.height = size.width;
            params.width = size.height;
            stretched = true;
        } else {
            params.height = savedHeight;
            params.width = savedWidth;
        }


        // The video's longer side (height when square) moves by 60, and the other side is
        // recomputed with the ratio. It divides or multiplies by screen shape to undo
        // getAspectRatio's flip. Example, portrait with a 1920x1080 video at 1080 wide: zooming in
        // gives 1140 wide and 1140/1.778 = 641 high.
        if (direction == "z_in") {
            if (videoWidth <= videoHeight) {
                int tmpY = (params.height += 60);
                params.width = ((int) (screenWidth > screenHeight ? tmpY / aspectRatio : tmpY * aspectRatio));
            } else {
                int tmpX = (params.width += 60);
                params.height = ((int) (screenWidth <= screenHeight ? tmpX / aspectRatio : tmpX * aspectRatio));
            }
        } else {
            if (videoWidth <= videoHeight) {
                int tmpY = (params.height -= 60);
                params.width = ((int) (screenWidth > screenHeight ? tmpY / aspectRatio : tmpY * aspectRatio));
            } else {
                int tmpX = (params.width -= 60);
                params.height = ((int) (screenWidth <= screenHeight ? tmpX / aspectRatio : tmpX * aspectRatio));
            }
        }

        // Only apply the new size while it stays within the zoom limits
        if (params.height <= this.maxHeight && params.height >= this.minHeight
                && params.width <= this.maxWidth && params.width >= this.minWidth) {
            this.savedHeight = params.height;
            this.savedWidth = params.width;
            // The percentage is recomputed from the new saved size before the layout is applied,
            // so the caller can read it right after zoom returns.
            updateZoomPercentage(width, height, videoWidth, videoHeight);
            setLayoutParams(params);
            getHolder().setFixedSize(videoWidth, videoHeight);
            setVisibility(View.VISIBLE);
        }
    }
}
