/*
 * Finds and decodes an Aztec symbol in a binary image with the ZXing Detector and Decoder. It
 * makes a normal detection pass first and a second pass with detect(true) only when the first
 * yields no result. The one-argument decode forwards here with no hints. On success, the corner
 * points go to an optional point callback, and a Result is built from the decoded text, raw bytes
 * and bit count, with metadata added when the decoder supplies it.
 */
package app.barcode.aztec;

import com.google.zxing.FormatException;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Reader;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.Result;

import com.google.zxing.aztec.AztecDetectorResult;
import com.google.zxing.aztec.decoder.Decoder;
import com.google.zxing.aztec.detector.Detector;
import com.google.zxing.common.DecoderResult;

import java.util.List;
import java.util.Map;

/**
 * This implementation can detect and decode Aztec codes in an image.
 *
 */
public final class AztecReader implements Reader {

  /**
   * Locates and decodes an Aztec code in an image.
   *
   * @return the decoded result of the Aztec code
   * @throws NotFoundException if an Aztec code cannot be found
   * @throws FormatException if an Aztec code cannot be decoded
   */
  @Override
  public Result decode(BinaryBitmap image) throws NotFoundException, FormatException {
    return decode(image, null);
  }

  @Override
  public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
      throws NotFoundException, FormatException {

      Detector detector = new Detector(image.getBlackMatrix());
      FormatException fe = null;
      NotFoundException nfe = null;
      DecoderResult decoderResult = null;
      ResultPoint[] points = null;
      try {
        // Points are saved before decoding so the callback and the Result get them; a failure at
        // either step leaves decoderResult null, which triggers the retry below.
        AztecDetectorResult detectorResult = detector.detect(false);
        points = detectorResult.getPoints();
        Decoder decoder = new Decoder();
        decoderResult = decoder.decode(detectorResult);
      } catch (NotFoundException e) {
        nfe = e;
      } catch (FormatException e) {
        fe = e;
      }
      if (decoderResult == null) {
        try {
          // Second attempt with the detector flag set to true, which in ZXing asks for the
          // mirrored reading of the symbol.
          AztecDetectorResult detectorResult = detector.detect(true);
          points = detectorResult.getPoints();
          Decoder decoder = new Decoder();
          decoderResult = decoder.decode(detectorResult);
        } catch (NotFoundException e) {
          // An exception from the first pass wins over one from the second pass: its
          // NotFoundException first, then its FormatException, and the second-pass exception only
          // when the first pass threw neither.
          if (nfe != null) {
            throw nfe;
          }
          if (fe != null) {
            throw fe;
          }
          throw e;
        } catch (FormatException e) {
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
          (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
        if (rpcb != null) {
          // points comes from the same detection that produced decoderResult, so the callback
          // reports the corners of the symbol actually decoded.
          for (ResultPoint point : points) {
            rpcb.foundPossibleResultPoint(point);
          }
        }
      }
      Result result = new Result(decoderResult.getText(),
        decoderResult.getRawBytes(),
        decoderResult.getNumBits(),
        points,
        BarcodeFormat.AZTEC,
        System.currentTimeMillis());
      // Byte segments and error-correction level are attached only when non-null, so callers must
      // treat both metadata entries as optional.
      List<byte[]> byteSegments = decoderResult.getByteSegments();
      if (byteSegments != null) {
        result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
      }
      String ecLevel = decoderResult.getECLevel();
      if (ecLevel != null) {
        result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
      }
      return result;
  }

  /**
   * Each decode builds a fresh Detector and Decoder, so there is no reader state to clear.
   */
  @Override
  public void reset() {
    // do nothing
  }

}
