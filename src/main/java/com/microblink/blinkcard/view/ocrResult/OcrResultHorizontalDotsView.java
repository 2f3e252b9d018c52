/*
 * Turns OCR results into a row of briefly flashing dots, one per sampled character, drawn over the
 * view. A worker thread drops results into a single pending slot; startAnimations takes the newest
 * one, DotPositionCalculator samples up to maxDots characters, maps their centres into view pixels
 * for the host orientation and sorts them left to right, and the view builds one staggered
 * animation set per dot. The round starts through the main-thread handler; listeners on the first
 * and last dots raise and clear the shared animating flag, and the last one calls startAnimations
 * again for the next pending result.
 */
package com.microblink.blinkcard.view.ocrResult;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.blinkcard.geometry.Rectangle;
import com.microblink.blinkcard.results.ocr.CharWithVariants;
import com.microblink.blinkcard.results.ocr.OcrBlock;
import com.microblink.blinkcard.results.ocr.OcrChar;
import com.microblink.blinkcard.results.ocr.OcrLine;
import com.microblink.blinkcard.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import ocr.TransformedOcrResult;
import res.Drawables;

/**
 * Class responsible for drawing dots for characters found in ocr result.
 */
@Deprecated
public class OcrResultHorizontalDotsView extends ViewGroup {

    /**
     * Represents identified dot placement obtained by DotPositionCalculator.
     */
    private static final class DotPlacement {
        /**
         * Interleaved pixel coordinates, x at index 2i and y at 2i+1 for dot i, ordered by x.
         */
        private final float[] positions;
        /**
         * Per-dot alpha, the character quality divided by 100, e.g. quality 80 gives 0.8.
         */
        private final float[] significances;

        DotPlacement(float[] positions, float[] significance) {
            this.positions = positions;
            this.significances = significance;
        }

        float[] getPositions() {
            return positions;
        }

        float[] getSignificances() {
            return significances;
        }

        int getCount() {
            return significances.length;
        }

        @Override
        public String toString() {
            return "RandomOCRDots{" +
                    "mFlattenedPositions=" + Arrays.toString(positions) +
                    ", mSignificancy=" + Arrays.toString(significances) +
                    '}';
        }
    }

    /**
     * Compares dot positions.
     * <p>
     * Compares only x coordinate.
     */
    private static final class PositionComparator implements Comparator {
        /**
         * Orders points by x only; Arrays.sort on objects is stable, so points with equal x keep
         * their prior order.
         */
        public int comparePositions(float[] position1, float[] position2) {
            return Float.compare(position1[0], position2[0]);
        }

        public int compare(Object o1, Object o2) {
            return comparePositions((float[]) o1, (float[]) o2);
        }
    }

    /**
     * Class responsible for finding dot placements.
     */
    public static final class DotPositionCalculator {
        private final int dotCount;
        private int orientation;
        private final Comparator comparator = new PositionComparator();

        public DotPositionCalculator(int count, int screenOrientation) {
            dotCount = count;
            orientation = screenOrientation;
        }

        /**
         * Returns null when value is null or contains no non-null characters, and throws
         * IllegalStateException for any orientation other than the four portrait and landscape
         * variants; width and height are the view size in pixels.
         */
        public DotPlacement calculatePositions(TransformedOcrResult value, int width, int height) {
            if (value == null) {
                return null;
            }
            // First pass only counts non-null characters, skipping null block, line and char
            // arrays, so the sampling below knows the total.
            int count = 0;
            final OcrBlock[] blocks = value.getOcrResult().getOcrBlocks();
            if (blocks != null) {
                for (OcrBlock block : blocks) {
                    OcrLine[] ocrLines = block.getLines();
                    if (ocrLines != null) {
                        for (OcrLine line : ocrLines) {
                            CharWithVariants[] charWithVariants = line.getChars();
                            if (charWithVariants != null) {
                                for (CharWithVariants ch : charWithVariants) {
                                    if (ch != null) {
                                        count++;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (count == 0) {
                return null;
            }
            final int framesCount;
            final int[] chars;
            // With fewer characters than dots every character gets a dot; otherwise dotCount
            // indexes are spread evenly and truncated after adding 0.5, e.g. count 45 and dotCount
            // 20 give 0, 2, 5, ..., 43 (i=1: 1/20*45+0.5 = 2.75, giving 2).
            if (count < dotCount) {
                chars = new int[count];
                for (int i = 0; i < chars.length; ++i) {
                    chars[i] = i;
                }
            } else {
                chars = new int[dotCount];
                for (int i = 0; i < chars.length; ++i) {
                    chars[i] = (int) ((float) i / dotCount * (float) count + 0.5);
                }
            }
            Log.debug(this, "charCount={}", count);
            framesCount = chars.length;
            // framesCount is at most dotCount, so indexes into the view's dot array stay in range.
            final float[] flattenedPositions = new float[2 * framesCount];
            final float[] flattenedCertainty = new float[framesCount];

            // Second pass walks characters in the same order as the first; charCount is the
            // running index of non-null characters and nextChar the next sample to fill, which
            // needs chars to be ascending.
            final OcrBlock[] blocks1 = value.getOcrResult().getOcrBlocks();
            if (blocks1 != null) {
                //Retrieve dot positions from ocr result
                int charCount = 0;
                int nextChar = 0;
                for (OcrBlock block : blocks1) {
                    OcrLine[] ocrLines = block.getLines();
                    if (ocrLines != null) {
                        for (OcrLine line : ocrLines) {
                            CharWithVariants[] charWithVariants = line.getChars();
                            if (charWithVariants != null) {
                                for (CharWithVariants ch : charWithVariants) {
                                    if (ch != null) {
                                        // if required, add dot for this character
                                        if (nextChar >= framesCount) {
                                            // Leaves only the innermost loop; later characters
                                            // reach this check again and break in turn.
                                            break; // no need to continue, we have all chars
                                        }

                                        // Stores the centre of the best variant's bounding
                                        // rectangle, e.g. x 10 and width 4 give 12.
                                        if (chars[nextChar] == charCount) {
                                            OcrChar maxChar = ch.getChar();
                                            Rectangle locations = maxChar.getPosition();
                                            flattenedPositions[2 * nextChar + 0] =
                                                    locations.getX() + locations.getWidth() / 2f;
                                            flattenedPositions[2 * nextChar + 1] =
                                                    locations.getY() + locations.getHeight() / 2f;
                                            flattenedCertainty[nextChar] =
                                                    maxChar.getQuality() / 100f;
                                            // check next character
                                            nextChar++;
                                        }
                                        charCount++;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            //Transform flattenedPositions with the result's transformation matrix.
            value.getTransformation().mapPoints(flattenedPositions);

            float[][] flattenedPositions1 = new float[flattenedPositions.length / 2][2];

            // Mapped points are scaled as fractions of width and height and rotated per
            // orientation; e.g. in portrait with width 1000 and height 2000, point (0.25, 0.5)
            // becomes x = 1000 - 0.5*1000 = 500, y = 0.25*2000 = 500.
            switch (orientation) {
                case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                    for (int i = 0; i < flattenedPositions1.length; ++i) {
                        flattenedPositions1[i][0] = width - flattenedPositions[i * 2 + 1] * width;
                        flattenedPositions1[i][1] = flattenedPositions[i * 2 + 0] * height;
                    }
                    break;
                case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                    for (int i = 0; i < flattenedPositions1.length; ++i) {
                        flattenedPositions1[i][0] = flattenedPositions[i * 2 + 0] * width;
                        flattenedPositions1[i][1] = flattenedPositions[i * 2 + 1] * height;
                    }
                    break;
                // Swaps axes as portrait does but mirrors the new y instead of the new x.
                case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                    for (int i = 0; i < flattenedPositions1.length; ++i) {
                        flattenedPositions1[i][0] = flattenedPositions[i * 2 + 1] * width;
                        flattenedPositions1[i][1] = height - flattenedPositions[i * 2 + 0] * height;
                    }
                    break;
                case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                    for (int i = 0; i < flattenedPositions1.length; ++i) {
                        flattenedPositions1[i][0] = width - flattenedPositions[i * 2 + 0] * width;
                        flattenedPositions1[i][1] = height - flattenedPositions[i * 2 + 1] * height;
                    }
                    break;
                // An orientation set by the constructor or setHostActivityOrientation that is none
                // of the four ends here, and the exception propagates out of startAnimations.
                default:
                    throw new IllegalStateException("Screen orientation should be legal value and not " + orientation);
            }

            // Left-to-right order lets the view stagger dots in screen order and take the first
            // and last x as the row's span.
            Arrays.sort(flattenedPositions1, comparator);
            for (int i = 0; i < flattenedPositions1.length; ++i) {
                flattenedPositions[i * 2 + 0] = flattenedPositions1[i][0];
                flattenedPositions[i * 2 + 1] = flattenedPositions1[i][1];
            }

            return new DotPlacement(flattenedPositions, flattenedCertainty);
        }
    }

    /**
     * Single-slot mailbox between the submitting thread and the animation loop: each submit
     * replaces any unconsumed result, and startAnimations empties it with getAndSet, so each
     * result is taken at most once.
     */
    private final AtomicReference pendingResult = new AtomicReference<>();
    /**
     * Created in the constructor, which must run on the main thread, so rounds posted here start
     * on the main thread.
     */
    private final Handler handler;
    /**
     * One reusable dot view per possible sample; a round uses only the first placement-count
     * entries.
     */
    final ImageView[] dots;
    private final float density;
    private int viewWidth = -1;
    private int viewHeight = -1;
    /**
     * Shared round flag: raised by HorizontalDotsStartRunnable and HorizontalDotStartListener,
     * cleared by HorizontalDotLoopListener; while it is true startAnimations does nothing.
     */
    boolean animating = false;
    private final DotPositionCalculator calculator;
    private final int maxDots;
    private int hostOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public OcrResultHorizontalDotsView(@NonNull final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 20);
    }

    public OcrResultHorizontalDotsView(@NonNull final Context context, @Nullable AttributeSet attrs, int defStyleAttr, int maximalNumberOfDots) {
        super(context, attrs);
        //Set background color of this view as transparent
        setBackgroundColor(Color.TRANSPARENT);
        // The Handler created below binds to the current thread's looper, which this check pins to
        // the main looper.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("View must be created from main thread");
        }

        // At least two dots are required; the calculator gets the same count as its sampling
        // limit.
        if (maximalNumberOfDots <= 1) {
            throw new RuntimeException(
                    "mMaximalNumberOfDots parameter must be positive number greater than 1");
        }

        this.maxDots = maximalNumberOfDots;
        // the third argument is stored as host orientation and handed to the calculator
        hostOrientation = defStyleAttr;
        this.calculator = new DotPositionCalculator(maximalNumberOfDots, hostOrientation);

        handler = new Handler();
        density = context.getResources().getDisplayMetrics().density;

        // All dots share one decoded bitmap; they start invisible and are added as children so
        // onLayout places them.
        Bitmap dot = BitmapFactory.decodeResource(context.getResources(), Drawables.dot);
        dots = new ImageView[maxDots];

        for (int i = 0; i < maxDots; ++i) {
            final ImageView d = new ImageView(context);
            d.setImageBitmap(dot);
            d.setVisibility(View.INVISIBLE);
            dots[i] = d;
            addView(d);
            d.setEnabled(false);
        }
    }

    /**
     * Get reference on this view.
     *
     * @return instance of this class
     */
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // dots are 13dp in size
        int width = (int) (density * 13.0f);
        viewWidth = getWidth();
        viewHeight = getHeight();
        // Each visible child becomes a square centred on the view's top-left corner, e.g. density
        // 2 gives 26px and bounds -13..13; the translate animations then move it into place.
        for (int i = 0, N = getChildCount(); i < N; ++i) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(-width / 2, -width / 2, width / 2, width / 2);
            }
        }
    }

    /**
     * Takes the newest pending result, computes its placement and builds one animation set per
     * dot, then posts the round to the main-thread handler. Runs on the submitting thread and
     * again via the last dot's listener; it does nothing while a round runs, with no pending
     * result or with no placement.
     */
    final void startAnimations() {
        if (animating) {
            return;
        }
        // Consumed before the placement is computed, so a result taken here is not put back if the
        // second animating check returns.
        final TransformedOcrResult result = (TransformedOcrResult)
                pendingResult.getAndSet(null);
        if (result == null) {
            return;
        }

        final DotPlacement placement =
                calculator.calculatePositions(
                        result,
                        viewWidth,
                        viewHeight
                );

        // Checked again because a round can start on another thread while the placement is
        // computed.
        if (animating || placement == null) {
            return;
        }

        // Uses this thread's looper if it has one, else the main looper; from a thread without a
        // looper the next startAnimations therefore runs on the main thread.
        final Looper looper = Looper.myLooper();
        final Handler post = new Handler(looper != null ? looper : Looper.getMainLooper());
        Log.debug(this, "{}", placement.toString());

        final int count = placement.getCount();
        final float[] positions = placement.getPositions();
        final float[] significances = placement.getSignificances();
        final List animations = new ArrayList<>(count);
        // Per-dot stagger in ms from the row's horizontal span: pixels to dp (divide by density),
        // dp over 160, times 300, shared among count dots; e.g. span 800px, density 2, count 10
        // give 800/2/160*300/10 = 75 ms, so dot i starts at i*75 ms.
        final float aspectRatio = Math.abs(positions[0] - positions[positions.length - 2]) /
                density / 160.0f * 300.0f /
                count;
        // A floor of 5 ms per dot applies when the span is tiny or zero, as with a single dot.
        final float startOffset = Math.max(aspectRatio, 5.0f);
        // Evaluates to 150 ms: each dot fades in over 0-150 ms and fades out over 150-300 ms of
        // its set.
        final long flashTime = Math.min(150L, 400L);
        for (int i = 0; i < count; ++i) {
            final ImageView dot = dots[i];
            final long offset = (long) (i * startOffset);
            final float significance = significances[i];
            // Peak alpha is the character's significance, so lower-quality characters flash
            // fainter.
            final Animation appear = new AlphaAnimation(0f, significance);
            appear.setDuration(flashTime);
            final Animation stand = new AlphaAnimation(significance, significance);
            stand.setStartOffset(flashTime);
            stand.setDuration(300 - 2 * flashTime);
            final Animation disappear = new AlphaAnimation(significance, 0f);
            disappear.setDuration(flashTime);
            disappear.setStartOffset(300 - flashTime);
            final int k = i * 2;
            final float x = positions[k];
            final float y = positions[k + 1];
            // A translate with equal start and end holds the dot at (x, y) for the whole 300 ms;
            // this is what positions each dot, since all children are laid out at the origin.
            final Animation move = new TranslateAnimation(x, x, y, y);
            move.setDuration(300);
            final AnimationSet set = new AnimationSet(false);
            set.addAnimation(appear);
            set.addAnimation(stand);
            set.addAnimation(disappear);
            set.addAnimation(move);
            set.setStartOffset(offset);
            // The last dot gets the listener that ends the round and requests the next, the first
            // dot the one that raises animating, and the others only toggle visibility; a single
            // dot gets only the loop listener.
            if (i == count - 1) {
                set.setAnimationListener(new HorizontalDotLoopListener(this, dot, post));
            } else {
                if (i == 0) {
                    set.setAnimationListener(new HorizontalDotStartListener(this, dot));
                } else {
                    set.setAnimationListener(new DotVisibilityListener(this, dot));
                }
            }
            animations.add(set);
        }

        // Significances are passed as the per-dot scale factors.
        handler.post(new HorizontalDotsStartRunnable(this, count, significances, animations));
    }

    /**
     * Submit new OcrResult to probably animate view. Result of this function is not guaranteed
     * since this class is limited to display only a limited number of dots and do not
     * guarantee that result will be rendered when it is submitted.
     *
     * @param result last acquired ocr result which we want to visualize
     */
    public void submitOcrResult(final TransformedOcrResult result) {
        // startAnimations computes positions synchronously on the caller, so this must run off the
        // main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("method is intended to be called from non-UI thread");
        }
        // Only the newest result waits; if a round is running, it is picked up when the last dot's
        // listener calls startAnimations.
        pendingResult.set(result);
        startAnimations();
    }

    /**
     * Note that this method is basically wrapper to {@link #submitOcrResult}.
     *
     * @param ocrResult ocr result obtained by processing camera image with this SDK
     */
    public void setOcrResult(@NonNull final TransformedOcrResult ocrResult) {
        submitOcrResult(ocrResult);
    }

    public void setHostActivityOrientation(int hostOrientation) {
        // Updates the stored field and the orientation used by the calculator.
        this.hostOrientation = hostOrientation;
        // Takes effect on the next calculatePositions call.
        calculator.orientation = hostOrientation;
    }
}
