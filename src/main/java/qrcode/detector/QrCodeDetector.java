/*
 * Finds a two-dimensional code in a binarized image and samples it into a module grid. detect gets
 * four corners from WhiteRectangleDetector and counts black/white transitions along the four
 * edges. The two edges with the fewest transitions must share a corner, which fixes three labelled
 * corners. The fourth corner is pushed outward by about one module using findAlignmentPoint or
 * findAlignmentPointEstimated, and transition counts along its two edges give the grid size. The
 * class shares only the image and detector, and a new instance is needed for each image.
 */
package qrcode.detector;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.common.GridSampler;
import com.google.zxing.common.detector.MathUtils;
import com.google.zxing.common.detector.WhiteRectangleDetector;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Locates a code in an image from the corners of its bounding rectangle and
 * samples its module grid, even if the code is rotated or skewed.
 */
public final class QrCodeDetector {

  /**
   * Binarized input: get returns true for black pixels. Every transition count reads it.
   */
  private final BitMatrix image;
  /**
   * Built once in the constructor; its NotFoundException passes out of this class's constructor.
   */
  private final WhiteRectangleDetector rectangleDetector;

  public QrCodeDetector(BitMatrix image) throws NotFoundException {
    this.image = image;
    rectangleDetector = new WhiteRectangleDetector(image);
  }

  /**
   * Proposes two positions for corner d, each pushed one estimated module beyond d. The first
   * moves along the c→d direction by distance(a,b)/sizeOfBlock; the second moves along b→d by
   * distance(a,c)/sizeOfBlock. For example, 100 px over 20 modules gives a 5 px push. It returns
   * null if both positions lie outside the image and the one inside if only one does. Otherwise it
   * picks the one whose transition counts from c and from b differ least.
   */
  private ResultPoint findAlignmentPoint(ResultPoint a,
                                            ResultPoint b,
                                            ResultPoint c,
                                            ResultPoint d, int sizeOfBlock) {

    // Estimate size of modules based on ratios of distances to other two points
    final float ab = (float) distance(a, b) / sizeOfBlock;
    // cd is rounded to whole pixels, and dividing dx and dy by it gives an approximate unit
    // direction.
    final int cd = distance(c, d);

    // Figure out the exact direction towards the alignment point
    final float dx = d.getX() - c.getX();
    final float dy = d.getY() - c.getY();
    final float as = dy / cd;
    final float ad = dx / cd;

    // Now find the point further along the direction to find the alignment point
    final float x1 = d.getX() + ad * ab;
    final float y1 = d.getY() + as * ab;
    ResultPoint resultPoint = new ResultPoint(x1, y1);

    final float bc = (float) distance(a, c) / sizeOfBlock;
    final int bd = distance(b, d);

    // Figure out the exact direction towards the alignment point
    final float dx2 = d.getX() - b.getX();
    final float dy2 = d.getY() - b.getY();
    final float as2 = dy2 / bd;
    final float ad2 = dx2 / bd;

    // Now find the point further along the direction to find the alignment point
    final float x2 = d.getX() + ad2 * bc;
    final float y2 = d.getY() + as2 * bc;
    ResultPoint resultPoint2 = new ResultPoint(x2, y2);

    if(!isInsideImage(resultPoint)){
      if (isInsideImage(resultPoint2)) {
        return resultPoint2;
      }
      return null;
    }

    if(!isInsideImage(resultPoint2)){
      return resultPoint;
    }

    // Prefer the candidate whose transition counts towards both corners agree best
    int transitionsC = transitionsBetween(c, resultPoint).getTransitions();
    int transitionsA = transitionsBetween(b, resultPoint).getTransitions();

    // A tie keeps the first candidate because of the <= below.
    int resultValue = Math.abs(transitionsC - transitionsA);

    int transitionsC2 = transitionsBetween(c, resultPoint2).getTransitions();
    int transitionsA2 = transitionsBetween(b, resultPoint2).getTransitions();

    int resultValue2 = Math.abs(transitionsC2 - transitionsA2);

    if(resultValue <= resultValue2){
      return resultPoint;
    }
    else {
      return resultPoint2;
    }
  }

  /**
   * Like findAlignmentPoint, but for codes whose sides differ in length: each side's own expected
   * module count sets its step. Candidates are scored by how far their transition counts from c
   * and from b fall from dimTop and dimRight.
   */
  private ResultPoint findAlignmentPointEstimated(ResultPoint a,
                                            ResultPoint b,
                                            ResultPoint c,
                                            ResultPoint d, int dimTop, int dimRight) {

    // Estimate size of modules based on ratios of distances to other two points
    final float xabf = (float) distance(a, b) / dimTop;
    final int cd = distance(c, d);

    // Figure out the exact direction towards the alignment point
    final float dx = d.getX() - c.getX();
    final float dy = d.getY() - c.getY();
    final float as = dy / cd;
    final float ad = dx / cd;

    // Now find the point further along the direction to find the alignment point
    final float x1 = d.getX() + ad * xabf;
    final float y1 = d.getY() + as * xabf;
    ResultPoint resultPoint = new ResultPoint(x1, y1);

    final float xbcf = (float) distance(a, c) / dimRight;
    final int bd = distance(b, d);

    // Figure out the exact direction towards the alignment point
    final float dx2 = d.getX() - b.getX();
    final float dy2 = d.getY() - b.getY();
    final float as2 = dy2 / bd;
    final float ad2 = dx2 / bd;

    // Now find the point further along the direction to find the alignment point
    final float x2 = d.getX() + ad2 * xbcf;
    final float y2 = d.getY() + as2 * xbcf;
    ResultPoint resultPoint2 = new ResultPoint(x2, y2);

    if(!isInsideImage(resultPoint)){
      if (isInsideImage(resultPoint2)) {
        return resultPoint2;
      }
      return null;
    }

    if(!isInsideImage(resultPoint2)){
      return resultPoint;
    }

    // Prefer the candidate whose transition counts come closest to the expected dimensions
    int transitionsC = transitionsBetween(c, resultPoint).getTransitions();
    int transitionsA = transitionsBetween(b, resultPoint).getTransitions();

    // For example, with dimTop 18 and dimRight 8, counts of 17 and 9 score 1 + 1 = 2. The lower
    // score wins, and ties favour the first candidate.
    int resultValue = Math.abs(dimTop - transitionsC) + Math.abs(dimRight - transitionsA);

    int transitionsC2 = transitionsBetween(c, resultPoint2).getTransitions();
    int transitionsA2 = transitionsBetween(b, resultPoint2).getTransitions();

    int resultValue2 = Math.abs(dimTop - transitionsC2) + Math.abs(dimRight - transitionsA2);

    if(resultValue <= resultValue2){
      return resultPoint;
    }
    else {
      return resultPoint2;
    }
  }


  /**
   * Computes the rounded distance between two points.
   * @param pattern1 first pattern
   * @param pattern2 second pattern
   */
  private static int distance(ResultPoint pattern1, ResultPoint pattern2) {
    // Rounding to an int means callers divide by whole-pixel lengths.
    return MathUtils.round(ResultPoint.distance(pattern1, pattern2));
  }

  /**
   * Increments the Integer associated with a key by one.
   */
  private static void incrementCount(Map<ResultPoint, Integer> table, ResultPoint key) {
    Integer value = table.get(key);
    // Keys are the corner objects taken from the detector, so each corner collects how many of the
    // chosen edges touch it.
    table.put(key, value == null ? 1 : value + 1);
  }

  private boolean isInsideImage(ResultPoint resultPoint){
    // Accepts only points whose coordinates fall within the image's width and height.
    if(resultPoint.getX() >= 0 &&
        resultPoint.getX() < image.getWidth() &&
        resultPoint.getY() > 0 &&
        resultPoint.getY() < image.getHeight())
    {
      return true;
    }

    return false;
  }

  private static BitMatrix sampleGrid(BitMatrix image, ResultPoint topLeft, ResultPoint bottomLeft,
                                      ResultPoint bottomRight, ResultPoint topRight, int dimensionX, int dimensionY) throws NotFoundException {

    GridSampler sampler = GridSampler.getInstance();

    // Module centres sit at half-module offsets. The grid's four centre corners map, in order, to
    // the topLeft, topRight, bottomRight and bottomLeft parameters, so each module is sampled at
    // its centre. detect passes differently labelled points into these slots, and that choice sets
    // the grid's orientation.
    return sampler.sampleGrid(image,
        dimensionX,
        dimensionY,
        0.5f,
        0.5f,
        dimensionX - 0.5f,
        0.5f,
        dimensionX - 0.5f,
        dimensionY - 0.5f,
        0.5f,
        dimensionY - 0.5f,
        topLeft.getX(),
        topLeft.getY(),
        topRight.getX(),
        topRight.getY(),
        bottomRight.getX(),
        bottomRight.getY(),
        bottomLeft.getX(),
        bottomLeft.getY());
  }

  /**
   * Counts the number of black/white transitions between two points, using something like Bresenham's algorithm.
   */
  private TransitionResult transitionsBetween(ResultPoint from, ResultPoint to) {
    // Coordinates are truncated to whole pixels before walking the line.
    int fromX = (int) from.getX();
    int fromY = (int) from.getY();
    int toX = (int) to.getX();
    int toY = (int) to.getY();
    // When the line is steeper than 45 degrees the axes are swapped, so the loop always steps
    // along the longer axis and reads one pixel per step.
    boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
    if (steep) {
      int temp = fromX;
      fromX = fromY;
      fromY = temp;
      temp = toX;
      toX = toY;
      toY = temp;
    }

    int dx = Math.abs(toX - fromX);
    int dy = Math.abs(toY - fromY);
    // Starting the error at -dx/2 makes y advance at the midpoint between pixel rows, as in
    // Bresenham's line algorithm.
    int error = -dx / 2;
    int ystep = fromY < toY ? 1 : -1;
    int xstep = fromX < toX ? 1 : -1;
    int transitions = 0;
    // The colour of the start pixel is the baseline, and each change of colour counts once. Black,
    // white, black gives 2.
    boolean inBlack = image.get(steep ? fromY : fromX, steep ? fromX : fromY);
    // The loop ends before reaching toX, so the end pixel itself is never read.
    for (int x = fromX, y = fromY; x != toX; x += xstep) {
      boolean isBlack = image.get(steep ? y : x, steep ? x : y);
      if (isBlack != inBlack) {
        transitions++;
        inBlack = isBlack;
      }
      error += dy;
      if (error > 0) {
        // Stops early if y has already reached its target row.
        if (y == toY) {
          break;
        }
        y += ystep;
        error -= dx;
      }
    }
    return new TransitionResult(from, to, transitions);
  }

  /**
   * Detect a code.
   *
   * @return {@link DetectorResult} encapsulating results of detecting a QR Code
   * @throws NotFoundException if no QR Code can be found
   */
  public DetectorResult detect() throws NotFoundException {
    ResultPoint[] cornerPoints = rectangleDetector.detect();

    // The edges counted below are A–B, A–C, B–D and C–D, which treats A/D and B/C as the diagonal
    // pairs.
    ResultPoint pointA = cornerPoints[0];
    ResultPoint pointB = cornerPoints[1];
    ResultPoint pointC = cornerPoints[2];
    ResultPoint pointD = cornerPoints[3];

    List<TransitionResult> transitions = new ArrayList<>(4);
    transitions.add(transitionsBetween(pointA, pointB));
    transitions.add(transitionsBetween(pointA, pointC));
    transitions.add(transitionsBetween(pointB, pointD));
    transitions.add(transitionsBetween(pointC, pointD));

    ResultPoint bottomLeft = null;
    ResultPoint topLeft;
    ResultPoint topRight;
    // Sorts in ascending order, so the first two entries are the edges with the fewest
    // transitions.
    Collections.sort(transitions, new TransitionComparator());

    TransitionResult transitionA = transitions.get(0);
    TransitionResult transitionB = transitions.get(1);

    // If the two chosen edges share a corner, that corner is counted twice and the map holds three
    // keys. If they are opposite edges, all four corners are counted once, nothing reaches 2,
    // topRight stays null and detection fails below.
    Map<ResultPoint, Integer> pointCount = new HashMap<>();
    incrementCount(pointCount, transitionA.getFrom());
    incrementCount(pointCount, transitionA.getTo());
    incrementCount(pointCount, transitionB.getFrom());
    incrementCount(pointCount, transitionB.getTo());

    topRight = null;
    topLeft = null;

    // HashMap iteration order is unspecified, so which single-count corner becomes bottomLeft or
    // topLeft is arbitrary. orderBestPatterns below fixes their order.
    for (Map.Entry<ResultPoint, Integer> entry : pointCount.entrySet()) {
      ResultPoint item = entry.getKey();
      if (entry.getValue() == 2) {
        topRight = item;
      } else if (bottomLeft == null) {
        bottomLeft = item;
      } else {
        topLeft = item;
      }
    }

    if (bottomLeft == null || topRight == null || topLeft == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    ResultPoint[] points = new ResultPoint[]{bottomLeft, topRight, topLeft};
    // ZXing puts the corner opposite the longest side, the right-angle vertex, in the middle slot
    // and fixes the handedness of the other two.
    ResultPoint.orderBestPatterns(points);

    ResultPoint mostTopLeft = points[0];
    ResultPoint mostTopRight = points[1];
    ResultPoint mostBottomLeft = points[2];

    ResultPoint mostBottomRight;

    // Exactly three of the four corners are keys, so these checks pick the one corner not in the
    // map as the fourth.
    if(pointCount.containsKey(pointA)) {
      if(pointCount.containsKey(pointB)) {
        if (pointCount.containsKey(pointC)) {
          mostBottomRight = pointD;
        } else {
          mostBottomRight = pointC;
        }
      }
      else {
        mostBottomRight = pointB;
      }
    }
    else {
      mostBottomRight = pointA;
    }

    TransitionResult resultA = transitionsBetween(mostBottomLeft, mostBottomRight);
    int renderedTopSize = resultA.getTransitions();

    TransitionResult resultB = transitionsBetween(mostTopLeft, mostBottomRight);
    int rendererRightSize = resultB.getTransitions();

    // An odd count is rounded up to even and then padded by 2. For example, 15 becomes 16 and then
    // 18.
    if ((renderedTopSize & 0x01) == 1) {
      renderedTopSize++;
    }
    renderedTopSize += 2;

    if ((rendererRightSize & 0x01) == 1) {
      rendererRightSize++;
    }
    rendererRightSize += 2;

    // Both sides are of similar size: treat the code as square
    if (4 * renderedTopSize < 7 * rendererRightSize && 4 * rendererRightSize < 7 * renderedTopSize) {
      // The smaller side is used to estimate the module size for the push.
      int size = Math.min(rendererRightSize, renderedTopSize);
      int dimension;
      ResultPoint mostBottomRightShifted = findAlignmentPoint(mostTopRight, mostTopLeft, mostBottomLeft,
          mostBottomRight, size);
      if (mostBottomRightShifted != null) {
        mostBottomRight = mostBottomRightShifted;
      }

      // Recounted because the fourth corner may have moved.
      int sizeBottom = transitionsBetween(mostBottomLeft, mostBottomRight).getTransitions();
      int sizeRight = transitionsBetween(mostTopLeft, mostBottomRight).getTransitions();

      int higherSize = Math.max(sizeBottom, sizeRight);
      // The larger count plus one, rounded up to even. Both 16 and 17 give 18.
      dimension = higherSize + 1;

      if ((dimension & 0x01) == 1) {
        dimension++;
      }

      // Sampled with bottomLeft in the grid's first slot. The corner array returned below uses the
      // same order.
      BitMatrix bits = sampleGrid(image,
          mostBottomLeft,
          mostTopRight,
          mostTopLeft,
          mostBottomRight,
          dimension, dimension);

      return new DetectorResult(bits, new ResultPoint[]{mostBottomLeft, mostTopRight, mostTopLeft, mostBottomRight});

    } else {
      // Get shifted location for estimated bottom corner
      ResultPoint mostBottomRightShifted = findAlignmentPointEstimated(mostTopRight, mostTopLeft, mostBottomLeft,
          mostBottomRight, renderedTopSize, rendererRightSize);

      if(mostBottomRightShifted != null) {
        mostBottomRight = mostBottomRightShifted;
      }

      // Recalculate dimensions based on the new location
      resultA = transitionsBetween(mostBottomLeft, mostBottomRight);
      renderedTopSize = resultA.getTransitions();

      resultB = transitionsBetween(mostTopLeft, mostBottomRight);
      rendererRightSize = resultB.getTransitions();

      if ((renderedTopSize & 0x01) == 1) {
        renderedTopSize++;
      }

      if ((rendererRightSize & 0x01) == 1) {
        rendererRightSize++;
      }

      BitMatrix bits = sampleGrid(image,
          mostBottomLeft,
          mostTopRight,
          mostTopLeft,
          mostBottomRight,
          renderedTopSize, rendererRightSize);

      return new DetectorResult(bits, new ResultPoint[]{mostBottomLeft, mostTopRight, mostTopLeft, mostBottomRight});
    }

  }

  /**
   * Immutable record of one measured line: its endpoints and its transition count. detect uses the
   * endpoints to find the shared corner.
   */
  private static final class TransitionResult {

    private final ResultPoint from;
    private final ResultPoint to;
    private final int transitions;

    ResultPoint getFrom() {
      return from;
    }

    ResultPoint getTo() {
      return to;
    }

    int getTransitions() {
      return transitions;
    }

    @Override
    public String toString() {
      return from + "/" + to + '/' + transitions;
    }

    private TransitionResult(ResultPoint from, ResultPoint to, int transitions) {
      this.from = from;
      this.to = to;
      this.transitions = transitions;
    }

  }

  private static final class TransitionComparator implements Serializable, Comparator<TransitionResult> {

    @Override
    public int compare(TransitionResult o1, TransitionResult o2) {
      // Subtraction cannot overflow here because counts are non-negative and bounded by the image
      // size.
      return o1.getTransitions() - o2.getTransitions();
    }
  }

}
