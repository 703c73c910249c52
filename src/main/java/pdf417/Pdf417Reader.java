package pdf417;

import com.google.zxing.common.DecoderResult;
import com.google.zxing.pdf417.decoder.PDF417ScanningDecoder;
import com.google.zxing.pdf417.detector.Detector;
import com.google.zxing.pdf417.detector.PDF417DetectorResult;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.pdf417.PDF417ResultMetadata;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This implementation can detect and decode PDF417 codes in an image
 */
public final class Pdf417Reader implements Reader {

    /**
     * Locates and decodes a PDF417 code in an image.
     *
     * @return the first decoded result
     */
    @Override
    public Result decode(BinaryBitmap image) throws NotFoundException, FormatException,
            ChecksumException {
        return decode(image, null);
    }

    /**
     * This method detects a code in an image.
     *
     * @param hints optional hints to detector
     * @return the first decoded result
     */
    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
            throws NotFoundException, FormatException, ChecksumException {
        // Searches for one code only; a null, empty or null-first result becomes NotFoundException
        // instead of a null return.
        Result[] result = decode(image, hints, false);
        if (result == null || result.length == 0 || result[0] == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        return result[0];
    }

    @Override
    public void reset() {
        // nothing needs to be reset
    }

    /**
     * This method detects a code in an image.
     *
     * @param hints optional hints to detector
     * @param multiple whether the detector searches the image for multiple codes
     * @return the decoded results
     */
    private static Result[] decode(BinaryBitmap image, Map<DecodeHintType,?> hints, boolean multiple)
          throws NotFoundException, FormatException, ChecksumException {
        List<Result> results = new ArrayList<>();
        // Each point array describes one detected symbol, and one Result is built per array in
        // detector order.
        PDF417DetectorResult detectorResult = Detector.detect(image, hints, multiple);
        for (ResultPoint[] points: detectorResult.getPoints()) {
            // Only points 4 to 7 are passed as positions; all eight points feed the codeword width
            // bounds.
            DecoderResult decoderResult = PDF417ScanningDecoder.decode(detectorResult.getBits(), points[4], points[5], points[6], points[7], minCodewordWidth(points), maxCodewordWidth(points));
            Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.PDF_417);
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, decoderResult.getECLevel());
            // The cast expects getOther to hold Pdf417ResultMetadata or null; the extra metadata
            // is attached only when present.
            PDF417ResultMetadata pdf417ResultMetadata = (PDF417ResultMetadata) decoderResult.getOther();
            if (pdf417ResultMetadata != null) {
                result.putMetadata(ResultMetadataType.PDF417_EXTRA_METADATA, pdf417ResultMetadata);
            }
            results.add(result);
        }
        // When nothing is detected the array is empty, which the public decode turns into
        // NotFoundException.
        return results.toArray(new Result[results.size()]);
    }

    /**
     * Largest horizontal span of four point pairs; spans (6,2) and (7,3) are scaled by 17/18 with
     * truncation, e.g. 36 becomes 34 and 20 becomes 18.
     */
    private static int maxCodewordWidth(ResultPoint[] p) {
        return Math.max(
              Math.max(pairDistance(p[0], p[4]), pairDistance(p[6], p[2]) * 17 / 18),
              Math.max(pairDistance(p[1], p[5]), pairDistance(p[7], p[3]) * 17 / 18));
    }

    private static int pairDistance(ResultPoint a, ResultPoint b) {
        // A missing point counts as 0, so it cannot raise the maximum. Only the x distance is
        // used, truncated to int.
        if (a == null || b == null) {
            return 0;
        }
        return (int) Math.abs(a.getX() - b.getX());
    }

    /**
     * Smallest span of the same four pairs, with the same 17/18 scaling on the second pair of each
     * group.
     */
    private static int minCodewordWidth(ResultPoint[] p) {
        return Math.min(
              Math.min(minPairDistance(p[0], p[4]), minPairDistance(p[6], p[2]) * 17 / 18),
              Math.min(minPairDistance(p[1], p[5]), minPairDistance(p[7], p[3]) * 17 / 18));
    }

    private static int minPairDistance(ResultPoint a, ResultPoint b) {
        // A missing point yields Integer.MAX_VALUE in place of a distance.
        if (a == null || b == null) {
            return Integer.MAX_VALUE;
        }
        return (int) Math.abs(a.getX() - b.getX());
    }
}
