package app.barcode.aztec;

import zxing.BadFormatException;
import zxing.BarcodeFormat;
import zxing.BarcodeReader;
import zxing.BinaryImage;
import zxing.DecodeHintKey;
import zxing.NotFoundError;
import zxing.ResultMetadataKey;
import zxing.ResultPoint;
import zxing.ResultPointCallback;
import zxing.ScanResult;

import aztecdecoder.AztecDecoder;
import aztecdetector.AztecDetector;
import zxingcommon.DecoderResult;

import java.util.List;
import java.util.Map;

/**
 * This implementation can detect and decode Aztec codes in an image.
 *
 */
public final class AztecReader implements BarcodeReader {

  /**
   * Locates and decodes an Aztec code in an image.
   *
   * @return the decoded result of the Aztec code
   * @throws NotFoundError if an Aztec code cannot be found
   * @throws BadFormatException if an Aztec code cannot be decoded
   */
  @Override
  public ScanResult decode(BinaryImage image) throws NotFoundError, BadFormatException {
    // A null hints map means no result-point callback is invoked.
    return decodeWithHints(image, null);
  }

  @Override
  public ScanResult decodeWithHints(BinaryImage image, Map<DecodeHintKey,?> hints)
      throws NotFoundError, BadFormatException {

      // One detector serves both passes, so the second detect call runs over the same bit matrix.
      AztecDetector detector = new AztecDetector(image.getBitMatrix());
      BadFormatException fe = null;
      NotFoundError nfe = null;
      DecoderResult decoderResult = null;
      ResultPoint[] points = null;
      // The first pass uses detect(false); its failure is recorded, not thrown, so the
      // detect(true) pass below can still succeed.
      try {
        DetectionResult detectorResult = detector.detect(false);
        points = detectorResult.getPoints();
        AztecDecoder decoder = new AztecDecoder();
        decoderResult = decoder.decode(detectorResult);
      } catch (NotFoundError e) {
        nfe = e;
      } catch (BadFormatException e) {
        fe = e;
      }
      if (decoderResult == null) {
        try {
          DetectionResult detectorResult = detector.detect(true);
          points = detectorResult.getPoints();
          AztecDecoder decoder = new AztecDecoder();
          decoderResult = decoder.decode(detectorResult);
        } catch (NotFoundError e) {
          // When both passes fail, the first pass's error wins, not-found before format; the
          // second pass's own error is thrown only if the first recorded none.
          if (nfe != null) {
            throw nfe;
          }
          if (fe != null) {
            throw fe;
          }
          throw e;
        } catch (BadFormatException e) {
          if (nfe != null) {
            throw nfe;
          }
          if (fe != null) {
            throw fe;
          }
          throw e;
        }
      }
      if (hints != null) {
        ResultPointCallback rpcb =
          (ResultPointCallback) hints.get(DecodeHintKey.NEED_RESULT_POINT_CALLBACK);
        if (rpcb != null) {
          // points comes from whichever pass produced decoderResult, and each point reaches the
          // callback before the result is built.
          for (ResultPoint point : points) {
            rpcb.onResultPoint(point);
          }
        }
      }
      ScanResult result = new ScanResult(decoderResult.getText(),
        decoderResult.getRawBytes(),
        decoderResult.getNumBits(),
        points,
        BarcodeFormat.AZTEC,
        System.currentTimeMillis());
      // Metadata is added only when the decoder supplied it.
      List<byte[]> byteSegments = decoderResult.getByteSegments();
      if (byteSegments != null) {
        result.putMetadata(ResultMetadataKey.BYTE_SEGMENTS, byteSegments);
      }
      String ecLevel = decoderResult.getErrorCorrectionLevel();
      if (ecLevel != null) {
        result.putMetadata(ResultMetadataKey.ERROR_CORRECTION_LEVEL, ecLevel);
      }
      return result;
  }

  /**
   * The reader has no fields and keeps no state between calls, so there is nothing to clear.
   */
  @Override
  public void reset() {
    // do nothing
  }

}
